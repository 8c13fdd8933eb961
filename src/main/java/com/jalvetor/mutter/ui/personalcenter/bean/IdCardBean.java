/*
 * Holds the two ID-card image URLs, set together through the constructor.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

public class IdCardBean {
    public String idCardFaceUrl;
    public String idCardEmblemUrl;

    /**
     * Stores both arguments as given, with no null or format check.
     */
    public IdCardBean(String idCardFaceUrl, String idCardEmblemUrl) {
        this.idCardFaceUrl = idCardFaceUrl;
        this.idCardEmblemUrl = idCardEmblemUrl;
    }
}
