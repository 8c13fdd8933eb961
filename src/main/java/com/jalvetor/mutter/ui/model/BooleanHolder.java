/*
 * Mutable wrapper around one boolean, changeable through its public field.
 */
package com.jalvetor.mutter.ui.model;

public class BooleanHolder {
    public boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
