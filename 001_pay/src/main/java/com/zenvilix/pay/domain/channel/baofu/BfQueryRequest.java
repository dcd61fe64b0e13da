/*
 * Query request that fastjson serializes under the snake_case names given in @JSONField, so
 * txnSubType goes out as txn_sub_type and origTradeDate as orig_trade_date. The transaction being
 * queried is named by its original transaction id and trade date, next to the member, terminal and
 * serial fields. No field is checked or defaulted.
 */
package com.zenvilix.pay.domain.channel.baofu;

import com.alibaba.fastjson.annotation.JSONField;

public class BfQueryRequest {

    /**
     * The JSON name, not the Java field name, is what gets written. Renaming the Java field leaves
     * the output unchanged, while editing the annotation changes the key sent.
     */
    @JSONField(name = "txn_sub_type")
    private String txnSubType;
    @JSONField(name = "biz_type")
    private String bizType;
    @JSONField(name = "terminal_id")
    private String terminalId;
    @JSONField(name = "member_id")
    private String memberId;
    @JSONField(name = "trans_serial_no")
    private String transSerialNo;
    /**
     * Refers to an earlier transaction; together with origTradeDate it picks out which one the
     * query is about.
     */
    @JSONField(name = "orig_trans_id")
    private String origTransId;
    @JSONField(name = "orig_trade_date")
    private String origTradeDate;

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

    public String getTransSerialNo() {
        return transSerialNo;
    }

    public void setTransSerialNo(String transSerialNo) {
        this.transSerialNo = transSerialNo;
    }

    public String getOrigTransId() {
        return origTransId;
    }

    public void setOrigTransId(String origTransId) {
        this.origTransId = origTransId;
    }

    public String getOrigTradeDate() {
        return origTradeDate;
    }

    public void setOrigTradeDate(String origTradeDate) {
        this.origTradeDate = origTradeDate;
    }
}
