/*
 * Mutable holder pairing an integer code with a public enabled flag.
 */
package com.jalvetor.mutter.model;

public class CodeFlag {

    public CodeFlag(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }

    public int code;
    public boolean enabled;
}
