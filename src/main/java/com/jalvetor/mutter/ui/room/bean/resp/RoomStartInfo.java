/*
 * Plain holder for a play title and play info text, set and read through accessors with no checks
 * or defaults beyond null.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

public class RoomStartInfo {
    private String playInfo;
    private String playTitle;

    public String getPlayInfo() {
        return playInfo;
    }

    public String getPlayTitle() {
        return playTitle;
    }

    public void setPlayInfo(String playInfo) {
        this.playInfo = playInfo;
    }

    public void setPlayTitle(String playTitle) {
        this.playTitle = playTitle;
    }
}
