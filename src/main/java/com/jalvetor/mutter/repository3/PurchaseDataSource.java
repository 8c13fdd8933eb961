/*
 * Forwards the three GoodsPresenter requests to static GoodsApi methods with arguments and
 * observer unchanged. It implements only PresenterMarker, so GoodsPresenter depends on this
 * concrete class rather than on a contract interface.
 */
package com.jalvetor.mutter.repository3;

import com.jalvetor.mutter.core.PresenterMarker;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.GoodsApi;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;

import java.util.HashMap;
import java.util.List;

public class PurchaseDataSource implements PresenterMarker {

//     获取道具列表
     public void loadGoodsNums(int goodsCategory, int goodsSmallCategory, BaseObserver<List<GoodsNumInfoPerBean>> observer) {
         GoodsApi.decompose(goodsCategory, goodsSmallCategory, observer);
    }

    /**
     * sign, startPage and isPage pass through; the observer expects groups of PackageInfoPurBean
     * keyed by integer.
     */
    public void loadPackages(String sign, int startPage, boolean isPage, BaseObserver<HashMap<Integer, List<PackageInfoPurBean>>> observer) {
         GoodsApi.getGoodsTypes(sign, startPage, isPage, observer);
    }

//    消费道具
     public void consume(int goodsId, int goodsNum, BaseObserver<Object> observer) {
         GoodsApi.setGoodsState(goodsId, goodsNum, observer);
    }


}
