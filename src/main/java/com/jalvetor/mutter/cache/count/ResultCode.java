/*
 * Pairs an int code with a text string, both public and writable.
 */
package com.jalvetor.mutter.cache.count;

public class ResultCode {
    public int code;
    public String text;

    public ResultCode(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
