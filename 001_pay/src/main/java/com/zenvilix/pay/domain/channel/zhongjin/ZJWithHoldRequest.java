/*
 * Models a withhold request as an XStream-mapped tree: a root element with a version attribute, a
 * Head with three identifying values, and a Body with the payment details. The nested Head and
 * Body setters each return their own object. A caller can fill each one in a single chained
 * expression and then attach it through setHead or setBody. The Head layout matches the query
 * request's, though the two are separate classes.
 */
package com.zenvilix.pay.domain.channel.zhongjin;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Withhold request (TxCode 2011), written as XML by XStream.
 */
@XStreamAlias("Request")
public class ZJWithHoldRequest {

    /**
     * Output as an attribute on the root element, not as a child.
     */
    @XStreamAsAttribute
    private String version;
    @XStreamAlias("Head")
    private Head head;
    /**
     * If left null, the Body element is omitted from the XML entirely.
     */
    @XStreamAlias("Body")
    private Body body;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * The chained setters return this Head, so new Head().setTxCode(...).setTxSN(...) builds a
     * Head in one expression.
     */
    public static class Head {

        @XStreamAlias("InstitutionID")
        private String institutionID;
        @XStreamAlias("TxCode")
        private String txCode;
        @XStreamAlias("TxSN")
        private String txSN;

        public String getInstitutionID() {
            return institutionID;
        }

        public Head setInstitutionID(String institutionID) {
            this.institutionID = institutionID;
            return this;
        }

        public String getTxCode() {
            return txCode;
        }

        public Head setTxCode(String txCode) {
            this.txCode = txCode;
            return this;
        }

        public String getTxSN() {
            return txSN;
        }

        public Head setTxSN(String txSN) {
            this.txSN = txSN;
            return this;
        }
    }

    /**
     * Every value, including the amount, is a string, so the caller fixes its format and units
     * before setting it.
     */
    public static class Body {

        @XStreamAlias("Amount")
        private String amount;
        @XStreamAlias("BankID")
        private String bankID;
        @XStreamAlias("AccountType")
        private String accountType;
        @XStreamAlias("AccountName")
        private String accountName;
        @XStreamAlias("AccountNumber")
        private String accountNumber;
        @XStreamAlias("Note")
        private String note;
        /**
         * Each field maps to the capitalised element name given in its alias. Renaming a Java
         * field leaves the XML unchanged, but changing an alias changes the element name written
         * out.
         */
        @XStreamAlias("SettlementFlag")
        private String settlementFlag;

        public String getAmount() {
            return amount;
        }

        public Body setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public String getBankID() {
            return bankID;
        }

        public Body setBankID(String bankID) {
            this.bankID = bankID;
            return this;
        }

        public String getAccountType() {
            return accountType;
        }

        public Body setAccountType(String accountType) {
            this.accountType = accountType;
            return this;
        }

        public String getAccountName() {
            return accountName;
        }

        public Body setAccountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public Body setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
            return this;
        }

        public String getNote() {
            return note;
        }

        public Body setNote(String note) {
            this.note = note;
            return this;
        }

        public String getSettlementFlag() {
            return settlementFlag;
        }

        public Body setSettlementFlag(String settlementFlag) {
            this.settlementFlag = settlementFlag;
            return this;
        }
    }
}
