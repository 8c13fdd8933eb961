/*
 * requestPayToken takes refCode as a String, while both order requests take it as an int; the
 * coupon variant adds a String coupon id just before refCode.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;

public interface PayOrderApi {

    void requestPayToken(String refCode, BaseObserver baseObserver);

    void requestPayOrder(int payChannel, int payType, int refCode, BaseObserver<PayOrderPerBean> baseObserver);

    void requestPayOrderWithCoupon(int payChannel, int payType, String couponId, int refCode, BaseObserver<PayOrderPerBean> baseObserver);


}
