package com.zenvilix.pay.util.channel.alipay;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Order times of the Alipay repayment links.
 */
public class PayUtil {

    /**
     * The current time as yyyyMMddHHmmss.
     */
    public static String getDefaultDateString() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
