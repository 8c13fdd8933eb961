/*
 * Carries a room id, goods id, pair level and two string lists of head pictures and names, all set
 * and read through accessors. The numbers start at 0 and both lists start null, so readers need a
 * null check before use. Nothing here keeps the two lists the same length or in matching order.
 */
package com.jalvetor.mutter.ui.room.bean;

import java.util.List;

public class OmiaiSuccessEvent {
    int roomId = 0;
    int goodsId = 0;
    int pairLevel = 0;
    List<String> userHeadPics = null;
    List<String> userNames = null;

    public int getGoodsId() {
        return goodsId;
    }

    public int getPairLevel() {
        return pairLevel;
    }

    public int getRoomId() {
        return roomId;
    }

    public List<String> getUserHeadPics() {
        return userHeadPics;
    }

    public List<String> getUserNames() {
        return userNames;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setPairLevel(int pairLevel) {
        this.pairLevel = pairLevel;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserHeadPics(List<String> userHeadPics) {
        this.userHeadPics = userHeadPics;
    }

    public void setUserNames(List<String> userNames) {
        this.userNames = userNames;
    }
}
