/*
 * Field-only, mutable holder for one room-join notice, with images given both as Strings and as
 * ints, and styled text kept in an Android SpannableStringBuilder.
 */
package com.jalvetor.mutter.ui.room.bean;

import android.text.SpannableStringBuilder;

public class RoomJoinMessage {
    public String arrowStr1;
    public String arrowStr2;
    public String arrowStr3;
    public String startImg;
    public String centerImg;
    public String endImg;
    public SpannableStringBuilder text;
    public int type;
    public int startImgInt;
    public int centerImgInt;
    public int endImgInt;
    public int openPlace;
    public int roomId;
    public boolean isNoble;
    public int userId;
    public int benefit;
    public int isRoom;
}
