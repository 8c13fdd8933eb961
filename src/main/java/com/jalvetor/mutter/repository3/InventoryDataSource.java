/*
 * Implements the purchase.contract GoodsApi interface by forwarding each call, with arguments
 * unchanged and in order, to a static method of the api-package GoodsApi class. The caller's
 * observer is passed along, so results and failures arrive there.
 */
package com.jalvetor.mutter.repository3;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.GoodsApi;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

import java.util.HashMap;
import java.util.List;

public class InventoryDataSource implements com.jalvetor.mutter.purchase.contract.GoodsApi {

//    用户拥有道具
    @Override
    public void loadGoodsList(int id, int show, BaseObserver<List<GoodsNumInfoPerBean>> observer) {
        GoodsApi.exchange(id, show, observer);
    }
//    查询道具map信息
    @Override
    public void loadGoodsMap(int id, BaseObserver<HashMap> observer){
        GoodsApi.getLuckBalanceGoods(id, observer);
    }

//    按类型查询道具
     @Override
     public void loadGoodsByType(int aid, int touid, int cateid, String giftid, BaseObserver<List<GoodsNumInfoPerBean>> observer){
         // Parameters are forwarded by position, with no checks or defaults applied.
         GoodsApi.giveGoods( aid,  touid,  cateid,  giftid,  observer);
    }
}
