package com.jalvetor.mutter.manage.bean;

/**
 * One title (称谓) a user may carry.
 */
public class TitleBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
