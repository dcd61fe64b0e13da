package com.zenvilix.pay.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Channel return codes that need special handling.
 */
public class ResponseCode {

    /**
     * LianLian instant-pay return codes whose outcome is not final (in process, duplicate of an
     * order already accepted, or result unknown): the payout may still go through, so the order
     * stays in progress until a query settles it.
     */
    private static final List<String> LL_RESPONSE_CODE_LIST = Collections.unmodifiableList(
            Arrays.asList("2005", "2006", "2007", "4006", "4007", "4009", "9970", "9999"));

    private ResponseCode() {
    }

    public static List<String> getLLResponseCodeList() {
        return LL_RESPONSE_CODE_LIST;
    }
}
