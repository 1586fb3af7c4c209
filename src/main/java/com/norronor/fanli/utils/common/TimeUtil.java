/*
 * Formats epoch milliseconds as date text in the device's default time zone, building a new
 * SimpleDateFormat on each call.
 */
package com.norronor.fanli.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * 毫秒转日期文字：withTime 为 true 时 "yyyy-MM-dd HH:mm:ss"，否则 "yyyy-MM-dd"
 * */
public class TimeUtil {
    public static String getTime(boolean withTime, long ms) {
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    public static String getTime(long ms) {
        return getTime(true, ms);
    }
}
