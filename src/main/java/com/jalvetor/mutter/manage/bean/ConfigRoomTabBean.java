/*
 * A serializable holder for one list of room tab entries.
 */
package com.jalvetor.mutter.manage.bean;

import com.jalvetor.mutter.ui.home.bean.RoomTabInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 房间tab配置
 */
public class ConfigRoomTabBean implements Serializable {

    /**
     * Serializing the bean requires the list object and each element to be serializable.
     */
    private List<RoomTabInfo> roomCategory2;

    public List<RoomTabInfo> getRoomCategory2() {
        return roomCategory2;
    }

    public void setRoomCategory2(List<RoomTabInfo> roomCategory2) {
        this.roomCategory2 = roomCategory2;
    }
}
