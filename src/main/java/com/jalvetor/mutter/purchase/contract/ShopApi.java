/*
 * Shop queries that deliver, for a given type, either a list of ShopInfoPurBean or a raw HashMap
 * through the passed BaseObserver.
 */
package com.jalvetor.mutter.purchase.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

import java.util.HashMap;
import java.util.List;

public interface ShopApi {
    void loadShopList(int type, BaseObserver<List<ShopInfoPurBean>> observer);

    void loadShopMap(int type, BaseObserver<HashMap> observer);
}
