package com.jalvetor.mutter.talk.history.holder;

/**
 * Mutable box around one string; null is accepted and stored unchanged.
 */
public class StringWrapper {
    public String text;

    public StringWrapper(String text) {
        this.text = text;
    }
}
