package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.contract.FireActionView;
import com.jalvetor.mutter.contract.FireClearPresenter;
import com.jalvetor.mutter.contract.RoomEventApi;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.room.model.EmptyRoomEventModel;

/**
 * Sends a seat lock change and reports the result to the view.
 */
public class SeatLockPresenter extends BasePresenter<FireActionView> implements FireClearPresenter {

    private RoomEventApi model = new EmptyRoomEventModel();

    public SeatLockPresenter(FireActionView view) {
        super(view);
    }

    @Override
    public void setSeatLock(int seatIndex, int roomId, int lock) {
        model.onRoomEvent(seatIndex, roomId, lock, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onError(e.getCode()));
            }

            @Override
            public void onSuccess(Object o) {
                // The request clears the room's fire (heat) values; the view receives the value it
                // sent, which the code echoes back rather than reading it from the response.
                notifyViews(view -> view.onFireClearSucceeded(lock));
            }
        });
    }

}
