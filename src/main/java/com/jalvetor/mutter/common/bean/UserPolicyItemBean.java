/*
 * Holds one policy entry: id, title, content, a show flag and the long values ct and ut, all
 * public with plain getters and setters.
 */
package com.jalvetor.mutter.common.bean;

public class UserPolicyItemBean{

    /**
     * Boxed Long, so unlike the other numeric fields it can be null, which is what the no-argument
     * constructor leaves it as.
     */
    public Long id;



    public String title;
    public String content;

    /**
     * The boolean getter is named getShow rather than isShow.
     */
    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean show;

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public long ct;

    public long getUt() {
        return ut;
    }

    public void setUt(long ut) {
        this.ut = ut;
    }

    public long ut;

    public UserPolicyItemBean(Long id, String title, String content, boolean show, long ct, long ut) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.show = show;
        this.ct = ct;
        this.ut = ut;
    }

    public UserPolicyItemBean() {
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
