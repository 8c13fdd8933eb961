/*
 * Picks a bill history endpoint by type: 0 is balance history, 1 is sent-goods history and 2 is
 * received-goods history.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.api.BillApi;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.ui.personalcenter.bean.BillRespBean;

public class BillListGateway implements BillApi {
    @Override
    public void requestBill(int pageNo, int pageSize, int type, BaseObserver<BillRespBean> observer) {
        // Any other type sends no request, so the observer is never called back.
        if (type == 0) {
            RequestApi.getGoodsBalanceHistory(pageNo, pageSize, observer);
        } else if (type == 1) {
            RequestApi.getGoodsSendGoodsHistory(pageNo, pageSize, observer);
        } else if(type == 2){
            RequestApi.getGoodsRevenueGoodsHistory(pageNo, pageSize, observer);
        }
    }
}
