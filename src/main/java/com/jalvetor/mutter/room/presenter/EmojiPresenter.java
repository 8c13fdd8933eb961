/*
 * Loads the room emoji map and sends emoji messages for a room and mic index, forwarding outcomes
 * to the attached EmojPanelView through notifyViews. Loading and sending are independent: each
 * call issues one request to RoomEmojiModel and reports from that request's observer.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.EmojPanelView;
import com.jalvetor.mutter.contract.EmojSender;
import com.jalvetor.mutter.contract.RoomEmojiApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.model.RoomEmojiModel;

import java.util.List;
import java.util.Map;

public class EmojiPresenter extends BasePresenter<EmojPanelView> implements EmojSender {
    RoomEmojiApi model = new RoomEmojiModel();

    public EmojiPresenter(EmojPanelView view) {
        super(view);
    }

    @Override
    public void loadEmojiList() {
        // The map is passed to the view as received; a failed load notifies no view.
        model.getEmojiMap(new BaseObserver<Map<String, List<Emoj>>>() {
            @Override
            public void onSuccess(Map<String, List<Emoj>> datas) {
                notifyViews(view -> view.showEmojiList(datas));
            }

            @Override
            public void onFailure(ApiException e) {
            }
        });
    }

    @Override
    public void sendEmoji(int roomId, int micIndex, int emojiId) {
        int emojiType;
        String userInputEmoji = "";
        // Ids 123-127 are sent as their own type; any other id is sent as type 2 with the id as text
        if (emojiId == 124 || emojiId == 125 || emojiId == 126 || emojiId == 127 || emojiId == 123) {
            emojiType = emojiId;
        } else {
            emojiType = 2;
            userInputEmoji = emojiId + "";
        }
        model.sendEmojiMessage(roomId, micIndex, emojiType, UserInfo.BuildSelf(), userInputEmoji, new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // The response string is parsed as an int, and any parse failure leaves 0, so "37"
                // gives 37 while "abc" gives 0.
                int health = 0;
                try {
                    health = Integer.valueOf(data);
                } catch (Exception e) {
                }
                int id = emojiId;
                // For id 123 the view always gets 1 whatever the response says: id 123 with "37"
                // reports (123, 1), while id 50 with "37" reports (50, 37).
                int finalHealth = id == 123 ? 1 : health;
                notifyViews(view -> view.onEmojiSent(id,finalHealth));
            }
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onEmojiSendFailed());
            }
        });
    }
}
