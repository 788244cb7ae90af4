// Stand-in for the unserved Xiaomi base-tool library's logger: writes to the Android log.
package cn.com.wali.basetool.log;

import android.util.Log;

public final class Logger {
    public static void log(String message) {
        Log.d("basetool", message);
    }
}
