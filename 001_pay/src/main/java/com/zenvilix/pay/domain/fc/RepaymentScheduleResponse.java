/*
 * Serializable response carrying a code, a message and a list of RepaymentSchedule rows.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;
import java.util.List;

public class RepaymentScheduleResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String msg;
    /**
     * The list reference passes through the setter and getter without copying and is null until
     * set, so an empty list and an unset list are distinct states.
     */
    private List<RepaymentSchedule> repaymentScheduleList;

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

    public List<RepaymentSchedule> getRepaymentScheduleList() {
        return repaymentScheduleList;
    }

    public void setRepaymentScheduleList(List<RepaymentSchedule> repaymentScheduleList) {
        this.repaymentScheduleList = repaymentScheduleList;
    }
}
