/*
 * Loads blacklist entries through BlacklistGateway, passing pos and count unchanged, and reports
 * to the BlackListView. The BlackListPerBean goes to showBlackItem on success, and the
 * ApiException code goes to showBlackCount on failure.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.contract.api.BlackListApi;
import com.jalvetor.mutter.contract.api.BlackListView;
import com.jalvetor.mutter.contract.api.PositionApi;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.BlacklistGateway;

public class BlackListPresenter extends BasePresenter<BlackListView> implements PositionApi {

    private BlackListApi model;

    public BlackListPresenter(BlackListView view) {
        super(view);
        model = new BlacklistGateway();
    }

    @Override
    public void requestBlackList(int pos, int count) {
        model.requestBlackList(pos, count, new BaseObserver<BlackListPerBean>() {
            @Override
            public void onFailure(ApiException ex) {
                // The error code reaches the view through showBlackCount, and no separate error
                // callback is used.
                notifyViews(view -> view.showBlackCount(ex.getCode()));
            }

            @Override
            public void onSuccess(BlackListPerBean bean) {
                notifyViews(view -> view.showBlackItem(bean));
            }
        });
    }

}
