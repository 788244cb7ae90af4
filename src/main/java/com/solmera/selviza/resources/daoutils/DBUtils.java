/*
 * Runs the city CSV import unless the stored version entry already reads 2; in that case it calls
 * onAlreadyLoaded at once.
 */
package com.solmera.selviza.resources.daoutils;

import android.content.Context;

public class DBUtils {

	public static void ensureCitiesImported(Context context, DbLoadCallback listener) {
		if(DataManager.getInstance(context).queryVersion("xiduobao") == 2) {
			listener.onAlreadyLoaded();
		} else {
			UpdateCsvDBTaskImpl task = new UpdateCsvDBTaskImpl(context);
			task.setListener(listener);
			task.execute();
		}
	}

}
