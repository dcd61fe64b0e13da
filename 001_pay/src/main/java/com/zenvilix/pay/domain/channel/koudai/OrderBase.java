/*
 * Serializable order part nested under order_base in CreateOrder, whose @JSONField names map each
 * camelCase field to a snake_case JSON key. Amounts, fees, term, method and order time are boxed
 * Integers, so an unset one is null and none can exceed 2147483647. apr is the only Float.
 */
package com.zenvilix.pay.domain.channel.koudai;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

public class OrderBase implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "out_trade_no")
    private String outTradeNo;
    /**
     * Holds whole numbers only, so a fractional amount must be converted before it is set.
     */
    @JSONField(name = "money_amount")
    private Integer moneyAmount;
    @JSONField(name = "loan_method")
    private Integer loanMethod;
    @JSONField(name = "loan_term")
    private Integer loanTerm;
    private Float apr;
    @JSONField(name = "loan_interests")
    private Integer loanInterests;
    @JSONField(name = "counter_fee")
    private Integer counterFee;
    @JSONField(name = "order_time")
    private Integer orderTime;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public Integer getMoneyAmount() {
        return moneyAmount;
    }

    public void setMoneyAmount(Integer moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public Integer getLoanMethod() {
        return loanMethod;
    }

    public void setLoanMethod(Integer loanMethod) {
        this.loanMethod = loanMethod;
    }

    public Integer getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(Integer loanTerm) {
        this.loanTerm = loanTerm;
    }

    public Float getApr() {
        return apr;
    }

    public void setApr(Float apr) {
        this.apr = apr;
    }

    public Integer getLoanInterests() {
        return loanInterests;
    }

    public void setLoanInterests(Integer loanInterests) {
        this.loanInterests = loanInterests;
    }

    public Integer getCounterFee() {
        return counterFee;
    }

    public void setCounterFee(Integer counterFee) {
        this.counterFee = counterFee;
    }

    public Integer getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Integer orderTime) {
        this.orderTime = orderTime;
    }
}
