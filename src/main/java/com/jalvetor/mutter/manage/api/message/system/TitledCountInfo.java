/*
 * Serializable holder of a title, subtitle and count with plain accessors. It does no parsing, and
 * its fields start as null and 0.
 */
package com.jalvetor.mutter.manage.api.message.system;

import java.io.Serializable;

public class TitledCountInfo implements Serializable {
    private String title;
    private String subtitle;
    private int count;

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
