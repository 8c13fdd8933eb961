/*
 * Carries out mic-seat admin actions through a RoomControlModel. After the server accepts an
 * action, it updates the matching seat in RoomMicController before telling the view. Each success
 * sets the seat's state number, posts a MicSeatEvent for that seat, and then calls the view with
 * the seat index. The state written depends on the action: 2 for muteMic and kickFromMic, 1 for
 * unlockMic and 3 for lockMic.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.contract.MicAdminPresenter;
import com.jalvetor.mutter.home.room.contract.MicAdminView;
import com.jalvetor.mutter.contract.RoomControlApi;
import com.jalvetor.mutter.event.MicSeatEvent;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.model.RoomControlModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 管理房间麦位
 */
public class RoomMicPresenter extends BasePresenter<MicAdminView> implements MicAdminPresenter {
    RoomControlApi micModel = new RoomControlModel();

    public RoomMicPresenter(MicAdminView view) {
        super(view);
    }

    @Override
    public void muteMic(int roomId, int userId, final int micIndex) {
        micModel.setSeatMute(roomId, userId, micIndex, new BaseObserver() {
            @Override
            public void onSuccess(Object bean) {
                // If no seat exists for this index, the local update and the event are skipped,
                // but the view still gets its success call.
                Mic mic = RoomMicController.getInstance().getMic(micIndex);
                if (mic != null) {
                    mic.setMicState(2);
                    // The event's second argument is 2 on every success path, whatever state the
                    // seat was given.
                    EventBus.getDefault().post(new MicSeatEvent(mic, 2));
                }
                notifyViews(v -> v.onMuteMicSuccess(micIndex));
            }

            @Override
            public void onFailure(ApiException e) {
                // The failure handler is a method reference, so the view gets no error code and no
                // seat index.
                notifyViews(MicAdminView::onMuteMicFailed);
            }
        });
    }

    @Override
    public void kickFromMic(int roomId, int userId, final int micIndex) {
        micModel.setSeatLock(roomId, userId, micIndex, new BaseObserver() {
            @Override
            public void onSuccess(Object bean) {
                Mic mic = RoomMicController.getInstance().getMic(micIndex);
                if (mic != null) {
                    mic.setMicState(2);
                    EventBus.getDefault().post(new MicSeatEvent(mic, 2));
                }
                notifyViews(v -> v.onKickFromMicSuccess(micIndex));
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(MicAdminView::onKickFromMicFailed);
            }
        });
    }

    @Override
    public void unlockMic(int roomId, int userId, final int micIndex) {
        micModel.setSeatSpeak(roomId, userId, micIndex, new BaseObserver() {
            @Override
            public void onSuccess(Object bean) {
                // Here the seat comes from clearMicUser instead of getMic; a null result skips the
                // update, as in the other actions.
                Mic mic = RoomMicController.getInstance().clearMicUser(micIndex);
                if (mic != null) {
                    mic.setMicState(1);
                    EventBus.getDefault().post(new MicSeatEvent(mic, 2));
                }
                notifyViews(v -> v.onUnlockMicSuccess(micIndex));
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(MicAdminView::onUnlockMicFailed);
            }
        });
    }

    @Override
    public void lockMic(int roomId, int userId, final int micIndex) {
        micModel.setSeatOpen(roomId, userId, micIndex, new BaseObserver() {
            @Override
            public void onSuccess(Object bean) {
                Mic mic = RoomMicController.getInstance().getMic(micIndex);
                if (mic != null) {
                    mic.setMicState(3);
                    EventBus.getDefault().post(new MicSeatEvent(mic, 2));
                }
                notifyViews(v -> v.onLockMicSuccess(micIndex));
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(MicAdminView::onLockMicFailed);
            }
        });
    }
}
