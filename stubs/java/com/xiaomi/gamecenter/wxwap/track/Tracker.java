// Stand-in for the unserved Xiaomi WeChat-pay SDK: its usage tracker (tracks nothing here).
package com.xiaomi.gamecenter.wxwap.track;

import android.content.Context;

public class Tracker {
    private static final Tracker instance = new Tracker();

    public static void init(Context context, String appId) {
    }

    public static Tracker getInstance() {
        return instance;
    }

    public void onInit() {
    }

    public void onPay() {
    }
}
