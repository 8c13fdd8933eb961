/*
 * Event holding a success flag and a message; QqShareManager posts it for login outcomes.
 */
package com.jalvetor.mutter.login.event;

public class LoginResultEvent {
    public boolean success;
    public String message;

    public LoginResultEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
