// Stand-in for the maker's common utils library: null-safe string checks.
package com.fqgj.common.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** Trimmed text; null gives the empty string. */
    public static String trimToEmpty(String value) {
        return value == null ? "" : value.trim();
    }
}
