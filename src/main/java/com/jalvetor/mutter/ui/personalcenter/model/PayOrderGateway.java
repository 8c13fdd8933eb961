/*
 * Creates and finishes recharges. An order is created either from type, sku and rule, or from a
 * rule id, type, coupon id and sku. A separate call sends a token to finish the recharge. Every
 * argument reaches RequestApi unchanged.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.api.PayOrderApi;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;

public class PayOrderGateway implements PayOrderApi {
    @Override
    public void requestPayToken(String token, BaseObserver observer) {
        RequestApi.finishRecharge(token, observer);
    }

    @Override
    public void requestPayOrder(int type, int sku, int rule, BaseObserver<PayOrderPerBean> observer) {
        RequestApi.createCustomRecharge(type, sku, rule, observer);
    }

    @Override
    public void requestPayOrderWithCoupon(int ruleId, int type, String couponId, int sku, BaseObserver<PayOrderPerBean> observer) {
        RequestApi.createRecharge(ruleId, type, couponId, sku, observer);
    }
}
