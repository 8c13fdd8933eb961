/*
 * Keeps one process-wide list of the current room's admins, filled from the admin-list API when a
 * room is entered and emptied when it is left. Once registerEventBus has run, the main-thread
 * EventBus handlers keep the list in step with single-user operations and admin-change messages.
 * The static helpers read that same list together with the room from RoomMicController and the
 * logged-in user. A PkScoreEvent is posted after a load succeeds and when the current user's own
 * admin status changes.
 */
package com.jalvetor.mutter.room;

import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.room.event.RoomLeftEvent;
import com.jalvetor.mutter.room.event.RoomEnteredEvent;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.event.PkScoreEvent;
import com.jalvetor.mutter.manage.api.message.room.RoomAdminMessage;
import com.jalvetor.mutter.cache.count.UserOperation;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 当前房间的管理员列表
 */
public class RoomMemberManager {

    private static RoomMemberManager instance;

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each building a manager.
     */
    public static RoomMemberManager getInstance() {
        if (instance == null) {
            synchronized (RoomMemberManager.class) {
                if (instance == null) {
                    instance = new RoomMemberManager();
                }
            }
        }
        return instance;
    }

    private RoomMemberManager() {

    }

    /**
     * Returns the live list itself, so callers see later changes made by the event handlers.
     */
    public static List<UserInfo> getMembers() {
        return RoomMemberManager.getInstance().members;
    }

    private final List<UserInfo> members = new ArrayList<>();

    /**
     * True only for a non-owner whose uid is in the list; no room, being the owner, or an empty
     * list all give false, and null entries are skipped.
     */
    public static boolean isCurrentUserInMembers() {
        Room room = RoomMicController.getInstance().getRoom();
        if (room == null) {
            return false;
        }
        if (LoginManager.getInstance().getUser().uid == room.getUid()) {
            return false;
        }
        if (getMembers().size() == 0) {
            return false;
        }
        for (UserInfo userInfo : getMembers()) {
            if (userInfo == null) {
                continue;
            }
            if (userInfo.getUid() == LoginManager.getInstance().getUser().uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否非管理员 并且 非房主
     *
     * @param user 要判断的用户
     */
    public static boolean isNotMemberAndNotOwner(UserInfo user) {
        // The owner is checked before the loop, so an owner is never reported as "not member and
        // not owner", even with an empty admin list. Throws if a member entry is null.
        Room room = RoomMicController.getInstance().getRoom();
        if (room != null && room.getUid() == user.getUid()) {
            return false;
        }
        for (UserInfo member : getMembers()) {
            if (member.getUid() == user.getUid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches by uid only, so another UserInfo object for the same user still counts; the room
     * owner gets no special case here.
     */
    public static boolean containsUser(UserInfo user){
        for (UserInfo member : getMembers()) {
            if( member.getUid() == user.getUid() ){
                return true;
            }
        }
        return false;
    }

    /**
     * Clears before the request so the previous room's admins are not reported while the response
     * is pending; on failure the list stays empty.
     */
    private void loadMembers() {
        int roomId = RoomMicController.getInstance().getRoomId();
        int type = RoomMicController.getInstance().getRoomType();
        members.clear();
        RoomApi.getRoomAdminList(roomId, type, new BaseObserver<List<UserInfoSfBean>>() {
            @Override
            public void onSuccess(List<UserInfoSfBean> userInfoSfBeans) {
                // Cleared again because a handler may have added entries while the request was in
                // flight, and the response is the full list.
                members.clear();
                for (UserInfoSfBean beans : userInfoSfBeans) {
                    members.add(beans.toUserInfo());
                }
                EventBus.getDefault().post(new PkScoreEvent());
            }

            @Override
            public void onFailure(ApiException e) {

            }
        });
    }

    public static int getMemberCount() {
        return getMembers().size();
    }


    public void registerEventBus() {
        EventBusUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEnteredEvent adminListRefreshEvent) {
        loadMembers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomLeftEvent adminListClearEvent) {
        members.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserOperation userOperation) {
        // Drops every entry with the same uid first, so the user is never listed twice; e.g. [5,
        // 9] with ADD of 9 gives [5, 9] with 9 re-appended, while a non-ADD operation on 5 gives
        // [9].
        Iterator<UserInfo> iterator = members.iterator();
        while (iterator.hasNext()) {
            //先移除已有的同一用户
            if (iterator.next().getUid() == userOperation.getUser().getUid()) {
                iterator.remove();
            }
        }
        if (userOperation == UserOperation.ADD) {
            members.add(userOperation.getUser());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomAdminMessage message) {
        int userId = message.toUserId;
        // Removes all entries for the target uid whichever way the change goes; the revocation
        // toast fires only if such an entry was present.
        Iterator<UserInfo> iterator = members.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getUid() == userId) {
                iterator.remove();
                //如果是自己的权限被移除了，提示
                if (!message.admin && userId == LoginManager.getInstance().getUser().uid) {
                    ToastHelper.showShort("你的房间管理员权限被移除了");
                    EventBus.getDefault().post(new PkScoreEvent());
                }
            }
        }

        // A grant appends message.userInfo, and the self check uses its uid rather than toUserId.
        if (message.admin) {
            members.add(message.userInfo);
            //如果是自己的权限更改了
            if (message.userInfo.getUid() == LoginManager.getInstance().getUser().uid) {
                ToastHelper.showShort("你被设置为房间管理员了");
                EventBus.getDefault().post(new PkScoreEvent());
            }
        }

    }

}
