/*
 * Each constant pairs a unique code with a bracketed description. The leading digit of the code
 * groups the events: 1xxx for card binding and card lookup, 2xxx for payment, repayment and
 * withhold failures and duplicates, and 3xxx for duplicate payouts and order distribution.
 */
package com.zenvilix.pay.enums;

/**
 * Alarm events written to the "event" logger: the code heads the logged line, the description
 * starts its message.
 */
public enum PayArmsEnum {

    /**
     * The constant names are lowercase, so valueOf finds a constant only when given its name in
     * that exact case.
     */
    bindcardsuccess("PAY_ARMS_1001", "【连连绑卡成功】"),
    bindcardfail("PAY_ARMS_1002", "【连连绑卡失败】"),
    bindfccardsuccess("PAY_ARMS_1003", "【51绑卡成功】"),
    bindfccardfail("PAY_ARMS_1004", "【51绑卡失败】"),
    querycardbeanfail("PAY_ARMS_1005", "【连连银行卡查询失败】"),
    lianlianpaymentfail("PAY_ARMS_2001", "【连连打款失败】"),
    lianlianpaymentsysfail("PAY_ARMS_2002", "【连连打款系统异常】"),
    lianlianrepaymentfail("PAY_ARMS_2003", "【连连还款失败】"),
    lianlianrepaymentsysfail("PAY_ARMS_2004", "【连连还款系统异常】"),
    lianlianrepaymentduplicate("PAY_ARMS_2005", "【连连还款重复提交】"),
    withholdduplicate("PAY_ARMS_2006", "【代扣重复提交】"),
    duplicate("PAY_ARMS_3001", "【业务单号重复出款】"),
    maybeduplicate("PAY_ARMS_3002", "【疑似重复出款】"),
    distributepaymentorderfail("PAY_ARMS_3003", "【放款订单分单失败】");

    private final String code;
    private final String desc;

    PayArmsEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
