package com.zenvilix.pay.enums.baofu;

/**
 * BaoFu withhold and query response codes (respCode).
 */
public enum BaoFuCodeEnum {

    /** 交易成功 */
    SUCCESS("0000", false),
    /** 系统异常，交易结果未知 */
    BF00100("BF00100", true),
    /** 系统繁忙 */
    BF00112("BF00112", true),
    /** 交易结果未知 */
    BF00113("BF00113", true),
    /** 订单已支付成功 */
    BF00114("BF00114", false),
    /** 交易处理中 */
    BF00115("BF00115", true),
    /** 交易处理中，请稍后查询 */
    BF00144("BF00144", true),
    /** 交易超时 */
    BF00202("BF00202", true);

    private final String status;
    private final boolean handing;

    BaoFuCodeEnum(String status, boolean handing) {
        this.status = status;
        this.handing = handing;
    }

    public String getStatus() {
        return status;
    }

    /**
     * True when the code leaves the outcome open, so the order must be queried again later.
     */
    public static boolean isHanding(String status) {
        for (BaoFuCodeEnum codeEnum : values()) {
            if (codeEnum.handing && codeEnum.status.equals(status)) {
                return true;
            }
        }
        return false;
    }
}
