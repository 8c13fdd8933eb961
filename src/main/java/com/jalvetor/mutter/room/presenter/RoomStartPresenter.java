/*
 * Loads one page of room start info by page number and search key through a RoomStartModel and
 * passes the list to the attached PlayInfoView. If the request fails, it calls onLoadRoomsFailed
 * with no error detail.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.PlayInfoView;
import com.jalvetor.mutter.contract.RoomStartApi;
import com.jalvetor.mutter.home.room.contract.RoomStartContract;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;
import com.jalvetor.mutter.ui.room.model.RoomStartModel;

import java.util.List;

public class RoomStartPresenter extends BasePresenter<PlayInfoView> implements RoomStartContract {
    private RoomStartApi roomModel = new RoomStartModel();
    public RoomStartPresenter(PlayInfoView view) {
        super(view);
    }

    @Override
    public void loadStartedRooms(int page, String key) {
        // page and key go to the model unchanged, and the list is forwarded as it arrives.
        roomModel.fetchStartInfo(page, key, new BaseObserver<List<RoomStartInfo>>() {
            @Override
            public void onSuccess(List<RoomStartInfo> bean) {
                notifyViews(v->v.onRoomsLoaded(bean));
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(v->v.onLoadRoomsFailed());
            }
        });
    }
}
