// Stand-in for the maker's ID centre: issues unique business numbers. A number is the business
// code, the time to the millisecond (yyMMddHHmmssSSS), the last four digits of the user code and
// the rule's sequence, zero-padded so that the whole has the rule's length.
package com.fqgj.id;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

public final class IdCenterUtil {

    private static final String TIME_PATTERN = "yyMMddHHmmssSSS";
    private static final int USER_DIGITS = 4;

    /** One sequence per rule, started at a random point so that two processes rarely meet. */
    private static final Map<String, AtomicLong> SEQUENCES = new ConcurrentHashMap<>();

    private IdCenterUtil() {
    }

    public static String getBizOrderNumberByUserCode(BizCode bizCode, NumberRule numberRule, String userCode) {
        String prefix = bizCode.getCode() + new SimpleDateFormat(TIME_PATTERN).format(new Date())
                + userDigits(userCode);
        int sequenceDigits = numberRule.getLength() - prefix.length();
        if (sequenceDigits < 1) {
            throw new IllegalArgumentException("rule " + numberRule.getCode() + " gives numbers of "
                    + numberRule.getLength() + " characters, too short for " + prefix.length() + " + a sequence");
        }
        long bound = sequenceDigits >= 18 ? Long.MAX_VALUE : pow10(sequenceDigits);
        AtomicLong sequence = SEQUENCES.computeIfAbsent(numberRule.getCode(),
                code -> new AtomicLong(ThreadLocalRandom.current().nextLong(1000000L)));
        long next = Math.floorMod(sequence.incrementAndGet(), bound);
        return prefix + leftPad(Long.toString(next), sequenceDigits);
    }

    private static String userDigits(String userCode) {
        StringBuilder digits = new StringBuilder();
        if (userCode != null) {
            for (int i = 0; i < userCode.length(); i++) {
                char c = userCode.charAt(i);
                if (c >= '0' && c <= '9') {
                    digits.append(c);
                }
            }
        }
        String tail = digits.length() > USER_DIGITS ? digits.substring(digits.length() - USER_DIGITS) : digits.toString();
        return leftPad(tail, USER_DIGITS);
    }

    private static String leftPad(String text, int width) {
        StringBuilder padded = new StringBuilder(width);
        for (int i = text.length(); i < width; i++) {
            padded.append('0');
        }
        return padded.append(text).toString();
    }

    private static long pow10(int exponent) {
        long result = 1;
        for (int i = 0; i < exponent; i++) {
            result *= 10;
        }
        return result;
    }
}
