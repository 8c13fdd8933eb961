/*
 * Fetches a random voice room through UserApi and publishes the result as a BaseBean on one
 * LiveData. On success only dataInfo is filled. On failure only code and retMsg are filled from
 * the ApiException, so observers tell the two cases apart by which fields are set.
 */
package com.jalvetor.mutter.ui.home.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.ui.room.bean.Room;

public class HomeViewModel extends ViewModel {

    private MutableLiveData<BaseBean<Room>> roomLiveData = new MutableLiveData<>();

    /**
     * The field is set when it is declared, so the null branch only matters if it is ever cleared;
     * callers get the same instance that loadHomeRooms posts to.
     */
    public MutableLiveData<BaseBean<Room>> getRoomLiveData() {
        if (roomLiveData == null) {
            roomLiveData = new MutableLiveData<>();
        }
        return roomLiveData;
    }

    public void loadHomeRooms() {
        UserApi.getRandomVoiceRoom(new BaseObserver<Room>() {
            @Override
            public void onFailure(ApiException ex) {
                BaseBean baseBean = new BaseBean();
                baseBean.code = ex.getCode();
                baseBean.retMsg = ex.getDetail();
                // postValue can be called from any thread, and LiveData delivers the value to
                // observers on the main thread.
                roomLiveData.postValue(baseBean);
            }

            @Override
            public void onSuccess(Room data) {
                BaseBean baseBean = new BaseBean();
                baseBean.dataInfo = data;
                roomLiveData.postValue(baseBean);
            }
        });

    }
}
