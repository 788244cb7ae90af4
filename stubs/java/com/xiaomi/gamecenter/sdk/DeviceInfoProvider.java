// Stand-in for the unserved Xiaomi game-center SDK: device data for SecurityParams (none here).
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

class DeviceInfoProvider {
    static DeviceInfoProvider getInstance() {
        return new DeviceInfoProvider();
    }

    static String getDeviceData(Context context) {
        return null;
    }
}
