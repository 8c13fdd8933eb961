/*
 * Tracks which users in the current room are chat-banned, caches that state per uid and reports
 * changes to the attached MicSeatListener views. banList is a local cache that banUser, unbanUser
 * and the UserOperateMessage handler fill by finding an entry and creating it if needed, then
 * setting its ban time. checkBanned answers from that cache when it holds the uid, and otherwise
 * fetches the state from the server and caches it. A ban time above zero is treated as banned. The
 * constructor registers the presenter on the event bus, so pushed ban updates arrive from the
 * moment it is created.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.contract.MicControl;
import com.jalvetor.mutter.contract.MicSeatListener;
import com.jalvetor.mutter.contract.RoomSfApi;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.manage.api.message.room.UserOperateMessage;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;
import com.jalvetor.mutter.ui.room.model.RoomSfModel;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BanIMPresenter extends BasePresenter<MicSeatListener> implements MicControl {
    RoomSfApi model = new RoomSfModel();

    /**
     * Entries are only added here, never removed; an unban keeps the entry and sets its ban time
     * to 0.
     */
    List<UserInfoSfBean> banList = new ArrayList<>();

    public BanIMPresenter() {
        EventBusUtils.register(this);
    }

    /**
     * Linear scan that returns the first entry with a matching uid, or null when none matches or
     * the list is empty.
     */
    private UserInfoSfBean findBanInfo(int uid) {
        for (UserInfoSfBean sfBean : banList) {
            if (sfBean.getUid() == uid) {
                return sfBean;
            }
        }
        return null;
    }

    @Override
    public void banUser(UserInfo user) {
        // The same constant sent with the request is stored as the ban time on success, so a later
        // checkBanned for this uid reports banned because the value is above zero.
        model.sendUserAction(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), user, 1094004736L, new BaseObserver() {
            @Override
            public void onFailure(ApiException e) {
                // On failure the cache is left untouched, so checkBanned keeps its previous answer
                // for this user.
                notifyViews(view -> view.showBanError(user.getUid(), e.getCode()));
            }

            @Override
            public void onSuccess(Object o) {
                // Find-or-create keeps one entry per uid on this path rather than appending a
                // duplicate on every ban.
                UserInfoSfBean sfBean = findBanInfo(user.getUid());
                if (null == sfBean) {
                    sfBean = new UserInfoSfBean();
                    sfBean.setUid(user.getUid());
                    banList.add(sfBean);
                }
                sfBean.setBanIMTimes(1094004736L);

                notifyViews(view -> view.onUserBanned(user.getUid()));
            }
        });
    }

    @Override
    public void unbanUser(UserInfo user) {
        // Unbanning sends no ban time; success stores 0, which checkBanned reads as not banned.
        model.sendUserRequest(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), user, new BaseObserver() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.showUnbanError(user.getUid(), e.getCode()));
            }

            @Override
            public void onSuccess(Object o) {
                UserInfoSfBean sfBean = findBanInfo(user.getUid());
                if (null == sfBean) {
                    sfBean = new UserInfoSfBean();
                    sfBean.setUid(user.getUid());
                    banList.add(sfBean);
                }
                sfBean.setBanIMTimes(0L);

                notifyViews(view -> view.onUserUnbanned(user.getUid()));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserOperateMessage message) {
        // Only operateType 2 changes ban state; every other operate type is ignored.
        if (message.operateType == 2) {
            UserInfoSfBean sfBean = findBanInfo(message.findToUser().getUid());
            if (null == sfBean) {
                sfBean = new UserInfoSfBean();
                sfBean.setUid(message.findToUser().getUid());
                banList.add(sfBean);
            }
            // The pushed time is stored as it arrives, so a time of 0 or less makes checkBanned
            // report not banned.
            sfBean.setBanIMTimes(message.time);

            // Every target updates the cache, but the view's ban toggle changes only when the
            // target is the logged-in user: time 60 gives setBanIMEnabled(true) and time 0 gives
            // false.
            if (message.time > 0) {
                if (message.findToUser().getUid() == LoginManager.getInstance().getUser().uid) {
                    notifyViews(view -> view.setBanIMEnabled(true));
                }
            } else {
                if (message.findToUser().getUid() == LoginManager.getInstance().getUser().uid) {
                    notifyViews(view -> view.setBanIMEnabled(false));
                }
            }
        }
    }

    @Override
    public void checkBanned(int userId) {
        // A cache hit answers without a request; for example, a stored ban time of 0 gives
        // updateBanState(false).
        UserInfoSfBean sfBean = findBanInfo(userId);
        if (null != sfBean) {
            notifyViews(view -> view.updateBanState(sfBean.getBanIMTimes() > 0));
        } else {
            model.fetchUserSfInfo(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), userId, new BaseObserver<UserInfoSfBean>() {
                @Override
                public void onFailure(ApiException e) {
                    notifyViews(view -> view.showBanStateError());
                }

                @Override
                public void onSuccess(UserInfoSfBean data) {
                    // The server's bean is cached as returned, so its ban time decides both this
                    // answer and later cache hits.
                    banList.add(data);
                    notifyViews(view -> view.updateBanState(data.getBanIMTimes() > 0));
                }
            });
        }
    }

}
