/*
 * Requests a bill through BillListGateway and passes the outcome to the BillView. A BillRespBean
 * on success goes to showBill, and any failure calls showBillEmpty.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.contract.api.BillApi;
import com.jalvetor.mutter.contract.api.BillView;
import com.jalvetor.mutter.contract.api.ReportApi;
import com.jalvetor.mutter.ui.personalcenter.bean.BillRespBean;
import com.jalvetor.mutter.ui.personalcenter.model.BillListGateway;

public class BillPresenter extends BasePresenter<BillView> implements ReportApi {

    private BillApi model;

    public BillPresenter(BillView view) {
        super(view);
        model = new BillListGateway();
    }

    @Override
    public void requestBill(int id, int sinceId, int maxId) {
        // id, sinceId and maxId pass straight through, and no bounds are checked here.
        model.requestBill(id, sinceId, maxId, new BaseObserver<BillRespBean>() {
            @Override
            public void onFailure(ApiException ex) {
                // The error code is dropped, so the view handles a failed request the same way it
                // handles an empty bill.
                notifyViews(view -> view.showBillEmpty());
            }

            @Override
            public void onSuccess(BillRespBean bean) {
                notifyViews(view -> view.showBill(bean));
            }
        });
    }

}
