package com.jalvetor.mutter.talk.history.holder;

/**
 * Mutable box around one int, so the value can be changed after construction by anyone holding it.
 */
public class IntValueHolder {
    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
