/*
 * Record of one gift send between two users. One side has plain fields for id, nickname, avatar
 * and surfing, and the other has matching fields prefixed with "to". The record also holds the
 * gift id, the count and a time. Every accessor stores or returns its value as given, with no
 * checks or defaults beyond Java's zero and null.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

public class GiftRecordSfBean {

    /**
     * giftId identifies the gift type. giftNum is how many were sent in this one record.
     */
    private int giftId;
    private String toNickName;
    private int giftNum;
    private String headPic;
    /**
     * toSurfing is the receiver-side counterpart of surfing. Both are plain ints.
     */
    private int toSurfing;
    private int toUserId;
    private String nickName;
    /**
     * This is the only long field here. No unit or time zone is fixed by this class.
     */
    private long time;
    private int surfing;
    private int userId;
    private String toHeadPic;

    public int getGiftId() {
        return giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSurfing() {
        return surfing;
    }

    public long getTime() {
        return time;
    }

    public String getToHeadPic() {
        return toHeadPic;
    }

    public String getToNickName() {
        return toNickName;
    }

    public int getToSurfing() {
        return toSurfing;
    }

    public int getToUserId() {
        return toUserId;
    }

    public int getUserId() {
        return userId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSurfing(int surfing) {
        this.surfing = surfing;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setToHeadPic(String toHeadPic) {
        this.toHeadPic = toHeadPic;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public void setToSurfing(int toSurfing) {
        this.toSurfing = toSurfing;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


}
