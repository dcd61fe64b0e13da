// Stand-in for the maker's common utils library: formatting of points in time.
package com.fqgj.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtils {

    private TimeUtils() {
    }

    /** The date in the pattern; null gives null. */
    public static String toString(String pattern, Date date) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern).format(date);
    }
}
