/*
 * Loads one page of the blacklist through RequestApi.getUserBlackList, passing page number, page
 * size and observer straight through.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.api.BlackListApi;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;

public class BlacklistGateway implements BlackListApi {
    @Override
    public void requestBlackList(int pageNo, int pageSize, BaseObserver<BlackListPerBean> observer) {
        RequestApi.getUserBlackList(pageNo, pageSize, observer);
    }
}
