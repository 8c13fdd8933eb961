/*
 * Display callbacks for purchase screens, extending BaseView: a count, a status or error code,
 * shop items, and two separate goods-list callbacks, showGoodsItems and showGoodsNumList, for the
 * same element type.
 */
package com.jalvetor.mutter.purchase.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

import java.util.List;

public interface PurchaseView extends BaseView {
    void showPurchaseCount(int count);

    void showPurchaseStatus(int status);

    void showShopItems(List<ShopInfoPurBean> shopList);

    void showGoodsItems(List<GoodsNumInfoPerBean> goodsList);

    void showPurchaseError(int code);
    void showGoodsNumList(List<GoodsNumInfoPerBean> goodsList);
}
