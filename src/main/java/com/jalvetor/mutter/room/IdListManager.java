package com.jalvetor.mutter.room;

import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ids of this week's star gifts ("rank_week_goods_list"), loaded once after login by
 * LoginManager. A failed load keeps the previous ids.
 */
public class IdListManager {

    private static IdListManager instance;

    private List<Integer> ids = new ArrayList<>();

    private IdListManager() {
    }

    public static IdListManager getInstance() {
        if (instance == null) {
            instance = new IdListManager();
        }
        return instance;
    }

    public void loadIds() {
        RoomApi.getRankWeekGoodsList(new BaseObserver<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> data) {
                ids = data != null ? new ArrayList<>(data) : new ArrayList<>();
            }

            @Override
            public void onFailure(ApiException e) {
            }
        });
    }

    /**
     * A copy of the loaded ids; empty before the first successful load.
     */
    public List<Integer> getIds() {
        return new ArrayList<>(ids);
    }

    /**
     * Whether goodsId is one of this week's star gifts.
     */
    public boolean contains(int goodsId) {
        return ids.contains(goodsId);
    }
}
