// Stand-in for the unserved Xiaomi game-center SDK: its usage reporter (reports nothing here).
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

public class ReporterUtils {
    private static final ReporterUtils instance = new ReporterUtils();

    Context context;

    public static ReporterUtils getInstance() {
        return instance;
    }

    public void xmsdkReport(String reportId, int code) {
    }

    public void report(int code) {
    }

    public void changeIndex() {
    }

    static String getSext(String key) {
        return null;
    }
}
