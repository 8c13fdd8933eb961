/*
 * Carries one String in a public, mutable field set by the constructor.
 */
package com.jalvetor.mutter.talk.history.holder;

public class PrivateChatMessageAddedEvent {
    public String text;

    public PrivateChatMessageAddedEvent(String text) {
        this.text = text;
    }
}
