/*
 * Public fields for one notice; the string fields start as empty strings rather than null, and
 * numbers and flags start at 0 and false.
 */
package com.jalvetor.mutter.ui.room.bean;

public class NoticeMessage {

    public String userAvatar = "";
    public String toUserAvatar = "";
    public int userId;
    public int type;
    public int roomId;
    public String icon = "";
    public String nickname = "";
    public String content = "";
    public int goodsId;
    public int isRoom;
    public boolean isNoble;
    public boolean superEmperor;
}
