// Stand-in for the unserved Xiaomi WeChat-pay SDK: WeChat presence checks (no WeChat here).
package com.xiaomi.gamecenter.wxwap.util;

import android.app.Activity;
import android.content.Context;

public class WxUtils {
    public static boolean isWxInstalled(Context context) {
        return false;
    }

    public static int getWxSupportApi(Activity activity) {
        return 0;
    }
}
