package com.jalvetor.mutter.manage.bean;

/**
 * One user-level badge range: levels minLevel..maxLevel (both inclusive) show the badge picUrl.
 * The list is cached under the prefs key LEVEL_BADGE_CONFIG.
 */
public class LevelConfigBean {

    private int minLevel;
    private int maxLevel;
    private String picUrl;

    public int getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
