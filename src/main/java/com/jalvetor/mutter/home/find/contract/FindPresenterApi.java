/*
 * Actions the find page asks of its presenter, with results returned through FindView.
 */
package com.jalvetor.mutter.home.find.contract;

/**
 * 功能描述：发现页 接口
 */
public interface FindPresenterApi {

    void loadAudioRooms();

    void searchRooms(String key);

    void loadHotKeywords();
}
