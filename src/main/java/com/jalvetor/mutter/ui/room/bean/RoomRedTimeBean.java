/*
 * Holds a single public int time, read and written directly with no accessors.
 */
package com.jalvetor.mutter.ui.room.bean;

public class RoomRedTimeBean {
    public int time; //时间
}
