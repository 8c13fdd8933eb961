/*
 * On each BanMessage, shows the message's user info to the room owner when another user sent it
 * and the logged-in user's userJoinFirstMessage config is on. The view is attached in the
 * constructor, which also registers on the event bus; unregisterEventBus stops delivery.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.contract.EmptyMusicListener;
import com.jalvetor.mutter.contract.UserInfoView;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.manage.api.message.room.BanMessage;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinMessagePresenter extends BasePresenter<UserInfoView> implements EmptyMusicListener {

    public JoinMessagePresenter(UserInfoView view) {
        super(view);
        EventBusUtils.register(this);
    }

    public void unregisterEventBus(){
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BanMessage message) {
        // The sender's uid is compared with the logged-in user's, so the owner's own messages
        // never show a card.
        if (RoomMicController.getInstance().isRoomOwner() && message.userId != LoginManager.getInstance().getUser().uid) {
           if (LoginManager.getInstance().getUser().configs.userJoinFirstMessage) {
               notifyViews(view -> view.showUserInfo(message.userInfo));
           }
        }
    }

}
