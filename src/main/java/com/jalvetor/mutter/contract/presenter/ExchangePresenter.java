/*
 * Runs two wallet requests on the model supplied by BaseModelPresenter and reports each outcome to
 * FollowView objects. submitRequest calls loadWallet and submitWithParam passes its argument to
 * loadWalletByUid; both use a raw BaseObserver, so the success payload is ignored and the views
 * learn only that the request succeeded. On failure each first shows a short toast built from the
 * request_failed_s format and the error code, then gives that code to the views.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.contract.api.FollowView;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.model.WalletGateway;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ToastHelper;

public class ExchangePresenter extends BaseModelPresenter<WalletGateway, FollowView> {

    public void submitRequest() {
        model.loadWallet(new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                notifyViews(new Command<FollowView>() {
                    @Override
                    public void execute(FollowView view) {
                        view.clearFollow();
                    }
                });
            }

            @Override
            public void onFailure(final ApiException e) {
                // The toast is raised here, outside the Command, so it does not depend on which
                // views are notified.
                ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), e.getCode()));
                notifyViews(new Command<FollowView>() {
                    @Override
                    public void execute(FollowView view) {
                        view.setFollowState(e.getCode());
                    }
                });
            }
        });
    }

    public void submitWithParam(String url) {
        // The url argument is passed on unchanged as the only request value.
        model.loadWalletByUid(url, new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                notifyViews(new Command<FollowView>() {
                    @Override
                    public void execute(FollowView view) {
                        view.showFollowError();
                    }
                });
            }

            @Override
            public void onFailure(final ApiException e) {
                ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), e.getCode()));
                notifyViews(new Command<FollowView>() {
                    @Override
                    public void execute(FollowView view) {
                        view.showFollowTotal(e.getCode());
                    }
                });
            }
        });
    }

}
