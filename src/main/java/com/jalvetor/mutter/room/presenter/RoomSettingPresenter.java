/*
 * Carries out room-setting requests through RoomMemberModel for the RoomSettingView: updating the
 * room name and sign, and loading a user list from a search. Each call issues one request and maps
 * its success or failure to a single view callback, carrying no state between calls.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.RoomMemberApi;
import com.jalvetor.mutter.module.room.contract.RoomSettingApi;
import com.jalvetor.mutter.module.room.contract.RoomSettingView;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;
import com.jalvetor.mutter.ui.room.model.RoomMemberModel;

import java.util.ArrayList;
import java.util.List;

public class RoomSettingPresenter extends BasePresenter<RoomSettingView> implements RoomSettingApi {
    private RoomMemberApi model = new RoomMemberModel();

    public RoomSettingPresenter(RoomSettingView view) {
        super(view);
    }

    @Override
    public void updateRoomInfo(int type, String roomName, String roomSign) {
        // The view learns only success or failure; the error code and detail are not forwarded.
        model.applyRoomAction(type, roomName, roomSign, new BaseObserver() {
            @Override
            public void onSuccess(Object datas) {
                notifyViews(view -> view.onUpdateSuccess());
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onUpdateFailed());
            }
        });
    }

    @Override
    public void loadUserInfoList(int type, String searchContent, long cityId, int roomId) {
        // The type, search text, city id and room id go to the model unchanged.
        model.fetchUserSfList(type, searchContent, cityId, roomId, new BaseObserver<List<UserInfoSfBean>>() {
            @Override
            public void onSuccess(List<UserInfoSfBean> data) {
                // Each UserInfoSfBean is converted with toUserInfo, keeping the response order; an
                // empty response shows an empty list.
                List listuser = new ArrayList<>();
                for (UserInfoSfBean bean : data) {
                    listuser.add(bean.toUserInfo());
                }
                notifyViews(view -> view.showUserList(listuser));
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onUserListFailed());
            }
        });
    }
}
