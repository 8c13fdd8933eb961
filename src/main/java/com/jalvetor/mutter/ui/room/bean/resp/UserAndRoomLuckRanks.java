/*
 * Pairs a user ranking response with a room ranking response so both travel as one value; each
 * side stays null until its setter is called.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

public class UserAndRoomLuckRanks {
    UserGiftRanksInfoBean userGiftRanksInfoBean;
    RoomGiftRanksInfoBean roomGiftRanksInfoBean;

    public RoomGiftRanksInfoBean getRoomGiftRanksInfoBean() {
        return roomGiftRanksInfoBean;
    }

    public UserGiftRanksInfoBean getUserGiftRanksInfoBean() {
        return userGiftRanksInfoBean;
    }

    public void setRoomGiftRanksInfoBean(RoomGiftRanksInfoBean roomGiftRanksInfoBean) {
        this.roomGiftRanksInfoBean = roomGiftRanksInfoBean;
    }

    public void setUserGiftRanksInfoBean(UserGiftRanksInfoBean userGiftRanksInfoBean) {
        this.userGiftRanksInfoBean = userGiftRanksInfoBean;
    }
}
