/*
 * Presenter calls to apply a chosen background, upload a new one, and load a page of backgrounds.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;

import java.io.File;

public interface RoomBgPresenter {

    void setRoomBackground(int roomId, RoomBglListBean bean, int type);

    void uploadRoomBackground(File file);

    void loadRoomBackgrounds(int page, int type);
}
