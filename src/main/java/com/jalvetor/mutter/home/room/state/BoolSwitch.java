/*
 * Mutable boolean holder whose enabled field is false unless the constructor argument sets it.
 */
package com.jalvetor.mutter.home.room.state;

/**
 * 功能描述：带开关的bool,默认是关闭的
 */
public class BoolSwitch {
    public boolean enabled = false;

    public BoolSwitch() {
    }

    public BoolSwitch(boolean enabled) {
        this.enabled = enabled;
    }
}
