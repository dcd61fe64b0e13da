package com.zenvilix.pay.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Batch numbers of imports: the time to the millisecond and four random digits.
 */
public class BatchNoUtills {

    public static String generateBatchNo() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
                + String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
    }
}
