/*
 * Both calls read the uid of the user held by LoginManager. loadWallet sends that uid to
 * updateUserLoginMode with the fixed value 4, and loadWalletByUid sends it together with the given
 * uid to checkUserCode.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.core.PresenterMarker;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.api.RequestApi;

public class WalletGateway implements PresenterMarker {

    public void loadWallet(BaseObserver observer) {
        RequestApi.updateUserLoginMode(LoginManager.getInstance().getUser().uid, 4, observer);
    }
    public void loadWalletByUid(String uid, BaseObserver observer) {
        RequestApi.checkUserCode(LoginManager.getInstance().getUser().uid, uid, observer);
    }
}
