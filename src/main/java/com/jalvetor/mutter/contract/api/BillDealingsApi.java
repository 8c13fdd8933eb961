/*
 * Takes the same page, pageSize and billType arguments as BillApi, but its observer receives a
 * BillDealingsPerBean instead.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.BillDealingsPerBean;

public interface BillDealingsApi {

    void requestBillDealings(int page, int pageSize, int billType, BaseObserver<BillDealingsPerBean> baseObserver);

}
