/*
 * Sends room background requests through a RoomBackgroundModel and reports each outcome to the
 * attached RoomBgView instances. Setting a background is the only call with local side effects.
 * After the server accepts it, the room held by RoomMicController gets the new image, and a
 * TitleEvent carrying that image is posted before the view is told. Uploading and listing only
 * pass on success or the failure code.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.contract.RoomBackgroundApi;
import com.jalvetor.mutter.contract.RoomBgPresenter;
import com.jalvetor.mutter.contract.RoomBgView;
import com.jalvetor.mutter.event.TitleEvent;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;
import com.jalvetor.mutter.ui.room.model.RoomBackgroundModel;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomBackgroundPresenter extends BasePresenter<RoomBgView> implements RoomBgPresenter {
    private RoomBackgroundApi backgroundModel = new RoomBackgroundModel();

    public RoomBackgroundPresenter(RoomBgView view) {
        super(view);
    }

    @Override
    public void setRoomBackground(int roomId, final RoomBglListBean bean, int type) {
        // Only roomBgId from the bean is sent; the final bean reference keeps roomBgImg available
        // for the success callback.
        backgroundModel.setRoomConfig(roomId, type, bean.roomBgId, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The local room is changed only after success, so a failed request leaves the
                // stored background unchanged.
                RoomMicController.getInstance().getRoom().setRoomBg(bean.roomBgImg);

                EventBus.getDefault().post(new TitleEvent(bean.roomBgImg));
                notifyViews(v->v.onSetBackgroundSuccess());
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(v->v.onSetBackgroundFailed(e.getCode()));
            }
        });
    }

    @Override
    public void uploadRoomBackground(File file) {
        backgroundModel.uploadBackground(file, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object bean) {
                notifyViews(v->v.onUploadBackgroundSuccess());
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(v->v.onUploadBackgroundFailed(e.getCode()));
            }
        });
    }

    @Override
    public void loadRoomBackgrounds(int page, int type) {
        // page and type pass straight through to the model, and the loaded list is forwarded as it
        // arrives.
        backgroundModel.fetchBackgroundList(page, type, new BaseObserver<List<RoomBglListBean>>() {
            @Override
            public void onSuccess(List<RoomBglListBean> bean) {
                notifyViews(v->v.onBackgroundsLoaded(bean));
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(v->v.onLoadBackgroundsFailed(e.getCode()));
            }
        });
    }
}
