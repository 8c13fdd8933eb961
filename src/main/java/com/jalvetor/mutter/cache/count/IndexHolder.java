/*
 * Wraps a single int index in a public mutable field set by the constructor.
 */
package com.jalvetor.mutter.cache.count;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
