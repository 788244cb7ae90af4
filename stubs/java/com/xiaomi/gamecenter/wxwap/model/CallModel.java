// Stand-in for the unserved Xiaomi WeChat-pay SDK: the pay callbacks by id (keeps none here).
package com.xiaomi.gamecenter.wxwap.model;

import com.xiaomi.gamecenter.wxwap.PayResultCallback;

public class CallModel {
    public static int add(PayResultCallback callback) {
        return 0;
    }
}
