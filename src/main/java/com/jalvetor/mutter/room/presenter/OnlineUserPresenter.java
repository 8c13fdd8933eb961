/*
 * Keeps InviteMicView instances in step with the room's online users by forwarding event-bus
 * notifications on the main thread. A users-changed event triggers a full list push read from
 * OnlineUserModel, while enter and leave events forward a single user or a uid. Registration on
 * the bus happens in the constructor.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.cache.count.RoomUserLeftEvent;
import com.jalvetor.mutter.cache.count.RoomUsersChangedEvent;
import com.jalvetor.mutter.cache.count.UserInfoBox;
import com.jalvetor.mutter.contract.InviteMicView;
import com.jalvetor.mutter.contract.OnlinePresenter;
import com.jalvetor.mutter.contract.OnlineUserApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.model.OnlineUserModel;
import com.jalvetor.mutter.utils.EventBusUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineUserPresenter extends BasePresenter<InviteMicView> implements OnlinePresenter {

    OnlineUserApi model = new OnlineUserModel();

    public OnlineUserPresenter() {
        EventBusUtils.register(this);
    }

    /**
     * Calls getUserList once per view, so every attached view triggers its own model read.
     */
    private void pushUserList(InviteMicView view) {
        view.onOnlineUserListChanged(getUserList());
    }

    @Override
    public List<UserInfo> getUserList() {
        return model.getOnlineUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUsersChangedEvent marker) {
        // The event's contents are not read; it only makes every view re-read the whole list.
        notifyViews(this::pushUserList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UserInfoBox box) {
        // UserInfoBox: a user entered the room (RoomUserManager, command 1).
        notifyViews(view -> view.onUserEnter(box.userInfo));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final RoomUserLeftEvent holder) {
        // RoomUserLeftEvent carries the uid of a user who left (RoomUserManager, command 2).
        notifyViews(view -> view.onUserExit(holder.userId));
    }

}
