package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.room.bean.Emoj;

import java.util.List;
import java.util.Map;

public interface EmojPanelView extends BaseView {

    /**
     * Takes the same grouped map that RoomEmojiApi.fetchEmojMap returns.
     */
    void showEmojs(Map<String, List<Emoj>> map);
    void showLoading();
    void showPage(int page, int total);
}
