// Stand-in for the unserved Xiaomi WeChat-pay SDK: the pay result callback (named by the SDK copy only).
package com.xiaomi.gamecenter.wxwap;

public interface PayResultCallback {
}
