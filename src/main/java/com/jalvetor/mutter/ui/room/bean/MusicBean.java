/*
 * Plain data holder for one music track: ids, uploader and singer names, picture and file URLs, a
 * state code, size, duration, creation time, play time and a code string. Each field has one
 * getter and one setter that pass the value through as given, with no checks, so unset numbers
 * read 0 and unset strings read null.
 */
package com.jalvetor.mutter.ui.room.bean;

public class MusicBean {

    /**
     * musicId and userId are separate ints, and no code here ties userId to uploaderUserName.
     */
    private int musicId;
    private String uploaderUserName;
    private String musicPic;
    private String musicSinger;
    private String musicUrl;
    private int musicState;
    private int userId;
    /**
     * Size, creation time and duration are long while playTime is an int, so values passed to
     * setPlayTime are limited to the int range.
     */
    private long musicSize;
    private long createTime;
    private int playTime;
    private long musicDuration;
    private String musicCode;
    private String musicName;

    public long getCreateTime() {
        return this.createTime;
    }

    public String getMusicCode() {
        return this.musicCode;
    }

    public long getMusicDuration() {
        return this.musicDuration;
    }

    public int getMusicId() {
        return this.musicId;
    }

    public String getMusicName() {
        return this.musicName;
    }

    public String getMusicPic() {
        return this.musicPic;
    }

    public String getMusicSinger() {
        return this.musicSinger;
    }

    public long getMusicSize() {
        return this.musicSize;
    }

    public int getMusicState() {
        return this.musicState;
    }

    /**
     * Returns the stored URL as is, or null when it was never set.
     */
    public String getMusicUrl() {
        return this.musicUrl;
    }

    public int getPlayTime() {
        return this.playTime;
    }

    public String getUploaderUserName() {
        return this.uploaderUserName;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMusicCode(String musicCode) {
        this.musicCode = musicCode;
    }

    public void setMusicDuration(long musicDuration) {
        this.musicDuration = musicDuration;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicPic(String musicPic) {
        this.musicPic = musicPic;
    }

    public void setMusicSinger(String musicSinger) {
        this.musicSinger = musicSinger;
    }

    public void setMusicSize(long musicSize) {
        this.musicSize = musicSize;
    }

    /**
     * Accepts any int; no state values are defined or checked here.
     */
    public void setMusicState(int musicState) {
        this.musicState = musicState;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setUploaderUserName(String uploaderUserName) {
        this.uploaderUserName = uploaderUserName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
