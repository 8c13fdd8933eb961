package com.jalvetor.mutter.contract.event;

/** Holds a String value. */
public class StringHolder {
    /**
     * Public and mutable; may be null if constructed with null.
     */
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
