/*
 * Holds one named URL as a mutable name and value pair, open both as public fields and through
 * getters and setters; the no-argument constructor leaves both fields null.
 */
package com.jalvetor.mutter.base.db.bean;

public class HostUrlData {
    public String urlName;
    public String urlValue;

    public HostUrlData(String urlName, String urlValue) {
        this.urlName = urlName;
        this.urlValue = urlValue;
    }

    public String getUrlName() {
        return this.urlName;
    }

    public String getUrlValue() {
        return this.urlValue;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public void setUrlValue(String urlValue) {
        this.urlValue = urlValue;
    }

    public HostUrlData() {
    }
}
