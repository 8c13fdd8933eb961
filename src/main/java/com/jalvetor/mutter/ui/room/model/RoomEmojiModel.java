/*
 * Loads the emoji sets through EmojiManager and sends an emoji message through RoomApi.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomEmojiApi;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.EmojiManager;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;

import java.util.List;
import java.util.Map;

public class RoomEmojiModel implements RoomEmojiApi {
    @Override
    public void getEmojiMap(BaseObserver<Map<String, List<Emoj>>> o) {
        // The map arrives on the observer when EmojiManager has it.
        EmojiManager.getInstance().loadEmojis(o);
    }

    @Override
    public void sendEmojiMessage(int roomId, int channel, int setId, UserInfo user, String emotion, BaseObserver<String> o) {
        // Puts the user right after the channel, then a fixed 0, the setId and the emotion text.
        RoomApi.sendVoiceMessageWithBadge(roomId, channel, user, 0, setId, emotion, o);
    }
}
