package com.jalvetor.mutter.talk.history.holder;

/**
 * Mutable box around one int; the field is public and has no range check.
 */
public class IntValueWrapper {
    public int value;

    public IntValueWrapper(int value) {
        this.value = value;
    }
}
