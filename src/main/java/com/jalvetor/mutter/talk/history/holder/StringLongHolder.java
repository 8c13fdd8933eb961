package com.jalvetor.mutter.talk.history.holder;

/**
 * Pairs a string with a long time; both fields are public and stored exactly as passed.
 */
public class StringLongHolder {
    public String text;
    public long time;

    public StringLongHolder(String text, long time) {
        this.text = text;
        this.time = time;
    }
}
