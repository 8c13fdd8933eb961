package com.jalvetor.mutter.ui.home.bean;

/**
 * The payload of a refused login for an abnormal account or an emulator: the message to show and
 * the contact to reach.
 */
public class TrustBean {

    private String message;
    private String contact;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
