/*
 * requestGiftWall yields a list of GiftWallPerBean, the same type requestGiftWallInfo takes as
 * input; that second call answers with info lists keyed by Integer.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo;

import java.util.List;
import java.util.Map;

public interface GiftWallApi {

    void requestGiftWall(BaseObserver<List<GiftWallPerBean>> baseObserver);

    void requestGiftWallInfo(List<GiftWallPerBean> lists, BaseObserver<Map<Integer, List<GiftWallPerInfo>>> baseObserver);
}
