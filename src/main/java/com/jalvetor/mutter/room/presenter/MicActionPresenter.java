/*
 * Turns mic-seat operations for the current room into model requests and relays each outcome to
 * attached MicStateView instances through notifyViews. Room id, room type and the current mic
 * seats come from the RoomMicController singleton. After a successful set-mic or invite, the seat
 * held by the target user is looked up there and its state may be adjusted in place. A
 * MicSeatEvent is then posted on the default EventBus so other subscribers see the seat. Incoming
 * mic-index and invite-refused messages are filtered on the main thread before they reach views.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.audioroom.log.AudioRoomLogger;
import com.jalvetor.mutter.manage.api.message.room.MicInviteRefuseMessage;
import com.jalvetor.mutter.manage.api.message.room.MicIndexMessage;
import com.jalvetor.mutter.module.room.contract.MicActionContract;
import com.jalvetor.mutter.contract.MicModel;
import com.jalvetor.mutter.contract.MicStateView;
import com.jalvetor.mutter.event.MicSeatEvent;
import com.jalvetor.mutter.event.UserEvent;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.model.UserDetailModel;
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for mic-seat actions in the current room. It registers itself on the event bus when
 * constructed, so the mic-index and mic-invite-refused messages reach every attached view.
 */
public class MicActionPresenter extends BasePresenter<MicStateView> implements MicActionContract {

    /**
     * Every request below goes through this MicModel, and each one takes a BaseObserver whose
     * onSuccess or onFailure decides which view callback fires.
     */
    MicModel model = new UserDetailModel();

    public MicActionPresenter() {
        EventBusUtils.register(this);
    }

    /**
     * Chains to the no-arg constructor, so event-bus registration happens before the view is
     * attached.
     */
    public MicActionPresenter(MicStateView micStateView) {
        this();
        this.attachView(micStateView);
    }

    @Override
    public void loadRoomMics() {
        // The response object is not read here; views only receive the success or failure signal.
        model.getUserStatus(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(),
                new BaseObserver() {
                    @Override
                    public void onSuccess(Object object) {
                        notifyViews(MicStateView::onRoomMicsLoaded);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        notifyViews(MicStateView::onRoomMicsFailed);
                    }
                });

    }

    @Override
    public void loadUserMatchRate(int uid) {
        model.getMatchRate(uid, new BaseObserver<UserMatchRate>() {

            @Override
            public void onSuccess(UserMatchRate rate) {
                // uid is captured by the lambda so each view learns which user the rate belongs
                // to, which keeps results apart when several lookups are in flight.
                notifyViews(view -> view.onMatchRateLoaded(uid, rate));
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(MicStateView::onMatchRateFailed);
            }
        });

    }

    @Override
    public void setMicUser(final int micIndex, final int micState, final UserInfo user) {
        model.reportUser(micIndex, micState, user, new BaseObserver() {

            @Override
            public void onSuccess(Object object) {
                // Result code 0 is logged for success; the failure path logs the ApiException code
                // instead.
                AudioRoomLogger.getInstance().logSetMicResult(micIndex, user.getUid(), 0);
                // The seat is found by the target user's uid, not by micIndex, so it reflects
                // wherever RoomMicController currently holds that user; a null result skips the
                // seat update and event but views are still told of success.
                Mic mic = RoomMicController.getInstance().getMic(RoomMicController.getInstance().getMicIdByUid(user.getUid()));
                if (mic != null) {
                    // State 3 is rewritten to 2 only when both the stored seat and the requested
                    // micState are 3; for example, stored 3 with a requested 1 leaves the seat at
                    // 3.
                    if (mic.getMicState() == 3 && micState == 3) {
                        mic.setMicState(2);
                    }
                    // Posted after the state change, so subscribers see the adjusted seat.
                    EventBus.getDefault().post(new MicSeatEvent(mic, 1));
                }
                notifyViews(MicStateView::onSetMicUserSuccess);
            }

            @Override
            public void onFailure(ApiException e) {
                AudioRoomLogger.getInstance().logSetMicResult(micIndex, user.getUid(), e.getCode());
                notifyViews(MicStateView::onSetMicUserFailed);
            }
        });
    }

    @Override
    public void changeMicState(int micIndex, int oldMicState, UserInfo tUser, int micState) {
        model.blockUser(micIndex, oldMicState, tUser, micState, new BaseObserver() {
            @Override
            public void onSuccess(Object object) {
                notifyViews(MicStateView::onChangeMicStateSuccess);
            }

            @Override
            public void onFailure(ApiException e) {
                // The failure code is passed on to views here, unlike the other failure callbacks
                // in this class.
                notifyViews(view -> view.onChangeMicStateFailed(e.getCode()));
            }
        });
    }

    @Override
    public void loadUserDetail(int uid) {
        model.getUserDetail(uid, new BaseObserver<UserDetailPerBean>() {
            @Override
            public void onSuccess(UserDetailPerBean userInfo) {
                // The loaded detail bean is converted to a UserInfo before it reaches views.
                notifyViews(view -> view.onUserDetailLoaded(UserInfo.Build(userInfo)));
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(MicStateView::onUserDetailFailed);
            }
        });
    }

    @Override
    public void inviteUserToMic(final int micIndex, int oldMicState, final UserInfo user, long time) {
        model.followUser(micIndex, oldMicState, user, time, new BaseObserver() {
            @Override
            public void onSuccess(Object object) {
                AudioRoomLogger logger = AudioRoomLogger.getInstance();
                logger.logInviteMicResult(micIndex, user.getUid(), 0);
                // Same seat lookup as in setMicUser, but here a stored state of 3 becomes 2
                // whatever state was requested.
                Mic mic = RoomMicController.getInstance().getMic(RoomMicController.getInstance().getMicIdByUid(user.getUid()));
                if (mic != null) {
                    if (mic.getMicState() == 3) {
                        mic.setMicState(2);
                    }
                    EventBus.getDefault().post(new MicSeatEvent(mic, 1));
                }
                // The UserEvent for the invited user is posted even when no seat was found for
                // them.
                EventBus.getDefault().post(new UserEvent(user));
                notifyViews(MicStateView::onInviteMicSuccess);
            }

            @Override
            public void onFailure(ApiException e) {
                AudioRoomLogger.getInstance().logInviteMicResult(micIndex, user.getUid(), e.getCode());
                if (e.getCode() == 40082) {//被屏蔽不允许上麦
                    ToastHelper.show(R.string.user_switch_ban_mic);
                } else {
                    ToastHelper.show(R.string.invite_user_to_mic_failed);
                }
                // Views get the failure signal after the toast, whichever message was shown.
                notifyViews(MicStateView::onInviteMicFailed);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MicIndexMessage msg) {
        // Only a message about the logged-in user's own uid moves this client's mic index;
        // messages about other users are ignored.
        if (msg.userInfo.getUid() == LoginManager.getInstance().getUser().uid) {
            notifyViews(view -> view.onMicIndexChanged(msg.microphoneIndex));

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicInviteRefuseMessage msg) {
        // Only the room owner's views are told about a refused mic invitation.
        if (RoomMicController.getInstance().isRoomOwner()) {
            notifyViews(view -> view.onMicInviteRefused(msg.userInfo));
        }
    }


}
