/*
 * Fetches self info through a LogoutAdapter and reports the result to FollowView listeners. On
 * failure it first shows a short toast built from the request_failed_s string and the error code,
 * then notifies views with that code. On success it turns the untyped response into a User by
 * serializing it to JSON and parsing it back before notifying views.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.login.contract.FollowView;
import com.jalvetor.mutter.login.remote.LogoutAdapter;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.ToastHelper;

/**
 *   查询用户信息
 */
public class UserInfoPresenter2 extends BasePresenter<FollowView> {

    /**
     * Created once in the constructor; each requestUserInfo call goes through this instance.
     */
    private LogoutAdapter model ;

    public UserInfoPresenter2(FollowView view) {
        super(view);
        model = new LogoutAdapter();
    }

    public void requestUserInfo() {
        model.fetchSelfInfo(new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                // 处理网络请求失败
                ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), e.getCode()));
                notifyViews(view -> view.onUserInfoError(e.getCode()));
            }

            @Override
            public void onSuccess(Object data) {
                // 处理网络请求成功的响应数据
                User responseUser = JsonUtils.fromJson(JsonUtils.toJson(data), User.class);
                notifyViews(view -> view.onUserInfoLoaded(responseUser));
            }
        });
    }

}
