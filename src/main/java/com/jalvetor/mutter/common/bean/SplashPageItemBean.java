/*
 * Holds one entry of SplashPageBean's list: id, index, pic, state, targetUrl and time, all public
 * and mirrored by plain getters and setters.
 */
package com.jalvetor.mutter.common.bean;

public class SplashPageItemBean{

    public String id;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int index;
    public String pic;
    public int state;

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String targetUrl;
    public int time;

    /**
     * The pageLink argument is stored in targetUrl, which getTargetUrl returns.
     */
    public SplashPageItemBean(String id, int index, String pic, int state, String pageLink, int time) {
        this.id = id;
        this.index = index;
        this.pic = pic;
        this.state = state;
        this.targetUrl = pageLink;
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }



    /**
     * Leaves id, pic and targetUrl null and the ints 0.
     */
    public SplashPageItemBean() {
    }


    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
