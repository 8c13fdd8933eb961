/*
 * Describes one selectable topic by id, name, image, color and extra text, plus a selected flag
 * and a select time; every field is stored and returned as given, with no validation.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

public class TalkInfoBean {

    private String color;
    /**
     * Separate from the selected flag: setSelected leaves this value unchanged, so a caller
     * marking a topic must set both.
     */
    private long selectTime;
    /**
     * Starts false, as boolean fields do, until setSelected(true) is called.
     */
    private boolean selected;
    private String topicExt;
    /**
     * Stays 0 until set, since nothing here assigns a default id.
     */
    private int topicId;
    private String topicImg;
    private String topicName;

    public String getColor() {
        return color;
    }

    public long getSelectTime() {
        return selectTime;
    }

    public String getTopicExt() {
        return topicExt;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public String getTopicName() {
        return topicName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSelectTime(long selectTime) {
        this.selectTime = selectTime;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTopicExt(String topicExt) {
        this.topicExt = topicExt;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

}
