/*
 * Builds the common parameters for requests signed with the cached service token. The constructor
 * loads app info and the token, then adds the token, security key, account, SDK, platform, app
 * version, device and signature parameters to the base request. Subclasses add their own
 * parameters after calling this constructor, once these are in place.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import cn.com.wali.basetool.utils.URLBase64;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.utils.AppUtils;
import com.xiaomi.gamecenter.sdk.utils.DeviceInfo;

/**
 * This class represent the Http(s) Request.
 */
public abstract class MiMessageRequest_ServiceToken extends MiMessageRequest {

    public MiAppInfo appInfo;
    public ServiceToken token;

    public MiMessageRequest_ServiceToken(Context pContext, UrlProvider pUrlProvider, MessageMethod pMethod) {
        super(pContext, pUrlProvider, pMethod, true);
        appInfo = MiCommplatform.getInstance().getMiAppInfo();
        token = ServiceToken.loadCached();
        // Throws IllegalArgumentException when no cached token can be loaded, so no request is
        // built without credentials.
        if (token == null) {
            throw new IllegalArgumentException("ServiceToken is Null");
        }

        addParam(ProDefine.serviceTokenKey, token.getServiceToken());
        addParam(ProDefine.securityKeyName, token.getSecurityKey());

        // The account uid is sent only when app info holds an account; the optional values below
        // are likewise skipped when null, or for the signature when empty.
        if (appInfo.getAccount() != null) {
            addParam(ProDefine.accountUidKey, String.valueOf(appInfo.getAccount().getUid()));
        }
        addParam(ProDefine.sdkTypeKey, ProDefine.sdkVersion);
        addParam(ProDefine.platformKey, "android");
        String appVersion = AppUtils.appVersion;
        if (appVersion != null) {
            addParam(ProDefine.appVersionKey, appVersion);
        }
        String deviceInfo = AppUtils.getDeviceInfo(pContext);
        if (deviceInfo != null)
            addParam(ProDefine.deviceInfoKey, deviceInfo);
        addParam(ProDefine.deviceIdKey, DeviceInfo.getDeviceId());
        String signature = AppUtils.getSignature();
        if (!TextUtils.isEmpty(signature)) {
            // The signature's default-charset bytes are sent URL-safe Base64 encoded.
            addParam(ProDefine.signatureKey, URLBase64.encode(signature.getBytes()));
        }
    }
}
