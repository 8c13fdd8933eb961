/*
 * Requests the goods balance list in one call, with no paging, through
 * RequestApi.getGoodsBalanceList. The observer receives a list of GoodsNumInfoPerBean.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.api.GoodsNumApi;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

import java.util.List;

public class GoodsNumGateway implements GoodsNumApi {
    @Override
    public void requestGoodsNum(BaseObserver<List<GoodsNumInfoPerBean>> observer) {
        RequestApi.getGoodsBalanceList(observer);
    }
}
