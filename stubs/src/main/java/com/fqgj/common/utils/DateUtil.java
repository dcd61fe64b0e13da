// Stand-in for the maker's common utils library: date arithmetic, formatting and parsing.
package com.fqgj.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    /** The date moved by the given number of days (negative moves back). */
    public static Date addDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** Now moved by the given number of months. */
    public static Date getMonthNowDate(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /** Formats with the pattern; null gives null. */
    public static String getDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /** yyyy-MM-dd; null gives null. */
    public static String getDate(Date date) {
        return getDate(date, DATE_PATTERN);
    }

    /** Parses with the pattern; null or blank text gives null, text not matching it throws. */
    public static Date getDate(String text, String pattern) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("date " + text + " does not match " + pattern, e);
        }
    }

    /** The same as getDate(String, String). */
    public static Date getStrDate(String text, String pattern) {
        return getDate(text, pattern);
    }

    /** yyyy-MM-dd HH:mm:ss; null gives null. */
    public static String getDateTime(Date date) {
        return getDate(date, DATE_TIME_PATTERN);
    }

    /** yyyy-MM-dd; null gives null. */
    public static String convertDateToString(Date date) {
        return getDate(date, DATE_PATTERN);
    }

    /** The pattern of a plain date, yyyy-MM-dd. */
    public static String getDatePattern() {
        return DATE_PATTERN;
    }

    /** The date cut down to what the pattern shows, e.g. the start of its day for yyyy-MM-dd. */
    public static Date getPatternDate(Date date, String pattern) {
        return getDate(getDate(date, pattern), pattern);
    }
}
