/*
 * Carries one int in a public, mutable field set by the constructor.
 */
package com.jalvetor.mutter.talk.history.holder;

public class ChatImageRejectedEvent {
    public int value;

    public ChatImageRejectedEvent(int value) {
        this.value = value;
    }
}
