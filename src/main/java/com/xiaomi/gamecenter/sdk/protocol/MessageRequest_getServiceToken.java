/*
 * Builds and posts a form request that trades an access token for a service token. It returns the
 * raw reply text for MessageFactory.fetchServiceToken to parse.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.wali.basetool.io.HttpUtils;
import cn.com.wali.basetool.io.QHttpRequest;
import cn.com.wali.basetool.io.QHttpResponse;

import com.xiaomi.gamecenter.sdk.pay.SDKConfig;
import com.xiaomi.gamecenter.sdk.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class MessageRequest_getServiceToken {
    private Context context;
    private String accessToken;
    private String appId;

    public MessageRequest_getServiceToken(Context context, long appId, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
        // The long app id is kept as its decimal string; for example, 12345L becomes "12345".
        this.appId = String.valueOf(appId);

    }

    /**
     * Posts accessToken, appId, visitScope=1, sdkVersion and channel as a key=value& form body,
     * the values URL-encoded. Returns the raw response text, or an empty string when execution
     * throws or gives no response.
     */
    public String requestServiceToken() {
        // HashMap iteration decides the order of fields in the body, so that order is not fixed.
        Map<String, String> map = new HashMap<String, String>();
        map.put("accessToken", accessToken);
        map.put("appId", appId);
        // visitScope is always sent as "1".
        map.put("visitScope", "1");
        map.put("sdkVersion", SDKConfig.sdkVersion);
        map.put("channel", AppUtils.getChannel(context));
        StringBuilder body = new StringBuilder();
        Set<Entry<String, String>> entries = map.entrySet();
        for (Entry<String, String> entry : entries) {
            // Only values are percent-encoded, so a token containing '+' or '/' is sent as %2B or
            // %2F.
            body.append(entry.getKey() + "=" + Uri.encode(entry.getValue()) + "&");
        }
        // Removes the trailing '&'. Five entries are always present, so the body is not empty.
        body.setLength(body.length() - 1);
        QHttpRequest request = QHttpRequest.create("https://passport.example/api/passport/login/oauth", QHttpRequest.Method.POST, body.toString().getBytes(), null, false);
        byte data[];
        QHttpResponse response = null;
        try {
            // Any exception from execution is logged and turned into an empty string, which the
            // caller's JSON parse then rejects.
            response = HttpUtils.execute(context, request);
            if (response == null) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        data = response.getData();
        // Decoded with the platform default charset, as the body was encoded.
        String json = new String(data);
        json = TextUtils.isEmpty(json) ? "" : json;
        return json;
    }

}
