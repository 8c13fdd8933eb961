/*
 * Fetches emoji grouped by string key into lists, and sends one emoji message to a room, returning
 * a String through its observer.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;

import java.util.List;
import java.util.Map;

public interface RoomEmojiApi {

    void getEmojiMap(BaseObserver<Map<String, List<Emoj>>> o);

    void sendEmojiMessage(int roomId, int channel, int setId, UserInfo user, String emotion, BaseObserver<String> o);
}
