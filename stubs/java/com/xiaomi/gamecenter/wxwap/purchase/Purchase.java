// Stand-in for the unserved Xiaomi WeChat-pay SDK: one purchase (named by the SDK copy only).
package com.xiaomi.gamecenter.wxwap.purchase;

import java.io.Serializable;

public class Purchase implements Serializable {
}
