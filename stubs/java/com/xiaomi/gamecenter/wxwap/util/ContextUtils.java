// Stand-in for the unserved Xiaomi WeChat-pay SDK: keeps the application context (not needed here).
package com.xiaomi.gamecenter.wxwap.util;

import android.content.Context;

public class ContextUtils {
    public static void init(Context context) {
    }
}
