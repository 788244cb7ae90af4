// Stand-in for the unserved Xiaomi game-center SDK: the security token for SecurityParams (none here).
package com.xiaomi.gamecenter.sdk;

class SecurityTokenUtil {
    static String buildToken(String deviceData, String bssid, String mac) {
        return null;
    }
}
