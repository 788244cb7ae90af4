/*
 * Saves and loads the user profile as JSON in PropertyStore under game_mi_user_profile. Unlike
 * SimpleOAuthResultsHelper, these methods are not synchronized, and failures are logged and
 * reported as null or false.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import com.xiaomi.gamecenter.sdk.PropertyStore;
import com.xiaomi.gamecenter.sdk.protocol.pojo.UserProfile;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

public class UserProfileHelper {

    public static UserProfile loadProfile() {
        try {
            return HyUtils.gson.fromJson(PropertyStore.getInstance().get("game_mi_user_profile"), UserProfile.class);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean saveProfile(UserProfile userProfile) {
        try {
            PropertyStore.getInstance().put("game_mi_user_profile", HyUtils.gson.toJson(userProfile));
            // Returns true only after save completes without throwing.
            PropertyStore.getInstance().save();
            return true;
        }
        catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
