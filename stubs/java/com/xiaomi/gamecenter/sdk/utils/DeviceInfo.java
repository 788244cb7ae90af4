// Stand-in for the unserved Xiaomi game-center SDK: the device id (none here).
package com.xiaomi.gamecenter.sdk.utils;

public class DeviceInfo {
    public static String getDeviceId() {
        return null;
    }
}
