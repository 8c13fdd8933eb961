/*
 * Carries one unread count as a long, which reads 0 until set, with plain accessors.
 */
package com.jalvetor.mutter.ui.dynamic.bean;

public class DynamicNewsNumBean {

    private long unread;

    public long getUnread() {
        return unread;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }
}
