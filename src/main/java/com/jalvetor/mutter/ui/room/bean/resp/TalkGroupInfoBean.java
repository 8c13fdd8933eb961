/*
 * Groups topics under one named heading with a color string; setTopics stores the given list
 * reference and getTopics returns that same list.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import java.util.List;

public class TalkGroupInfoBean {

    private String color;
    private String topicGroupName;
    /**
     * Null until setTopics is called; each entry is a TalkInfoBean.
     */
    private List<TalkInfoBean> topics;

    public String getColor() {
        return color;
    }

    public String getTopicGroupName() {
        return topicGroupName;
    }

    public List<TalkInfoBean> getTopics() {
        return topics;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTopicGroupName(String topicGroupName) {
        this.topicGroupName = topicGroupName;
    }

    public void setTopics(List<TalkInfoBean> topics) {
        this.topics = topics;
    }


}
