package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * The share parameters a web page hands to the app (title, description, link and icon URL).
 */
public class WebShareInfo {

    private String title;
    private String desc;
    private String url;
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
