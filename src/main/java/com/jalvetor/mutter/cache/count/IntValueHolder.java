/*
 * Wraps a single int value in a public mutable field set by the constructor.
 */
package com.jalvetor.mutter.cache.count;

public class IntValueHolder {
    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
