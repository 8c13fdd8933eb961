/*
 * Event holding a success flag and a message; QqShareManager posts it for share outcomes.
 */
package com.jalvetor.mutter.login.event;

public class ShareResultEvent {
    public boolean success;
    public String message;

    public ShareResultEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
