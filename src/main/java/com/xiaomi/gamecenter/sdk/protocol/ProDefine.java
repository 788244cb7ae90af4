/*
 * Holds the string constants shared by the protocol classes: request parameter names, JSON field
 * names of the service token, the token cache file name, its field separator and its encryption
 * key. Every value is fetched from MiResourceManager by numeric id when the class is first
 * initialized, so that manager must be usable before any protocol class touches these fields. The
 * fields are public and not final, so any code may reassign them; nothing shown does.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import com.xiaomi.gamecenter.sdk.MiResourceManager;

public final class ProDefine {
    public static String appIdKey;
    public static String serviceTokenKey;
    public static String passportTokenKey;
    public static String securityKeyName;
    public static String userIdKey;
    public static String expireTimeKey;
    /**
     * Fields with initializers here run in textual order before the static block below, since Java
     * executes static initializers from top to bottom.
     */
    public static String nonceKey = MiResourceManager.getInstance().getString(-1599793967);
    public static String sdkVersion = MiResourceManager.getInstance().getString(1382771929);
    public static String timestampKey = MiResourceManager.getInstance().getString(-1598983068);
    public static String refreshTokenKey = MiResourceManager.getInstance().getString(-1159521319);
    public static String extraFieldKey = MiResourceManager.getInstance().getString(1878380065);
    public static String appVersionKey;
    public static String deviceIdKey;
    public static String cacheFileName;
    public static String fieldSeparator;
    public static String encryptionKey;
    public static String spareKeyQ = MiResourceManager.getInstance().getString(-437577089);
    public static String accountUidKey;
    public static String sdkTypeKey;
    public static String platformKey;
    public static String deviceInfoKey;
    public static String signatureKey;
    public static String spareKeyW;
    public static String spareKeyX;
    public static String spareKeyY;

    static {
        // Each lookup happens once per class load, so later changes in MiResourceManager are not
        // reflected here.
        ProDefine.appIdKey = MiResourceManager.getInstance().getString(-1610956943);
        ProDefine.serviceTokenKey = MiResourceManager.getInstance().getString(836924875);
        ProDefine.passportTokenKey = MiResourceManager.getInstance().getString(110064660);
        ProDefine.securityKeyName = MiResourceManager.getInstance().getString(110074373);
        ProDefine.userIdKey = MiResourceManager.getInstance().getString(110066685);
        ProDefine.expireTimeKey = MiResourceManager.getInstance().getString(573252363);
        ProDefine.appVersionKey = MiResourceManager.getInstance().getString(-883015245);
        ProDefine.deviceIdKey = MiResourceManager.getInstance().getString(3550775);
        ProDefine.cacheFileName = MiResourceManager.getInstance().getString(125727015);
        // ServiceToken passes fieldSeparator to String.split, which treats it as a regular
        // expression.
        ProDefine.fieldSeparator = MiResourceManager.getInstance().getString(-392366082);
        // Its bytes serve as the AES key for both encrypting and decrypting the token cache file.
        ProDefine.encryptionKey = MiResourceManager.getInstance().getString(100966057);
        ProDefine.accountUidKey = MiResourceManager.getInstance().getString(-342491018);
        ProDefine.sdkTypeKey = MiResourceManager.getInstance().getString(1401898308);
        ProDefine.platformKey = MiResourceManager.getInstance().getString(-74905505);
        ProDefine.deviceInfoKey = MiResourceManager.getInstance().getString(1979862867);
        ProDefine.signatureKey = MiResourceManager.getInstance().getString(2104903749);
        ProDefine.spareKeyW = MiResourceManager.getInstance().getString(152577303);
        ProDefine.spareKeyX = MiResourceManager.getInstance().getString(2092448145);
        ProDefine.spareKeyY = MiResourceManager.getInstance().getString(1010398273);
    }
}
