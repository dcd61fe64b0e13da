/*
 * Card part nested under receive_card. The constructor sets the bank id, card number and name, and
 * there are no setters, so these values can't be changed afterwards through this class. @JSONField
 * maps bankId and cardNo to bank_id and card_no.
 */
package com.zenvilix.pay.domain.channel.koudai;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReceiveCard implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "bank_id")
    private Integer bankId;
    @JSONField(name = "card_no")
    private String cardNo;
    private String name;

    public ReceiveCard(Integer bankId, String cardNo, String name) {
        this.bankId = bankId;
        this.cardNo = cardNo;
        this.name = name;
    }

    public Integer getBankId() {
        return bankId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getName() {
        return name;
    }
}
