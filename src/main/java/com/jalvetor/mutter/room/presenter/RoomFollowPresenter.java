/*
 * Handles following a room, fetching room info and managing users through a RoomMicModel, and
 * decides when to show a follow guide. The constructor registers with EventBus, so follow and ban
 * messages arrive on the main thread. Two gates control the guide. A stored preference flag makes
 * the first successful follow post a FollowRoomTipEvent once. The canShowFollowTip field allows at
 * most one in-room guide until a ban message names the current user.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.home.room.state.FollowRoomTipEvent;
import com.jalvetor.mutter.contract.RoomFollowView;
import com.jalvetor.mutter.contract.RoomMicApi;
import com.jalvetor.mutter.contract.RoomPresenter;
import com.jalvetor.mutter.manage.api.message.room.BanMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomFollowMessage;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.model.RoomMicModel;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomFollowPresenter extends BasePresenter<RoomFollowView> implements RoomPresenter {
    private List<Room> rooms = new ArrayList<>();
    private RoomMicApi roomModel = new RoomMicModel();
    private boolean canShowFollowTip = true;

    public RoomFollowPresenter() {
        EventBusUtils.register(this);
    }

    @Override
    public void followRoom(int roomId, int uid) {
        // The follow is carried by the model's leaveMicSeat call, and its outcome is reported to
        // the view as the follow result.
        roomModel.leaveMicSeat(roomId, uid, new BaseObserver() {
            @Override
            public void onSuccess(Object bean) {
                // 第一次关注房间 发送关注引导提示事件
                int tip = SharedPrefsHelper.getInstance().getIntOrDefault("FOLLOW_ROOM_GUIDE_TIP", 0);
                // The stored value stays 0 until the first successful follow writes 1, so later
                // follows skip the tip event.
                if (tip == 0) {
                    SharedPrefsHelper.getInstance().putInt("FOLLOW_ROOM_GUIDE_TIP", 1);
                    EventBus.getDefault().post(new FollowRoomTipEvent());
                }

                notifyViews(view -> view.onFollowSuccess());
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onFollowFailed(e.getCode()));
            }
        });
    }

    @Override
    public void fetchRoomInfo(int roomId) {
        roomModel.fetchSeatInfo(roomId, new BaseObserver() {
            @Override
            public void onSuccess(Object bean) {
                notifyViews(view -> view.onFetchRoomInfoSuccess());
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onFetchRoomInfoFailed(e.getCode()));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFollowMessage msg) {
        Room room = RoomMicController.getInstance().getRoom();
        // The guide is considered only when a room is loaded, the user is not its owner and the
        // room is not already followed.
        if (room != null && !RoomMicController.getInstance().isRoomOwner() && !room.isFollow()) {
            // A follow message whose user is the current user is ignored.
            if (msg.userInfo.getUid() != LoginManager.getInstance().getUser().uid) {
                if (canShowFollowTip) {
                    // The flag is cleared before the view is notified, so repeated follow messages
                    // show the guide only once until it is re-armed.
                    canShowFollowTip = false;

                    notifyViews(view -> view.showFollowGuide(msg.userInfo));
                }
            }
        }
    }

    @Override
    public void manageRoomUser(int type, int uid) {
        // type and uid go to the model's takeMicSeat, and the outcome is reported to the view as
        // the manage result.
        roomModel.takeMicSeat(type, uid, new BaseObserver() {
            @Override
            public void onSuccess(Object bean) {
                notifyViews(view -> view.onManageSuccess());
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onManageFailed(e.getCode()));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BanMessage banMessage) {
        // Only a ban aimed at the current user re-arms the guide; bans of other users change
        // nothing.
        if (banMessage.userId == LoginManager.getInstance().getUser().uid) {
            canShowFollowTip = true;
        }
    }
}
