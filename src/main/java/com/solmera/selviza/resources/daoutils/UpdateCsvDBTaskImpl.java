/*
 * Imports the bundled city.csv asset into the city table in the background. Afterwards, on the
 * main thread, it records version 2 and notifies the listener. The version row is written only
 * after a successful import, which is what lets DBUtils skip later imports.
 */
package com.solmera.selviza.resources.daoutils;

import android.content.Context;
import android.os.AsyncTask;

import com.common.utils.ParsingCsv;
import com.solmera.selviza.resources.dao.Version;

import java.io.IOException;
import java.util.List;

public class UpdateCsvDBTaskImpl extends AsyncTask<Void, Void, Integer>{
	
	private DbLoadCallback listener;
	private Context context;
	
	public UpdateCsvDBTaskImpl(Context context) {
		this.context = context;
	}

	public void setListener(DbLoadCallback listener) {
		this.listener = listener;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
				
		return importCsv(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		notifyResult(result);
	}
	
	protected Integer importCsv(Void... params) {
		
		ParsingCsv csvParser = new ParsingCsv();
		DataManager dataManager = DataManager.getInstance(context);
		
		try {
			List<String[]> cities = csvParser.parseCsv(context.getAssets().open("city.csv"));
			dataManager.replaceCities(DataUtils.parseCities(cities));
		} catch (IOException e) {
			e.printStackTrace();
			// 0 marks a failed read of the asset; notifyResult then skips saveVersion and calls
			// onFailure.
			return  0;
		}
		return 1;
	}
	
	protected void notifyResult(Integer result) {
		
		super.onPostExecute(result);
		
		if(result == 1) {

			saveVersion(context);
			
			if(listener != null)
				listener.onSuccess();
			
		} else {
			if(listener != null)
				listener.onFailure();
		}
	}

	private void saveVersion(Context context) {
		
		Version version = new Version();
		version.setName("xiduobao");
		version.setVersion(2);
		// Replaces every version row with this single one.
		DataManager.getInstance(context).replaceVersions(version);
	}
}
