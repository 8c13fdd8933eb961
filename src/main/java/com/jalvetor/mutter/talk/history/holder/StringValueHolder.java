package com.jalvetor.mutter.talk.history.holder;

/**
 * Mutable box around one string; null is accepted and stored unchanged.
 */
public class StringValueHolder {
    public String text;

    public StringValueHolder(String text) {
        this.text = text;
    }
}
