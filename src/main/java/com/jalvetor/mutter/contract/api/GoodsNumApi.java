/*
 * Requests goods counts with no arguments; the observer receives a List of GoodsNumInfoPerBean.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

import java.util.List;

public interface GoodsNumApi {

    void requestGoodsNum(BaseObserver<List<GoodsNumInfoPerBean>> baseObserver);

}
