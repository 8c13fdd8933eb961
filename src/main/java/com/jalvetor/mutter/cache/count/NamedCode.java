/*
 * Pairs an int code with a name string in public writable fields.
 */
package com.jalvetor.mutter.cache.count;

public class NamedCode {
    public int code;
    public String name;

    public NamedCode(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
