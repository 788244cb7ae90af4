/*
 * Builds and posts a form request carrying the app id, the uid and session from TokenManager's
 * current token, and an action type. It returns the server's reply text.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.wali.basetool.io.HttpUtils;
import cn.com.wali.basetool.io.QHttpRequest;
import cn.com.wali.basetool.io.QHttpResponse;

import com.xiaomi.gamecenter.wxwap.model.TokenManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 实名认证
 */
public class MessageRequest_VerifyId {
    private Context context;
    private String actionType;
    private String devAppId;

    public MessageRequest_VerifyId(Context context, String appId, String actionType) {
        this.context = context;
        this.actionType = actionType;
        this.devAppId = appId;
    }

    /**
     * Posts devAppId, fuid, sid and actionType as a key=value& form body, the values URL-encoded.
     * Returns the raw response text, or an empty string when execution throws or gives no response.
     */
    public String requestIdVerify() {
        // HashMap iteration decides the field order in the body, so that order is not fixed.
        Map<String, String> map = new HashMap<String, String>();
        map.put("devAppId", devAppId);
        // The token is looked up separately for fuid and for sid.
        map.put("fuid", TokenManager.getInstance().getToken(context).getUid());
        map.put("sid", TokenManager.getInstance().getToken(context).getSession());
        map.put("actionType", actionType);
        StringBuilder body = new StringBuilder();
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            // Only values are encoded; for example, actionType "a b" becomes actionType=a%20b&.
            body.append(entry.getKey() + "=" + Uri.encode(entry.getValue()) + "&");
        }
        // Drops the trailing '&'. The map always has four entries, so the body is never empty
        // here.
        body.setLength(body.length() - 1);
        // The body is encoded with the platform default charset.
        QHttpRequest request = QHttpRequest.create("https://verify.example/fpassport/realname/idVerify", QHttpRequest.Method.POST, body.toString().getBytes(), null, false);
        byte data[];
        QHttpResponse response = null;
        try {
            response = HttpUtils.execute(context, request);
            if (response == null) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        data = response.getData();
        // Decoded with the platform default charset, matching how the body was encoded.
        String json = new String(data);
        json = TextUtils.isEmpty(json) ? "" : json;
        return json;
    }

}
