/*
 * Asynchronous goods queries; results arrive through the passed BaseObserver as
 * GoodsNumInfoPerBean lists or a raw HashMap.
 */
package com.jalvetor.mutter.purchase.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

import java.util.HashMap;
import java.util.List;

public interface GoodsApi {
    void loadGoodsList(int type, int tag, BaseObserver<List<GoodsNumInfoPerBean>> observer);

    /**
     * Takes tag before type, the reverse of loadGoodsList, so callers must not swap them.
     */
    void loadGoodsByType(int tag, int type, int page, String keyword, BaseObserver<List<GoodsNumInfoPerBean>> observer);

    void loadGoodsMap(int type, BaseObserver<HashMap> observer);
}
