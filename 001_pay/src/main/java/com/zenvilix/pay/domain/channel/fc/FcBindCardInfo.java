/*
 * Describes one bound card, and the list in FcQueryBindCardResponse holds these as its elements.
 */
package com.zenvilix.pay.domain.channel.fc;

import java.io.Serializable;

public class FcBindCardInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cardNo;
    /**
     * defaultCard is a boxed Boolean with three states: true, false, or null when unset. Test it
     * with Boolean.TRUE.equals to avoid an unboxing NullPointerException.
     */
    private Boolean defaultCard;
    private Integer status;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public Boolean getDefaultCard() {
        return defaultCard;
    }

    public void setDefaultCard(Boolean defaultCard) {
        this.defaultCard = defaultCard;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
