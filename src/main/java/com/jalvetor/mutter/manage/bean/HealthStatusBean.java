/*
 * A serializable holder for a single youth-model switch, which defaults to false.
 */
package com.jalvetor.mutter.manage.bean;

import java.io.Serializable;

/**
 * 健康状态
 */
public class HealthStatusBean implements Serializable {
    private boolean youthModelOpen;

    public boolean isYouthModelOpen() {
        return youthModelOpen;
    }

    public void setYouthModelOpen(boolean youthModelOpen) {
        this.youthModelOpen = youthModelOpen;
    }
}
