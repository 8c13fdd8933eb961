/*
 * Carries one notification: sender and receiver users, a room id, a gift object with its count, a
 * name and picture, an int type and a long time. Identity rests on time alone, because equals and
 * hashCode both read only that field. Two instances with the same time therefore collapse into one
 * entry in a HashSet or HashMap, whatever their other fields hold.
 */
package com.jalvetor.mutter.ui.cp.bean;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class GlobalNotification {
    private Object giftInfo;
    private  int giftNum;
    private  String name;
    private  String pic;
    private UserInfo receiver;
    private int roomId;
    private UserInfo sender;
    private  long time;
    /**
     * Starts at 0, so a notification whose type is never set reads as type 0.
     */
    private  int type =0;
    public int typetypetype = 0 ;


    /**
     * Returns true only for another GlobalNotification with the same time. A null argument fails
     * the instanceof check and returns false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof GlobalNotification)) {
            return false;
        }
        if (this.time==((GlobalNotification) obj).time) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit time into 32 bits by XOR-ing its high and low halves, the same way
        // Long.hashCode does, so equal times always give equal hashes.
        return (int) (time ^ (time >>> 32));
    }

    public Object getGiftInfo() {
        return giftInfo;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public UserInfo getReceiver() {
        return receiver;
    }

    public int getRoomId() {
        return roomId;
    }

    public UserInfo getSender() {
        return sender;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setGiftInfo(Object giftInfo) {
        this.giftInfo = giftInfo;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setReceiver(UserInfo receiver) {
        this.receiver = receiver;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSender(UserInfo sender) {
        this.sender = sender;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
