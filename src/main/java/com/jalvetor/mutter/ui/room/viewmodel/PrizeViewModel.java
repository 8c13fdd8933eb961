/*
 * Pages through records from RoomApi.getLuckUserHistory in pages of 30, exposing the list, whether
 * more remain and the load state as LiveData. refresh() restarts at offset 0 and replaces the
 * list; loadMore() requests from the current count and appends. Each call ends by posting
 * loadComplete true, with loadError telling success from failure.
 */
package com.jalvetor.mutter.ui.room.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.manage.api.bean.PageInfoBean;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckGoodsInfoPerBean;

import java.util.ArrayList;
import java.util.List;

public class PrizeViewModel extends ViewModel {
    private MutableLiveData<List<LuckGoodsInfoPerBean>> loadedItems = new MutableLiveData<>();
    public LiveData<List<LuckGoodsInfoPerBean>> items = loadedItems;
    public MutableLiveData<Boolean> hasMore = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> loadComplete = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> loadError = new MutableLiveData<>(false);
    /**
     * Offset for the next request, kept equal to the loaded list's size.
     */
    private int loadedCount = 0;
    private final int pageSize = 30;
    private final int listType = 3;

    public void loadMore() {
        // E.g. with a total of 75: refresh loads 30 (hasMore true), loadMore brings 60, then 75,
        // where hasMore turns false.
        RoomApi.getLuckUserHistory(listType, loadedCount, pageSize, new BaseObserver<PageInfoBean<LuckGoodsInfoPerBean>>() {
            @Override
            public void onSuccess(PageInfoBean<LuckGoodsInfoPerBean> result) {
                if (null != result) {
                    // Appends into the list instance the LiveData already holds and reposts it, so
                    // observers receive the same grown object.
                    List<LuckGoodsInfoPerBean> old = loadedItems.getValue();
                    if (null == old) old = new ArrayList<>();
                    List<LuckGoodsInfoPerBean> data = result.getData();
                    if (null != data) {
                        old.addAll(data);
                        loadedItems.postValue(old);
                        loadedCount = old.size();
                    }
                    // If the page had no data, the count is unchanged and hasMore is judged
                    // against the new total.
                    hasMore.postValue(loadedCount < result.getTotal());
                }
                loadError.postValue(false);
                loadComplete.postValue(true);
            }

            @Override
            public void onFailure(ApiException e) {
                loadError.postValue(true);
                loadComplete.postValue(true);
            }
        });
    }

    public void refresh() {
        loadedCount = 0;
        RoomApi.getLuckUserHistory(listType, loadedCount, pageSize, new BaseObserver<PageInfoBean<LuckGoodsInfoPerBean>>() {
            @Override
            public void onSuccess(PageInfoBean<LuckGoodsInfoPerBean> result) {
                if (null != result) {
                    List<LuckGoodsInfoPerBean> data = result.getData();
                    // Replaces rather than appends; a null data list is posted as is, and
                    // loadedCount then stays 0 from the reset above.
                    loadedItems.postValue(data);
                    if (null != data) loadedCount = data.size();
                    hasMore.postValue(loadedCount < result.getTotal());
                }
                loadError.postValue(false);
                loadComplete.postValue(true);
            }

            @Override
            public void onFailure(ApiException e) {
                loadError.postValue(true);
                loadComplete.postValue(true);
            }
        });
    }
}
