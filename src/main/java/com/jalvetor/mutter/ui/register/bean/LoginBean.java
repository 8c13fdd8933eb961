/*
 * Holds one flag, read and written through isInternal and setInternal.
 */
package com.jalvetor.mutter.ui.register.bean;

public class LoginBean {


    private boolean isInternal;

    public boolean isInternal() {
        return isInternal;
    }

    public void setInternal(boolean internal) {
        isInternal = internal;
    }
}
