/*
 * Serializable response for a bank card query: a return code and message, a bank code and name, a
 * card type and a card list. Every field is a string stored as given, with no parsing.
 */
package com.zenvilix.pay.domain.lianlian;

import java.io.Serializable;

public class BankCardQueryResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String retCode;
    private String retMsg;
    private String bankCode;
    private String bankName;
    private String cardType;
    /**
     * Held as one String rather than a collection, so the reader has to parse any list structure
     * inside it.
     */
    private String cardList;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardList() {
        return cardList;
    }

    public void setCardList(String cardList) {
        this.cardList = cardList;
    }
}
