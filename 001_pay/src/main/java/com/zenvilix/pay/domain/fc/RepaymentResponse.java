/*
 * Serializable response pairing a code and message with a numeric result and result message, a
 * total amount string, and a list of RepaymentDetail entries. The class neither computes the total
 * nor checks it against the listed amounts; both are stored as given.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;
import java.util.List;

public class RepaymentResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String msg;
    private Integer result;
    private String resultMsg;
    private String totalAmount;
    /**
     * Stored by reference, not copied, and left null when never set, so callers need a null test
     * before iterating.
     */
    private List<RepaymentDetail> detailList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<RepaymentDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<RepaymentDetail> detailList) {
        this.detailList = detailList;
    }
}
