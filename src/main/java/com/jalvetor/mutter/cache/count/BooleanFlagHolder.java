/*
 * Mutable wrapper for one boolean, set by the constructor and publicly writable.
 */
package com.jalvetor.mutter.cache.count;

public class BooleanFlagHolder {
    public boolean flag;

    public BooleanFlagHolder(boolean flag) {
        this.flag = flag;
    }
}
