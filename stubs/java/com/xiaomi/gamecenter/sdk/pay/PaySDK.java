// Stand-in for the unserved Xiaomi game-center SDK: its in-app billing screen (none here, so pay does
// nothing).
package com.xiaomi.gamecenter.sdk.pay;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class PaySDK {
    private static final PaySDK instance = new PaySDK();

    public static PaySDK getInstance() {
        return instance;
    }

    public void pay(Activity activity, MiBuyInfo info, PayCallback callback) {
    }
}
