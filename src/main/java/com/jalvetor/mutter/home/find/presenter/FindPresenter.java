/*
 * Connects FindView to a FindRoomDataSourceImpl: each FindPresenterApi call starts one
 * asynchronous request with its own BaseObserver. That observer forwards the success data, or the
 * ApiException code, to the attached views through BasePresenter's notifyViews. The presenter
 * keeps no state beyond its data source, so calls can repeat or overlap and each callback is
 * forwarded as it arrives.
 */
package com.jalvetor.mutter.home.find.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.home.find.contract.FindDataSource;
import com.jalvetor.mutter.home.find.contract.FindPresenterApi;
import com.jalvetor.mutter.home.find.contract.FindView;
import com.jalvetor.mutter.ui.find.model.FindRoomDataSourceImpl;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

import java.util.List;

/**
 * 功能描述：发现页 经纪人
 */
public class FindPresenter extends BasePresenter<FindView> implements FindPresenterApi {
    /**
     * Created with the presenter and fixed to FindRoomDataSourceImpl; there is no constructor
     * argument or setter that supplies another FindDataSource.
     */
    private FindDataSource dataSource = new FindRoomDataSourceImpl();

    public FindPresenter(FindView view) {
        super(view);
    }

    @Override
    public void loadAudioRooms() {
        dataSource.loadAudioRooms(new BaseObserver<List<RoomsInfo.AudioRoomInfo>>() {
            @Override
            public void onFailure(ApiException apiException) {
                notifyViews(v -> v.showAudioRoomsError(apiException.getCode()));
            }

            @Override
            public void onSuccess(List<RoomsInfo.AudioRoomInfo> audioRoomInfos) {
                notifyViews(v -> v.showAudioRooms(audioRoomInfos));
            }
        });
    }

    @Override
    public void searchRooms(String key) {
        dataSource.searchRooms(key, new BaseObserver<RoomsInfo>() {
            @Override
            public void onFailure(ApiException apiException) {
                notifyViews(v -> v.showSearchError(apiException.getCode()));
            }

            @Override
            public void onSuccess(RoomsInfo roomsInfo) {
                notifyViews(v -> v.showSearchResult(roomsInfo));
            }
        });
    }

    @Override
    public void loadHotKeywords() {
        dataSource.loadHotKeywords(new BaseObserver<List<String>>() {
            @Override
            public void onFailure(ApiException apiException) {
                // FindView has no error method for keywords, and a failure here reaches the view
                // as showSearchError with the error code, the same callback a failed search uses.
                notifyViews(v -> v.showSearchError(apiException.getCode()));
            }

            @Override
            public void onSuccess(List<String> strings) {
                notifyViews(v -> v.showHotKeywords(strings));
            }
        });
    }
}
