/*
 * Mutable wrapper for one int count, public and changeable after construction.
 */
package com.jalvetor.mutter.cache.count;

public class CountHolder2 {
    public int count;

    public CountHolder2(int count) {
        this.count = count;
    }
}
