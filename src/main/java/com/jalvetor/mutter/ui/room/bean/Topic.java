/*
 * A room topic record whose identity rests only on topicId. hashCode returns topicId, and equals
 * compares hash codes, so two topics with the same id are equal even if their names, adders, times
 * or backgrounds differ. In a HashSet the second such topic is treated as a duplicate.
 */
package com.jalvetor.mutter.ui.room.bean;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class Topic {

    private int topicId;
    private String topicName;
    private UserInfo addedUser;
    private long addTime;
    private String topicBgUrl; //话题背景

    @Override
    public boolean equals(Object o) {
        // A null argument fails the instanceof test and gives false. An instance of a subclass
        // with the same topicId counts as equal.
        if (o instanceof Topic) {
            return hashCode() == o.hashCode();
        } else {
            return false;
        }
    }

    public long getAddTime() {
        return addTime;
    }

    public UserInfo getAddedUser() {
        return addedUser;
    }

    public String getTopicBgUrl() {
        return topicBgUrl;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    @Override
    public int hashCode() {
        return topicId;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAddedUser(UserInfo addedUser) {
        this.addedUser = addedUser;
    }

    public void setTopicBgUrl(String topicBgUrl) {
        this.topicBgUrl = topicBgUrl;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
