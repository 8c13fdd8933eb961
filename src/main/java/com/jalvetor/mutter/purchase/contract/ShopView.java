/*
 * Display callbacks for the shop, extending BaseView: either a shop list to render or an error
 * code.
 */
package com.jalvetor.mutter.purchase.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;

import java.util.List;

public interface ShopView extends BaseView {
    void showShopList(List<ShopInfoPurBean> shopList);

    void showShopError(int code);
}
