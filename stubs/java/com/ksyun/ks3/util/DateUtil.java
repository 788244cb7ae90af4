// Stand-in for the unserved KS3 storage SDK's date helper, under the name its caller uses (SignCalendar):
// b(date) parses a "yyyy-MM-dd" date (trailing text such as a time is ignored) into a Calendar.
package com.ksyun.ks3.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {
    public static Calendar b(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
        return calendar;
    }
}
