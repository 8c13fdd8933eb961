/*
 * Holds a public id and image string for one room background, accessed directly.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

public class RoomBglListBean {

    public int roomBgId;
    public String roomBgImg;

}
