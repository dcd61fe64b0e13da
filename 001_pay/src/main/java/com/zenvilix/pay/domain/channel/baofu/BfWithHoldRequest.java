/*
 * Withhold request serialized by fastjson, with each field under the snake_case key from its
 * @JSONField. It carries the account number, the ID card type, number and holder, the mobile, the
 * transaction ids, the amount as text and the trade date. All fields are plain Strings set one by
 * one, with no check or formatting here, so callers must supply values already in the expected
 * form.
 */
package com.zenvilix.pay.domain.channel.baofu;

import com.alibaba.fastjson.annotation.JSONField;

public class BfWithHoldRequest {

    @JSONField(name = "txn_sub_type")
    private String txnSubType;
    @JSONField(name = "biz_type")
    private String bizType;
    @JSONField(name = "terminal_id")
    private String terminalId;
    @JSONField(name = "member_id")
    private String memberId;
    @JSONField(name = "pay_code")
    private String payCode;
    /**
     * The account and ID fields are held as given; this class neither masks nor encrypts them.
     */
    @JSONField(name = "acc_no")
    private String accNo;
    @JSONField(name = "id_card_type")
    private String idCardType;
    @JSONField(name = "id_card")
    private String idCard;
    @JSONField(name = "id_holder")
    private String idHolder;
    private String mobile;
    /**
     * transId and transSerialNo are separate fields, sent as trans_id and trans_serial_no; setting
     * one does not fill the other.
     */
    @JSONField(name = "trans_id")
    private String transId;
    @JSONField(name = "trans_serial_no")
    private String transSerialNo;
    /**
     * The amount is a String, so its unit and decimal places are passed on exactly as the caller
     * formats them; nothing converts or rounds it.
     */
    @JSONField(name = "txn_amt")
    private String txnAmt;
    /**
     * The trade date is text, and its format is whatever the caller sets.
     */
    @JSONField(name = "trade_date")
    private String tradeDate;

    public String getTxnSubType() {
        return txnSubType;
    }

    public void setTxnSubType(String txnSubType) {
        this.txnSubType = txnSubType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdHolder() {
        return idHolder;
    }

    public void setIdHolder(String idHolder) {
        this.idHolder = idHolder;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getTransSerialNo() {
        return transSerialNo;
    }

    public void setTransSerialNo(String transSerialNo) {
        this.transSerialNo = transSerialNo;
    }

    public String getTxnAmt() {
        return txnAmt;
    }

    public void setTxnAmt(String txnAmt) {
        this.txnAmt = txnAmt;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }
}
