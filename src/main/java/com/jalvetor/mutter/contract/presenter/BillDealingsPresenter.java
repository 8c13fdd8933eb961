/*
 * Asks a BillDealingsGateway, built in the constructor and held as the only state, for
 * bill-dealing data and forwards the outcome to the attached BillDealingsView objects. On success
 * the whole BillDealingsPerBean goes to showBillDealing; on failure only the ApiException code
 * reaches showBillDealingCount, so the message is dropped. Each view call is wrapped in a Command
 * and handed to notifyViews rather than made directly.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.contract.api.BillDealingsApi;
import com.jalvetor.mutter.contract.api.BillDealingsView;
import com.jalvetor.mutter.contract.api.CounterView;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.BillDealingsPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.BillDealingsGateway;

public class BillDealingsPresenter extends BasePresenter<BillDealingsView> implements CounterView {

    private BillDealingsApi model;

    public BillDealingsPresenter(BillDealingsView view) {
        super(view);
        model = new BillDealingsGateway();
    }

    @Override
    public void requestBillDealings(int screenType, int listSize, int defaultSize) {
        model.requestBillDealings(screenType, listSize, defaultSize, new BaseObserver<BillDealingsPerBean>() {
            @Override
            public void onSuccess(final BillDealingsPerBean data) {
                notifyViews(new Command<BillDealingsView>() {
                    @Override
                    public void execute(BillDealingsView view) {
                        view.showBillDealing(data);
                    }
                });
            }

            @Override
            public void onFailure(final ApiException e) {
                notifyViews(new Command<BillDealingsView>() {
                    @Override
                    public void execute(BillDealingsView view) {
                        view.showBillDealingCount(e.getCode());
                    }
                });
            }
        });
    }

}
