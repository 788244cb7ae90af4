/*
 * Saves and clears login tokens held by two TokenManager singletons from different packages.
 * saveToken reshapes a raw token JSON string into an {errcode, result} wrapper and hands it to the
 * wxwap manager to write to file. clearTokens deletes the token from both managers.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.alipay.model.TokenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenUtils {


    public static void clearTokens(Context context) {
        TokenManager.getInstance().deleteToken(context);
        com.xiaomi.gamecenter.wxwap.model.TokenManager.getInstance().deleteToken(context);
    }

    public static boolean saveToken(Context context, String token) {

        if (TextUtils.isEmpty(token)) {
            return false;
        }

        JSONObject fromObject;
        try {
            fromObject = new JSONObject(token);

            JSONObject result = new JSONObject();
            // optString yields an empty string for a missing key, so absent fields are stored as
            // "" rather than left out.
            result.put("uid", fromObject.optString("uid"));
            result.put("t", fromObject.optString("t"));
            result.put("session", fromObject.optString("session"));
            result.put("akey", fromObject.optString("akey"));
            result.put("key", fromObject.optString("key"));
            // The incoming key "mid" is written out under the name "miid".
            result.put("miid", fromObject.optString("mid"));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errcode", "0");
            jsonObject.put("result", result);

            return com.xiaomi.gamecenter.wxwap.model.TokenManager.getInstance().save2File(context, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
