/*
 * Holds one music entry for a user: the track name, singer, owner uid and user music id. Each is
 * set and read as a plain field, with no validation and no defaults beyond Java's zero and null.
 */
package com.jalvetor.mutter.manage.api.bean;

public class MusicBean {

    private String name;
    private String singer;
    private int uid;
    private int userMusicId;

    public String getName() {
        return name;
    }

    public String getSinger() {
        return singer;
    }

    public int getUid() {
        return uid;
    }

    public int getUserMusicId() {
        return userMusicId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserMusicId(int userMusicId) {
        this.userMusicId = userMusicId;
    }
}
