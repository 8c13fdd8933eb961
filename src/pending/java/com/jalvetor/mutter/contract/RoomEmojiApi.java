package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;

import java.util.List;
import java.util.Map;

public interface RoomEmojiApi {

    /**
     * The send result comes back as a String through the callback.
     */
    void sendEmoj(int param1, int param2, int param3, UserInfo param4, String param5, BaseObserver<String> callback);
    /**
     * Emoji are grouped by a String key, one list for each key.
     */
    void fetchEmojMap(BaseObserver<Map<String, List<Emoj>>> callback);
}
