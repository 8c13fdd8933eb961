/*
 * Plain bean carrying an on/off flag and a token string for voice; each getter returns exactly
 * what its setter last stored, defaulting to false and null.
 */
package com.jalvetor.mutter.manage.api.bean;

/**
 * 语音
 */
public class AttendVoiceBean {

    private boolean zegoOpen;
    private String zegoToken;

    public String getZegoToken() {
        return zegoToken;
    }

    public boolean isZegoOpen() {
        return zegoOpen;
    }

    public void setZegoOpen(boolean zegoOpen) {
        this.zegoOpen = zegoOpen;
    }

    public void setZegoToken(String zegoToken) {
        this.zegoToken = zegoToken;
    }
}
