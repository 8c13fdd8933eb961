/*
 * Adds one target to the blacklist through BlacklistAddGateway. Once the server accepts it, the
 * block is recorded locally in BlackListManager2 and the NicknameView is told through
 * showNickname. A failure passes only the error code to showAge.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.room.BlackListManager2;
import com.jalvetor.mutter.contract.api.NicknameView;
import com.jalvetor.mutter.contract.api.StringCallbackApi;
import com.jalvetor.mutter.contract.api.ToastApi;
import com.jalvetor.mutter.ui.personalcenter.model.BlacklistAddGateway;

public class FollowPresenter extends BasePresenter<NicknameView> implements ToastApi {

    private StringCallbackApi model;

    public FollowPresenter(NicknameView view) {
        super(view);
        model = new BlacklistAddGateway();
    }

    @Override
    public void addToBlacklist(final String target) {
        model.addToBlacklist(target, new BaseObserver() {
            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.showAge(ex.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                // target must parse as a decimal int; for example "1024" becomes 1024. A
                // non-numeric string makes parseInt throw before showNickname runs.
                BlackListManager2.getInstance().blockUser(Integer.parseInt(target));
                notifyViews(view -> view.showNickname(target));
            }
        });
    }

}
