/*
 * Mutable holder for one int, set at construction and writable afterwards.
 */
package com.jalvetor.mutter.home.room.state;

public class IntValue {
    public int value;

    public IntValue(int i) {
        this.value = i;
    }
}
