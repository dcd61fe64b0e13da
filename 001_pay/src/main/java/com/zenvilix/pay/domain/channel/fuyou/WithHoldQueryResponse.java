/*
 * Carries a withhold query reply as the Strings resCode, state and mes. This class uses resCode
 * where FyWithHoldResponse uses retCode.
 */
package com.zenvilix.pay.domain.channel.fuyou;

public class WithHoldQueryResponse {

    private String resCode;
    /**
     * state is kept apart from resCode, and neither is checked.
     */
    private String state;
    private String mes;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }
}
