// Stand-in for the unserved Xiaomi WeChat-pay SDK: tracker set-up (nothing here).
package com.xiaomi.gamecenter.wxwap.track;

import android.content.Context;

public class TrackHelper {
    public static void init(Context context) {
    }
}
