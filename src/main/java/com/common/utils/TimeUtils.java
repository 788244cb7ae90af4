/*
 * Formats epoch milliseconds as year-month-day in the device's default time zone and locale; for
 * example, 0 in UTC gives "1970年01月01日".
 */
package com.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 格式化时间 2000年05月21日
     * @param longTime 时间毫秒值
     * @return 格式化后字符串
     */
    public static String formatDate(long longTime){
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        return format.format(new Date(longTime));
    }

}
