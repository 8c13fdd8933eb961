/*
 * Holds one banner entry as public fields, with matching getters and setters that read and write
 * those fields directly.
 */
package com.jalvetor.mutter.common.bean;

public class BannerItemBean {
    public String id;
    public int index;
    public String pic;
    public int state;
    public String targetUrl;

    public int time;// 动画时间

    /**
     * Assigns every field unchanged in declaration order; because the fields are public, callers
     * can also change them afterwards without the setters.
     */
    public BannerItemBean(String id, int index, String pic, int state, String targetUrl, int time) {
        this.id = id;
        this.index = index;
        this.pic = pic;
        this.state = state;
        this.targetUrl = targetUrl;
        this.time = time;
    }

    /**
     * Leaves id, pic and targetUrl null and index, state and time at 0, so code that fills fields
     * one by one must set each value it relies on.
     */
    public BannerItemBean() {
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getPic() {
        return pic;
    }

    public int getState() {
        return state;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getTime() {
        return time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTime(int time) {
        this.time = time;
    }

}
