/*
 * Carries an authorization outcome as a mutable success flag and a message.
 */
package com.jalvetor.mutter.login.event;

public class WeChatAuthResultEvent {
    public boolean success;
    public String message;

    public WeChatAuthResultEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
