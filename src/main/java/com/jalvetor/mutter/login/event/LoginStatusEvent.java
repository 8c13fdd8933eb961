/*
 * Event carrying only a success flag, set at construction.
 */
package com.jalvetor.mutter.login.event;

public class LoginStatusEvent {
    public boolean success;
    public LoginStatusEvent(boolean success) {
        this.success = success;
    }
}
