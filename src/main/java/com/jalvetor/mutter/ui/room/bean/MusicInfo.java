package com.jalvetor.mutter.ui.room.bean;

/**
 * The song playing in a room and who plays it, parsed from the room's music field.
 */
public class MusicInfo {

    private int userId;
    private String userName;
    private String songName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }
}
