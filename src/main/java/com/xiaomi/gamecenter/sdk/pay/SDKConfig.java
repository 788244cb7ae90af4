/*
 * Exposes ProDefine's SDK version string to the pay package.
 */
package com.xiaomi.gamecenter.sdk.pay;

import com.xiaomi.gamecenter.sdk.protocol.ProDefine;

public class SDKConfig {

    public static final String sdkVersion = ProDefine.sdkVersion;
}
