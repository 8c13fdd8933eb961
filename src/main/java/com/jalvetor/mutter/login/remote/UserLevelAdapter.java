/*
 * Fetches user level entries for the given sex value through UserApi.getUserLevels and hands the
 * list or the error to the observer.
 */
package com.jalvetor.mutter.login.remote;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.login.contract.LevelPresenter;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;

import java.util.List;

public class UserLevelAdapter implements LevelPresenter {

    @Override
    public void fetchLevelList(String sex, BaseObserver<List<UserLevelBean.DataInfoBean>> observer) {
        UserApi.getUserLevels(sex, observer);
    }
}
