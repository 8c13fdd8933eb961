/*
 * Pairs two strings, a label and a value, in public mutable fields, storing nulls as given.
 */
package com.jalvetor.mutter.cache.count;

public class LabelValue {
    public String label;
    public String value;

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
