/*
 * Pairs a room's ExtInfo with a label string; the constructor stores both public fields as given,
 * with no copying or null checks.
 */
package com.jalvetor.mutter.home.room.state;

import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

public class RoomExtras {

    public RoomsInfo.ExtInfo extInfo;
    public String label;

    public RoomExtras(RoomsInfo.ExtInfo extInfo, String label) {
        this.extInfo = extInfo;
        this.label = label;
    }
}
