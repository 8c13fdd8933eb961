/*
 * Marker event with no state; subscribers react to its type alone.
 */
package com.jalvetor.mutter.login.event;

public class OneKeyLoginEvent {

    public OneKeyLoginEvent() {
    }
}
