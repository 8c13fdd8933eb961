package com.jalvetor.mutter.talk.history.holder;

/**
 * Mutable box around one string; null is accepted and stored unchanged.
 */
public class StringHolder {
    public String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
