/*
 * Presenter that implements ResultView by loading goods data through an InventoryDataSource and
 * reporting results to a PurchaseView. showResultCode fetches a map, picks the entry whose key is
 * the code as text, and converts it into ShopInfoPurBean items. showResultPair and loadBagItems
 * pass their lists straight through. Each request reports failure through a different view method,
 * so callers must watch the matching one.
 */
package com.jalvetor.mutter.presenter2;

import android.text.TextUtils;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.purchase.contract.GoodsApi;
import com.jalvetor.mutter.purchase.contract.PurchaseView;
import com.jalvetor.mutter.purchase.contract.ResultView;
import com.jalvetor.mutter.repository3.InventoryDataSource;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

public class InventoryPresenter extends BasePresenter<PurchaseView> implements ResultView {

    /**
     * Typed as the purchase.contract GoodsApi interface, not the api-package class of the same
     * name that InventoryDataSource delegates to.
     */
    private GoodsApi repository;

    public InventoryPresenter(PurchaseView baseView) {
        super(baseView);
        repository = new InventoryDataSource();
    }


    @Override
    public void showResultCode(int purchaseCode) {
        repository.loadGoodsMap(purchaseCode, new BaseObserver<HashMap>() {

            @Override
            public void onFailure(ApiException e) {
                notifyViews(baseView -> baseView.showPurchaseCount(e.getCode()));
            }

            @Override
            public void onSuccess(HashMap hashMap) {
                // The map is keyed by strings, so code 7 is looked up as "7". A missing entry or
                // empty JSON reports -9 through showPurchaseCount, the same method used for
                // request failures.
                Object obj = hashMap.get(String.valueOf(purchaseCode));
                if (obj == null) {
                    notifyViews(baseView -> baseView.showPurchaseCount(-9));
                    return;
                }
                // The entry comes out untyped, so it is serialized back to JSON and parsed again
                // as a ShopInfoPurBean list.
                String str = JsonUtils.toJson(obj);
                if (TextUtils.isEmpty(str)) {
                    notifyViews(baseView -> baseView.showPurchaseCount(-9));
                    return;
                }

                List<ShopInfoPurBean> list = JsonUtils.fromJsonList(str, ShopInfoPurBean.class);

                notifyViews(baseView -> baseView.showShopItems(list));
            }
        });


    }

    @Override
    public void showResultPair(int purchaseCode, int purchaseBelong) {
        repository.loadGoodsList(purchaseCode, purchaseBelong, new BaseObserver<List<GoodsNumInfoPerBean>>() {

            @Override
            public void onFailure(ApiException e) {
                notifyViews(baseView -> baseView.showPurchaseError(e.getCode()));
            }

            @Override
            public void onSuccess(List<GoodsNumInfoPerBean> goodsNumPurBeans) {
                notifyViews(baseView -> baseView.showGoodsItems(goodsNumPurBeans));
            }
        });
    }

    /**
     * Arguments go to loadGoodsByType in the same order; results go to showGoodsNumList and
     * failures to showPurchaseStatus.
     */
    public void loadBagItems(int code, int bagBelong1, int i, String sign) {
        repository.loadGoodsByType(code, bagBelong1, i, sign, new BaseObserver<List<GoodsNumInfoPerBean>>() {

            @Override
            public void onFailure(ApiException e) {
                notifyViews(baseView -> baseView.showPurchaseStatus(e.getCode()));
            }

            @Override
            public void onSuccess(List<GoodsNumInfoPerBean> goodsNumPurBeans) {
                notifyViews(baseView -> baseView.showGoodsNumList(goodsNumPurBeans));
            }
        });
    }
}
