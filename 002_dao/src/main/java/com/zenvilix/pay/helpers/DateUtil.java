package com.zenvilix.pay.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the pay modules. Text dates are "yyyy-MM-dd" for days and "yyyy-MM-dd HH:mm:ss"
 * for moments unless a pattern is given.
 */
public class DateUtil {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE_MILLIS = 60L * 1000L;
    private static final long DAY_MILLIS = 24L * 60L * MINUTE_MILLIS;

    /** The day of date as "yyyy-MM-dd"; null for a null date. */
    public static String getDate(Date date) {
        return getDate(date, DAY_PATTERN);
    }

    /** date formatted with pattern; null for a null date. */
    public static String getDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /** The current moment formatted with pattern. */
    public static String getDate(String pattern) {
        return getDate(new Date(), pattern);
    }

    /** text parsed with pattern; null for null text. Text that does not fit the pattern throws. */
    public static Date getDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("date " + text + " does not match " + pattern, e);
        }
    }

    /** Same as {@link #getDate(String, String)}: text parsed with pattern. */
    public static Date getStrDate(String text, String pattern) {
        return getDate(text, pattern);
    }

    /** The current moment as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowDate() {
        return getNowDate(new Date());
    }

    /** date as "yyyy-MM-dd HH:mm:ss"; null for a null date. */
    public static String getNowDate(Date date) {
        return getDate(date, TIME_PATTERN);
    }

    /** The moment days days from now (negative: before now) as "yyyy-MM-dd HH:mm:ss". */
    public static String getDayBeforeDate(int days) {
        return getNowDate(add(new Date(), Calendar.DAY_OF_MONTH, days));
    }

    /** The moment hours hours from now (negative: before now) as "yyyy-MM-dd HH:mm:ss". */
    public static String getHourBeforeDate(int hours) {
        return getNowDate(add(new Date(), Calendar.HOUR_OF_DAY, hours));
    }

    /** The moment minutes minutes from now (negative: before now). */
    public static Date getDateMinutesLater(int minutes) {
        return add(new Date(), Calendar.MINUTE, minutes);
    }

    /** date moved by days days (negative: back); null for a null date. */
    public static Date addDate(Date date, int days) {
        if (date == null) {
            return null;
        }
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    /** date moved by months months, the due day of stage number months of a loan starting on date. */
    public static Date getMonthNowDate(int months, Date date) {
        if (date == null) {
            return null;
        }
        return add(date, Calendar.MONTH, months);
    }

    /** The day days days from today (negative: before today) as "yyyy-MM-dd". */
    public static String getSpecifiedDayBeforeOrAfter(int days) {
        return getDate(add(new Date(), Calendar.DAY_OF_MONTH, days));
    }

    /** The current moment as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return getNowDate(new Date());
    }

    /** Whole days from subtrahend to minuend (minuend - subtrahend), by the clock. */
    public static int diffDate(Date minuend, Date subtrahend) {
        return (int) ((minuend.getTime() - subtrahend.getTime()) / DAY_MILLIS);
    }

    /** Whole minutes from start to end. */
    public static long getDiffMins(Date start, Date end) {
        return (end.getTime() - start.getTime()) / MINUTE_MILLIS;
    }

    /** The hour of the day now, 0-23. */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /** The minute of the hour now, 0-59. */
    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /** Whether date falls on today's calendar day; false for a null date. */
    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        return getDate(date).equals(getDate(new Date()));
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
