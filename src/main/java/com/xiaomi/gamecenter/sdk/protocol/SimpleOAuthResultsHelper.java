/*
 * Stores SimpleOAuthResults as JSON in PropertyStore under the key game_oauth_results, with load,
 * save and clear. The methods are static synchronized, so they share the class lock and never
 * interleave with one another.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import com.xiaomi.gamecenter.sdk.PropertyStore;
import com.xiaomi.gamecenter.sdk.protocol.pojo.SimpleOAuthResults;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

public class SimpleOAuthResultsHelper {

    public static synchronized SimpleOAuthResults loadResults() {
        try {
            // Any parse or store failure is logged and turned into null.
            return HyUtils.gson.fromJson(PropertyStore.getInstance().get("game_oauth_results"), SimpleOAuthResults.class);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static synchronized boolean saveResults(SimpleOAuthResults results) {
        // A null argument returns false without touching the store.
        if(results != null) {
            try {
                PropertyStore.getInstance().put("game_oauth_results", HyUtils.gson.toJson(results));
                PropertyStore.getInstance().save();
                return true;
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        return false;
    }

    public static synchronized boolean clearResults() {
        try {
            // Returns true once both remove and save finish without an exception.
            PropertyStore.getInstance().remove("game_oauth_results");
            PropertyStore.getInstance().save();
            return true;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
