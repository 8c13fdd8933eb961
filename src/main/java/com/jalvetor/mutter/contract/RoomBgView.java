package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;

import java.util.List;

public interface RoomBgView extends BaseView {
    void showBgSelected(int index);
    void showBgList(List<RoomBglListBean> list);
    void showLoading();
    void hideLoading();
    /**
     * The view receives the index of the background that was removed.
     */
    void onBgDeleted(int index);
    void showError(int code);
}
