// Stand-in for the unserved Xiaomi WeChat-pay SDK: SDK set-up (nothing here).
package com.xiaomi.gamecenter.wxwap.setup;

import android.content.Context;

public class SdkSetup {
    public static void init(Context context) {
    }
}
