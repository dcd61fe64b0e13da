package com.zenvilix.pay.domain.query;

import java.math.BigDecimal;

/**
 * Sums over the disbursement orders a PaymentOrderOuery selects.
 */
public class PaymentCountStat {

    /** contract amount of the orders */
    private BigDecimal borrowCapital;
    /** amount that reached the borrowers */
    private BigDecimal paidCapital;

    public BigDecimal getBorrowCapital() {
        return borrowCapital;
    }

    public void setBorrowCapital(BigDecimal borrowCapital) {
        this.borrowCapital = borrowCapital;
    }

    public BigDecimal getPaidCapital() {
        return paidCapital;
    }

    public void setPaidCapital(BigDecimal paidCapital) {
        this.paidCapital = paidCapital;
    }
}
