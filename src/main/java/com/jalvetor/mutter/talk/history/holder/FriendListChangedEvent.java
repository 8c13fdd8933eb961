/*
 * Declares a class with no fields, so instances carry only their type.
 */
package com.jalvetor.mutter.talk.history.holder;

public class FriendListChangedEvent {
    public FriendListChangedEvent() {
    }
}
