package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;

import java.util.List;

public interface PlayInfoView extends BaseView {

    /**
     * Shows the same RoomStartInfo list that RoomStartApi loads.
     */
    void showInfos(List<RoomStartInfo> list);
    void showLoading();
}
