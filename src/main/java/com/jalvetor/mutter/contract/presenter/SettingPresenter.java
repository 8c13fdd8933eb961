/*
 * Deletes a user picture through ConfigGateway and reports back to the BlockView, keyed by the
 * same position: showBlockCount(position) on success and showBlockResult(position, code) on
 * failure.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.contract.api.BlockView;
import com.jalvetor.mutter.contract.api.CityApi;
import com.jalvetor.mutter.contract.api.RemarkApi;
import com.jalvetor.mutter.ui.personalcenter.model.ConfigGateway;

public class SettingPresenter extends BasePresenter<BlockView> implements RemarkApi {

    private CityApi model;

    public SettingPresenter(BlockView view) {
        super(view);
        model = new ConfigGateway();
    }

    @Override
    public void deletePhoto(int position) {
        // position serves both as the request argument and as the key given back to the view.
        model.deleteUserPic(position, new BaseObserver() {

            @Override
            public void onFailure(ApiException ex) {
                // Both callbacks capture position, so a view with several deletions pending can
                // tell which one failed; a failure at position 3, for example, arrives as
                // showBlockResult(3, code).
                notifyViews(view -> view.showBlockResult(position, ex.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                notifyViews(view -> view.showBlockCount(position));
            }

        });
    }

}
