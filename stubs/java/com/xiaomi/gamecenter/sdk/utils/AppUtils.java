// Stand-in for the unserved Xiaomi game-center SDK: app and device facts for its requests (none here).
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

public class AppUtils {
    public static String appVersion;
    public static String md5Imei;

    public static void init(Context context) {
    }

    public static String getChannel(Context context) {
        return null;
    }

    public static String getDeviceInfo(Context context) {
        return null;
    }

    public static String getSignature() {
        return null;
    }
}
