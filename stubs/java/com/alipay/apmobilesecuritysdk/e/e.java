// Stand-in for the unserved Alipay security SDK class that SecurityParams calls under its obfuscated name:
// the device's Wi-Fi facts (none here).
package com.alipay.apmobilesecuritysdk.e;

import android.content.Context;

public class e {
    public static com.alipay.security.mobile.module.a.b.a d(Context context) {
        return new com.alipay.security.mobile.module.a.b.a();
    }
}
