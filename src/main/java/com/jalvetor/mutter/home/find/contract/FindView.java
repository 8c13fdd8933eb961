/*
 * Callbacks the find page view receives: audio room lists, search results and hot keywords, plus
 * error callbacks for audio rooms and search that carry only an integer error code.
 */
package com.jalvetor.mutter.home.find.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

import java.util.List;

/**
 * 功能描述：发现页 接口
 */
public interface FindView extends BaseView {
    void showAudioRooms(List<RoomsInfo.AudioRoomInfo> audioRooms);

    void showAudioRoomsError(int code);

    void showSearchResult(RoomsInfo rooms);

    void showSearchError(int code);

    void showHotKeywords(List<String> keywords);
}
