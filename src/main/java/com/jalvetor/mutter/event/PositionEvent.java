/*
 * Event holding an int position; the only constructor always overwrites the -1 initializer.
 */
package com.jalvetor.mutter.event;

public class PositionEvent {

    public int position = -1;

    public PositionEvent(int position) {
        this.position = position;
    }
}
