/*
 * Holds one contact entry, with a name, a relation and a mobile, all as free text; ExtraData keeps
 * a list of these.
 */
package com.zenvilix.pay.client.domain.payment.request;

import java.io.Serializable;

public class Contact implements Serializable {

    private static final long serialVersionUID = 1L;

    private String contactName;
    /**
     * The relation is plain text rather than an enum, so any value is accepted as it is.
     */
    private String contactRelation;
    private String contactMobile;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactRelation() {
        return contactRelation;
    }

    public void setContactRelation(String contactRelation) {
        this.contactRelation = contactRelation;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }
}
