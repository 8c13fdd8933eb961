/*
 * Mutable holder for one boolean, set at construction and writable afterwards.
 */
package com.jalvetor.mutter.home.room.state;

/**
 * 功能描述：包装 bool类型
 */
public class BoolFlag {
    public boolean value;

    public BoolFlag(boolean value) {
        this.value = value;
    }
}
