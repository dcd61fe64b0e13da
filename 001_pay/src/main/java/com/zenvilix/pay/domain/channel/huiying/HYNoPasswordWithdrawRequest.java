/*
 * Names a withdrawal by accountId, a card number and an account value.
 */
package com.zenvilix.pay.domain.channel.huiying;

public class HYNoPasswordWithdrawRequest {

    private String accountId;
    private String cardNo;
    /**
     * account is a String here, while HYAssetDetail keeps its account as an Integer.
     */
    private String account;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
