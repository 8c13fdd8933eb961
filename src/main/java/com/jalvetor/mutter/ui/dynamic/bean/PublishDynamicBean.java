/*
 * Collects a post before it is sent: text, mentioned users, image paths, an optional voice clip
 * with its duration, a city, a topic and a category. It implements Serializable, so the whole
 * object can be written at once, provided each AtUserInfo in atUsers is serializable. Fields hold
 * only what callers set, with no checks.
 */
package com.jalvetor.mutter.ui.dynamic.bean;

import com.jalvetor.mutter.view.at.AtUserInfo;

import java.io.Serializable;
import java.util.List;

public class PublishDynamicBean implements Serializable {

    private List<AtUserInfo> atUsers;
    private int category;
    private String content;
    /**
     * Null until set. Each entry is a path string, not image data.
     */
    private List<String> imgPaths;
    private String locationCity;
    /**
     * A long, unlike the int fields, so values beyond the int range fit. It defaults to 0.
     */
    private long time;
    /**
     * Stored as a String, although DynamicContentBean stores topicId as an int. Converting between
     * the two needs parsing.
     */
    private String topicId;
    /**
     * An int defaulting to 0. It is only meaningful alongside a non-null voicePath.
     */
    private int voiceDuration;
    private String voicePath;

    public List<AtUserInfo> getAtUsers() {
        return atUsers;
    }

    public int getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgPaths() {
        return imgPaths;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public long getTime() {
        return time;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setAtUsers(List<AtUserInfo> atUsers) {
        this.atUsers = atUsers;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgPaths(List<String> imgPaths) {
        this.imgPaths = imgPaths;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }
}
