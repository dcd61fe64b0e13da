/*
 * Holds one withhold order as numbered String parameters: business type, customer number, order id
 * and timestamp; the payer's name, id card type and number, and card number; currency and amount;
 * goods catalog and name; terminal type, terminal id and order IP; and a server callback URL.
 * Unlike HLBQueryOrderRequest, its setters return void, so each field is set in its own statement.
 */
package com.zenvilix.pay.domain.channel.helibao;

public class HLBWithHoldRequest {

    /**
     * P1 to P4 use the same names as the four fields of HLBQueryOrderRequest, so a later query for
     * this order can reuse the values sent here.
     */
    private String P1_bizType;
    private String P2_customerNumber;
    private String P3_orderId;
    private String P4_timestamp;
    /**
     * P5, P7 and P8 carry personal and card data as plain Strings. toString is not overridden, so
     * logging this object prints only the default Object form.
     */
    private String P5_payerName;
    private String P6_idCardType;
    private String P7_idCardNo;
    private String P8_cardNo;
    private String P10_currency;
    /**
     * The amount is a String, so its decimal text is sent exactly as set. Nothing here parses,
     * rounds or range-checks it.
     */
    private String P11_orderAmount;
    private String P12_goodsCatalog;
    private String P13_goodsName;
    private String P15_terminalType;
    /**
     * The terminal and IP fields are plain Strings, and this class does not validate the IP
     * format.
     */
    private String P16_terminalId;
    private String P17_orderIp;
    /**
     * The callback URL is stored as given, with no format check.
     */
    private String P18_serverCallbackUrl;

    public String getP1_bizType() {
        return P1_bizType;
    }

    public void setP1_bizType(String P1_bizType) {
        this.P1_bizType = P1_bizType;
    }

    public String getP2_customerNumber() {
        return P2_customerNumber;
    }

    public void setP2_customerNumber(String P2_customerNumber) {
        this.P2_customerNumber = P2_customerNumber;
    }

    public String getP3_orderId() {
        return P3_orderId;
    }

    public void setP3_orderId(String P3_orderId) {
        this.P3_orderId = P3_orderId;
    }

    public String getP4_timestamp() {
        return P4_timestamp;
    }

    public void setP4_timestamp(String P4_timestamp) {
        this.P4_timestamp = P4_timestamp;
    }

    public String getP5_payerName() {
        return P5_payerName;
    }

    public void setP5_payerName(String P5_payerName) {
        this.P5_payerName = P5_payerName;
    }

    public String getP6_idCardType() {
        return P6_idCardType;
    }

    public void setP6_idCardType(String P6_idCardType) {
        this.P6_idCardType = P6_idCardType;
    }

    public String getP7_idCardNo() {
        return P7_idCardNo;
    }

    public void setP7_idCardNo(String P7_idCardNo) {
        this.P7_idCardNo = P7_idCardNo;
    }

    public String getP8_cardNo() {
        return P8_cardNo;
    }

    public void setP8_cardNo(String P8_cardNo) {
        this.P8_cardNo = P8_cardNo;
    }

    public String getP10_currency() {
        return P10_currency;
    }

    public void setP10_currency(String P10_currency) {
        this.P10_currency = P10_currency;
    }

    public String getP11_orderAmount() {
        return P11_orderAmount;
    }

    public void setP11_orderAmount(String P11_orderAmount) {
        this.P11_orderAmount = P11_orderAmount;
    }

    public String getP12_goodsCatalog() {
        return P12_goodsCatalog;
    }

    public void setP12_goodsCatalog(String P12_goodsCatalog) {
        this.P12_goodsCatalog = P12_goodsCatalog;
    }

    public String getP13_goodsName() {
        return P13_goodsName;
    }

    public void setP13_goodsName(String P13_goodsName) {
        this.P13_goodsName = P13_goodsName;
    }

    public String getP15_terminalType() {
        return P15_terminalType;
    }

    public void setP15_terminalType(String P15_terminalType) {
        this.P15_terminalType = P15_terminalType;
    }

    public String getP16_terminalId() {
        return P16_terminalId;
    }

    public void setP16_terminalId(String P16_terminalId) {
        this.P16_terminalId = P16_terminalId;
    }

    public String getP17_orderIp() {
        return P17_orderIp;
    }

    public void setP17_orderIp(String P17_orderIp) {
        this.P17_orderIp = P17_orderIp;
    }

    public String getP18_serverCallbackUrl() {
        return P18_serverCallbackUrl;
    }

    public void setP18_serverCallbackUrl(String P18_serverCallbackUrl) {
        this.P18_serverCallbackUrl = P18_serverCallbackUrl;
    }
}
