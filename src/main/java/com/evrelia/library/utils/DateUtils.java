package com.evrelia.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers in the device time zone. A null pattern means DEFAULT_PATTERN.
 */
public final class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    private static SimpleDateFormat format(String pPattern) {
        return new SimpleDateFormat(pPattern == null ? DEFAULT_PATTERN : pPattern, Locale.CHINA);
    }

    /**
     * Returns null when the text is null or does not match the pattern.
     */
    public static Date str2Date(String pStr, String pPattern) {
        if (pStr == null) {
            return null;
        }
        try {
            return format(pPattern).parse(pStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Returns "" for a null date.
     */
    public static String date2Str(Date pDate, String pPattern) {
        return pDate == null ? "" : format(pPattern).format(pDate);
    }

    public static String getNow(String pPattern) {
        return date2Str(new Date(), pPattern);
    }

    public static String getDateStr(long pMillis, String pPattern) {
        return date2Str(new Date(pMillis), pPattern);
    }

    public static boolean isToday(long pMillis) {
        return getDateStr(pMillis, "yyyy-MM-dd").equals(getNow("yyyy-MM-dd"));
    }
}
