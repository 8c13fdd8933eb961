/*
 * Presenter that implements GiftView by loading shop items through a ShopDataSource and showing
 * them on a ShopView. showGiftError loads a typed list directly. showGiftResult loads a map, picks
 * one entry and converts its prizes into shop items, so both requests feed the same showShopList.
 * Both also report failures to showShopError, so the view cannot tell them apart by method.
 */
package com.jalvetor.mutter.presenter2;

import android.text.TextUtils;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.purchase.contract.GiftView;
import com.jalvetor.mutter.purchase.contract.ShopApi;
import com.jalvetor.mutter.purchase.contract.ShopView;
import com.jalvetor.mutter.repository3.ShopDataSource;
import com.jalvetor.mutter.ui.purchase.bean.PrizeInfoPurBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopPresenter extends BasePresenter<ShopView> implements GiftView {

    private ShopApi repository;

    public ShopPresenter(ShopView baseView) {
        super(baseView);
        repository = new ShopDataSource();
    }

    @Override
    public void showGiftError(int uuid) {
        // uuid is passed straight to loadShopList, and the returned list is shown unchanged.
        repository.loadShopList(uuid, new BaseObserver<List<ShopInfoPurBean>>() {

            @Override
            public void onFailure(ApiException e) {
                notifyViews(baseView -> baseView.showShopError(e.getCode()));
            }

            @Override
            public void onSuccess(List<ShopInfoPurBean> shopList) {
                notifyViews(baseView -> baseView.showShopList(shopList));
            }
        });
    }

    @Override
    public void showGiftResult(int id) {
        repository.loadShopMap(id, new BaseObserver<HashMap>() {

            @Override
            public void onFailure(ApiException e) {
                notifyViews(baseView -> baseView.showShopError(e.getCode()));
            }

            @Override
            public void onSuccess(HashMap hashMap) {
                // The lookup uses the id as a string key, e.g. id 3 reads "3". A missing entry,
                // empty JSON or a null parsed list each report -9 through showShopError.
                Object obj = hashMap.get(String.valueOf(id));
                if (obj == null) {
                    notifyViews(baseView -> baseView.showShopError(-9));
                    return;
                }
                String str = JsonUtils.toJson(obj);
                if (TextUtils.isEmpty(str)) {
                    notifyViews(baseView -> baseView.showShopError(-9));
                    return;
                }

                List<PrizeInfoPurBean> list = JsonUtils.fromJsonList(str, PrizeInfoPurBean.class);
                if (list == null) {
                    notifyViews(baseView -> baseView.showShopError(-9));
                    return;
                }
                List<ShopInfoPurBean> mList = new ArrayList<>();
                // Each prize is converted with toShopInfo so the list matches the ShopInfoPurBean
                // type that showShopList takes.
                for (PrizeInfoPurBean prize : list) {
                    mList.add(prize.toShopInfo());
                }

                notifyViews(baseView -> baseView.showShopList(mList));
            }
        });
    }
}
