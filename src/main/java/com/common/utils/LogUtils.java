/*
 * Sends messages to Logger at error level, only while the public static enabled flag is true.
 */
package com.common.utils;

import com.orhanobut.logger.Logger;

/**
 * 日志工具
 */
public class LogUtils {

    /**
     * 是否启用打印
     */
    public static boolean enabled = true;

    public static void log(final String log) {
        if (enabled) {
            Logger.e(log);
        }
    }
}
