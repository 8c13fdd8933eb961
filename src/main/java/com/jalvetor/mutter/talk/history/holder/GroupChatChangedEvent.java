/*
 * Carries one String in a public, mutable field set by the constructor.
 */
package com.jalvetor.mutter.talk.history.holder;

public class GroupChatChangedEvent {
    public String text;

    public GroupChatChangedEvent(String text) {
        this.text = text;
    }
}
