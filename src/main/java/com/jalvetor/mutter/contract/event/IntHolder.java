package com.jalvetor.mutter.contract.event;

/** Holds an int value. */
public class IntHolder {
    /**
     * Public and mutable, so any holder of the instance may overwrite it.
     */
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
