/*
 * A service-token request that also sends the app id; the parent constructor must run first, since
 * it sets appInfo and adds the token, device and signature parameters.
 */
package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.protocol.MessageMethod;
import com.xiaomi.gamecenter.sdk.protocol.MiMessageRequest_ServiceToken;
import com.xiaomi.gamecenter.sdk.protocol.ProDefine;
import com.xiaomi.gamecenter.sdk.protocol.UrlProvider;

public final class MessageRequest_VerfiyServiceToken extends MiMessageRequest_ServiceToken {


    public MessageRequest_VerfiyServiceToken(Context pContext, UrlProvider pUrlProvider, MessageMethod pMethod) {
        super(pContext, pUrlProvider, pMethod);
        addParam(ProDefine.appIdKey, String.valueOf(appInfo.getAppId()));
    }

}
