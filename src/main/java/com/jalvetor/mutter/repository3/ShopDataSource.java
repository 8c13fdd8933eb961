/*
 * Implements ShopApi by forwarding each uuid and observer unchanged to a static GoodsApi method,
 * one for the map and one for the list.
 */
package com.jalvetor.mutter.repository3;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.purchase.contract.ShopApi;
import com.jalvetor.mutter.api.GoodsApi;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

import java.util.HashMap;
import java.util.List;

public class ShopDataSource implements ShopApi {

//    奖品map
     @Override
     public void loadShopMap(int uuid, BaseObserver<HashMap> observer) {
         GoodsApi.getShop(uuid, observer);
    }

//     奖品列表
    @Override
    public void loadShopList(int uuid,  BaseObserver<List<ShopInfoPurBean>> observer){
         GoodsApi.getLuckGoods(uuid, observer);
    }
}
