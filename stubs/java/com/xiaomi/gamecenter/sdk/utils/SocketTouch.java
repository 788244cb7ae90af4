// Stand-in for the unserved Xiaomi game-center SDK: report ids (none here).
package com.xiaomi.gamecenter.sdk.utils;

public class SocketTouch {
    public static String newReportId() {
        return null;
    }
}
