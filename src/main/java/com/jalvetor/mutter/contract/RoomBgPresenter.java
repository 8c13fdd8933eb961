package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;

import java.io.File;

public interface RoomBgPresenter {

    /**
     * uploadBg takes only the file; no room id is passed.
     */
    void uploadBg(File param1);
    void selectBg(int param1, RoomBglListBean bean, int index);
    void removeBg(int param1, int index);
}
