/*
 * Exchanges an access token for a service token. It posts the request and parses the JSON reply.
 * On success it hands the token to ServiceToken.parse and TokenUtils.saveToken, then returns true;
 * every other outcome returns false.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.utils.TokenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageFactory {


    private static SdkEncipher sdkEncipher = new SdkEncipher();
    
    public static boolean fetchServiceToken(Context context, long appId, String accessToken) {
        MessageRequest_getServiceToken request = new MessageRequest_getServiceToken(context, appId, accessToken);
        String response = request.requestServiceToken();
        String serviceToken;
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.optInt("errcode");
            serviceToken = jsonObject.optString("serviceToken");
            // Success needs errcode 200 and a non-empty serviceToken; a missing errcode reads as 0
            // and fails.
            if(200 == status && !TextUtils.isEmpty(serviceToken)){
                ServiceToken.parse(serviceToken);
                TokenUtils.saveToken(context, serviceToken);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
