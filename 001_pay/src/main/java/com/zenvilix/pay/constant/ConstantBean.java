package com.zenvilix.pay.constant;

/**
 * Shared constants. Cache times are in seconds.
 */
public class ConstantBean {

    public static final int CACHE_FIVE_MIN = 5 * 60;

    public static final int CACHE_TEN_MIN = 10 * 60;

    public static final int CACHE_EIGHT_HOUR = 8 * 60 * 60;

    private ConstantBean() {
    }
}
