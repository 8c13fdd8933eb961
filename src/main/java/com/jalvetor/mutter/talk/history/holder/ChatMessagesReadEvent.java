/*
 * Carries a String and a long time, both public and mutable fields set by the constructor.
 */
package com.jalvetor.mutter.talk.history.holder;

public class ChatMessagesReadEvent {
    public String text;
    public long time;

    public ChatMessagesReadEvent(String text, long time) {
        this.text = text;
        this.time = time;
    }
}
