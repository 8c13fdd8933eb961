/*
 * Connects RoomListView to a RoomRepository: each RoomListPresenterApi call issues one request
 * with its own BaseObserver, whose callbacks pass the result or error to the attached views
 * through BasePresenter's notifyViews. Room list requests and single-room requests both end in
 * showRoomInfo or showRoomError, so the view cannot tell from the callback which request produced
 * it. No request state is kept, so overlapping calls each report on their own.
 */
package com.jalvetor.mutter.home.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.home.room.contract.RoomDataSource;
import com.jalvetor.mutter.home.room.contract.RoomListPresenterApi;
import com.jalvetor.mutter.home.room.contract.RoomListView;
import com.jalvetor.mutter.home.room.repository.RoomRepository;
import com.jalvetor.mutter.ui.home.bean.RankBannerInfo;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;

/**
 * 功能描述：房间列表 模型
 */
public class RoomListPresenter extends BasePresenter<RoomListView> implements RoomListPresenterApi {

    /**
     * Fixed to RoomRepository at construction; there is no way to inject a different
     * RoomDataSource.
     */
    private RoomDataSource dataSource = new RoomRepository();

    public RoomListPresenter(RoomListView view) {
        super(view);
    }

    @Override
    public void loadRankBanner() {
        dataSource.fetchRankBanner(new BaseObserver<RankBannerInfo>() {
            @Override
            public void onFailure(ApiException apiException) {
                // The ApiException is dropped here; the view learns only that the banner failed,
                // with no error code.
                notifyViews(v -> v.showRankBannerError());
            }

            @Override
            public void onSuccess(RankBannerInfo rankBannerInfo) {
                notifyViews(v -> v.showRankBanner(rankBannerInfo));
            }
        });
    }

    @Override
    public void loadRoomList(int recommend, int start, boolean vip, String voice, String keyword) {
        // Arguments pass by position, so recommend, start and vip arrive in RoomDataSource as
        // type, page and reset.
        dataSource.fetchRoomList(recommend, start, vip, voice, keyword, new BaseObserver<RoomsInfo>() {
            @Override
            public void onFailure(ApiException apiException) {
                notifyViews(v -> v.showRoomError(apiException.getCode()));
            }

            @Override
            public void onSuccess(RoomsInfo roomsInfo) {
                notifyViews(v -> v.showRoomInfo(roomsInfo));
            }
        });
    }

    @Override
    public void loadRoomById(long roomId) {
        dataSource.fetchRoomById(roomId, new BaseObserver<RoomsInfo>() {
            @Override
            public void onFailure(ApiException apiException) {
                notifyViews(v -> v.showRoomError(apiException.getCode()));
            }

            @Override
            public void onSuccess(RoomsInfo roomsInfo) {
                notifyViews(v -> v.showRoomInfo(roomsInfo));
            }
        });

    }
}
