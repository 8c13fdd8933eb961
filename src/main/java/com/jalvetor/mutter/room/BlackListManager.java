/*
 * Fetches the user block list through RequestApi.getUserBlackList with the arguments 0 and 1000.
 * The listener gets the data list from the response, and failures are passed through unchanged.
 */
package com.jalvetor.mutter.room;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;

import java.util.List;

public class BlackListManager {
    private static BlackListManager instance;

    public static BlackListManager getInstance() {
        if (instance == null) {
            instance = new BlackListManager();
        }
        return instance;
    }

    public void getBlackList(final BaseObserver<List<BlackListPerBean.BlackItemBean>> listener) {
        RequestApi.getUserBlackList(0, 1000, new BaseObserver<BlackListPerBean>() {
            @Override
            public void onFailure(ApiException e) {
               listener.onFailure(e);
            }

            @Override
            public void onSuccess(BlackListPerBean blackListPerBean) {
                // The listener receives the data list held in the response, not the wrapper bean.
                listener.onSuccess(blackListPerBean.data);
            }
        });
    }
}
