/*
 * Gives one shared instance with small helpers: the package name, the installed version code and a
 * map-to-JSON conversion. Nothing is cached, so each call asks the Context again.
 */
package com.common.utils.viewutil;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.util.Map;

public class CommonUtils {

    /**
     * Built when the class loads, so getInstance needs no locking.
     */
    private static final CommonUtils instance = new CommonUtils();

    public static CommonUtils getInstance() {
        return instance;
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The installed version code, or 0 when the package cannot be read.
     */
    public int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The map as a JSON object; its toString() is the JSON text.
     */
    public JSONObject toJson(Map<String, ?> map) {
        // A one-entry map {"page": 1} gives the text {"page":1}.
        return new JSONObject(map);
    }
}
