/*
 * Mutable boolean holder; the no-argument constructor leaves enabled at false.
 */
package com.jalvetor.mutter.model;

public class EnabledBean {

    public EnabledBean() {

    }

    public EnabledBean(boolean state) {
        enabled = state;
    }

    public boolean enabled = false;
}
