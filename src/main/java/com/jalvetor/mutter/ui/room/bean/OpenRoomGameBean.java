/*
 * Holds one public string code, null until assigned.
 */
package com.jalvetor.mutter.ui.room.bean;

public class OpenRoomGameBean {

    public String code;
}
