package com.ixvera.kanni.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for upload paths: "video/" + dateToStrLong2(getNowDate()) + "/" + systemData() + ext.
 */
public class DateUtils {

    public static Date getNowDate() {
        return new Date();
    }

    /** The day as yyyyMMdd, e.g. 20240131. */
    public static String dateToStrLong2(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    /** The current time in milliseconds, as text. */
    public static String systemData() {
        return String.valueOf(System.currentTimeMillis());
    }
}
