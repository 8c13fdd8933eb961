/*
 * Carries one String in a public, mutable field set by the constructor.
 */
package com.jalvetor.mutter.talk.history.holder;

public class PrivateChatChangedEvent {
    public String text;

    public PrivateChatChangedEvent(String text) {
        this.text = text;
    }
}
