/*
 * Takes a token and reports a List of UserLevelBean.DataInfoBean through the given BaseObserver
 * instead of returning it.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;

import java.util.List;

public interface LevelPresenter {
    void fetchLevelList(String token, BaseObserver<List<UserLevelBean.DataInfoBean>> observer);
}
