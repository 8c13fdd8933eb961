/*
 * Fetches a boolean flag through FlagDataSource whenever refresh is called and pushes it to each
 * attached SwitchableView as its checked state.
 */
package com.jalvetor.mutter.chat.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.mvp.contract.DataLoader;
import com.jalvetor.mutter.mvp.contract.Refreshable;
import com.jalvetor.mutter.mvp.contract.SwitchableView;
import com.jalvetor.mutter.chat.datasource.FlagDataSource;

public class FlagPresenter extends BasePresenter<SwitchableView> implements Refreshable {
    /**
     * Package-private and non-final, so code in the same package can swap in another DataLoader.
     */
    DataLoader source = new FlagDataSource();

    public FlagPresenter(SwitchableView view) {
        super(view);
    }

    @Override
    public void refresh() {
        source.load(new BaseObserver<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                FlagPresenter.this.notifyViews(view -> view.setChecked(aBoolean));
            }

            // A failure leaves every view's checked state as it was; nothing is reported to the
            // view.
            @Override
            public void onFailure(ApiException e) {

            }
        });

    }
}
