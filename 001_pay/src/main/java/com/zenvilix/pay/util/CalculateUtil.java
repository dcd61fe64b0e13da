package com.zenvilix.pay.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Splits a capital into stages: every stage gets the average cut to cents, the last stage the
 * rest, so the stages add up to the capital.
 */
public class CalculateUtil {

    public static BigDecimal getDurationAmount(BigDecimal capital, Integer duration) {
        return capital.divide(new BigDecimal(duration), 2, RoundingMode.DOWN);
    }

    public static BigDecimal getLastDurationAmount(BigDecimal capital, BigDecimal averageCapital, Integer duration) {
        return capital.subtract(averageCapital.multiply(new BigDecimal(duration - 1)));
    }
}
