/*
 * Models a status query as an XStream-mapped object tree: a root element with a version attribute
 * and a nested head of three values. The Head setters return the Head itself, so its values can be
 * set in one chained expression before it is attached with setHead.
 */
package com.zenvilix.pay.domain.channel.zhongjin;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Withhold status query (TxCode 2020), written as XML by XStream.
 */
@XStreamAlias("Request")
public class ZJQueryRequest {

    /**
     * Written as an attribute of the root element rather than as a child element.
     */
    @XStreamAsAttribute
    private String version;
    @XStreamAlias("Head")
    private Head head;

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

    /**
     * Static nested, so a Head can be built on its own without a request instance.
     */
    public static class Head {

        @XStreamAlias("InstitutionID")
        private String institutionID;
        @XStreamAlias("TxCode")
        private String txCode;
        /**
         * Emitted as a TxSN element. XStream leaves a null field out of its output.
         */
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
}
