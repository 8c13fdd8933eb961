/*
 * Loads the level list for the current user and hands it to LevelView listeners. loadUserLevel
 * takes the uid from LoginManager, or an empty string when there is no user, and passes it to the
 * private requestUserLevel. That method asks a UserLevelAdapter for the list. On success the list
 * is wrapped in a new UserLevelBean; on failure only the error code reaches the views.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.login.contract.AgreementView;
import com.jalvetor.mutter.login.contract.LevelPresenter;
import com.jalvetor.mutter.login.contract.LevelView;
import com.jalvetor.mutter.login.remote.UserLevelAdapter;
import com.jalvetor.mutter.ui.register.bean.UserLevelBean;

import java.util.List;

/**
 *  用戶身份等級
 */
public class UserLevelPresenter extends BasePresenter<LevelView> implements AgreementView {

    /**
     * Typed as LevelPresenter but holds a UserLevelAdapter set once in the constructor.
     */
    private LevelPresenter model ;

    public UserLevelPresenter(LevelView view){
        super(view);
        model = new UserLevelAdapter();
    }

    private void requestUserLevel(String userId) {
        // The adapter's observer yields only the inner DataInfoBean list, not a whole
        // UserLevelBean.
        model.fetchLevelList(userId, new BaseObserver<List<UserLevelBean.DataInfoBean>>() {
            @Override
            public void onFailure(ApiException e) {
                // 处理网络请求失败
                notifyViews(view -> view.onLevelError(e.getCode()));
            }

            @Override
            public void onSuccess(List<UserLevelBean.DataInfoBean> dataInfo) {
                // 处理网络请求成功的响应数据
                UserLevelBean response = new UserLevelBean();
                response.dataInfo = dataInfo;
                notifyViews(view -> view.onLevelLoaded(response));
            }
        });
    }

    /**
     * Each call starts a fresh level request for the signed-in user (or an empty id); nothing here
     * drops a repeat or an overlapping call.
     */
    @Override
    public void loadUserLevel() {
        // 未登录时使用空的用户 ID
        String uid = "";
        // getUser is called twice, and this check keeps the second call from dereferencing null; a
        // user with uid 42 becomes the string "42".
        if (LoginManager.getInstance().getUser() != null) {
            uid = String.valueOf(LoginManager.getInstance().getUser().uid);
        }
        requestUserLevel(uid);
    }
}
