/*
 * Carries one int in a public, mutable field set by the constructor.
 */
package com.jalvetor.mutter.talk.history.holder;

public class FriendRelationChangedEvent {
    public int value;

    public FriendRelationChangedEvent(int value) {
        this.value = value;
    }
}
