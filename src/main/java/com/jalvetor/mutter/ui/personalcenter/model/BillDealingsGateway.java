/*
 * Fetches one page of goods cost and revenue records for the given type. It passes page number,
 * page size, type and observer unchanged to RequestApi.getGoodsCostRevenueWorth.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.api.BillDealingsApi;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.ui.personalcenter.bean.BillDealingsPerBean;

public class BillDealingsGateway implements BillDealingsApi {
    @Override
    public void requestBillDealings(int pageNo, int pageSize,int type, BaseObserver<BillDealingsPerBean> observer) {
        RequestApi.getGoodsCostRevenueWorth(pageNo, pageSize, type, observer);
    }
}
