// Stand-in for the maker's common utils library: decimal arithmetic.
package com.fqgj.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DecimalUtils {

    /** Places kept by a division, so that rounding afterwards is exact enough for money. */
    private static final int DIVIDE_SCALE = 10;

    private DecimalUtils() {
    }

    public static BigDecimal mul(BigDecimal a, BigDecimal b) {
        return a.multiply(b);
    }

    public static BigDecimal div(double a, double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), DIVIDE_SCALE, RoundingMode.HALF_UP);
    }

    /** Rounded half up to the given places. */
    public static BigDecimal round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP);
    }
}
