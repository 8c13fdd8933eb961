/*
 * Event wrapping a single public int index given at construction.
 */
package com.jalvetor.mutter.event;

public class IndexEvent {
    public int index;

    public IndexEvent(int index) {
        this.index = index;
    }

}
