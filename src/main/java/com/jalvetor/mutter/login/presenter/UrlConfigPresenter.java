/*
 * Loads the host URL configuration and applies it, with a fallback chain when the first fetch
 * fails. A successful fetch goes straight to applyUrlConfig, which posts the version and routers.
 * On failure, clearUrls is tried first; only if that also fails is the raw URL list fetched as a
 * JSON string, parsed into a MyUrlBean and applied. The views hear onHostUrlsLoaded or
 * onHostUrlsError with a code.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.base.db.bean.MyUrlBean;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.login.contract.ProfileEditView;
import com.jalvetor.mutter.login.contract.TokenRefreshView;
import com.jalvetor.mutter.login.contract.UrlPresenter;
import com.jalvetor.mutter.login.remote.HostUrlRepository;
import com.jalvetor.mutter.utils.JsonUtils;

public class UrlConfigPresenter extends BasePresenter<ProfileEditView> implements TokenRefreshView {

    /**
     * Handles all four remote steps: fetch, clear, list fetch and post.
     */
    private UrlPresenter configModel = new HostUrlRepository();

    public UrlConfigPresenter(ProfileEditView view) {
        super(view);
    }

    @Override
    public void loadHostUrls() {
        // 拉取url
        configModel.fetchUrlBean(new BaseObserver<MyUrlBean>() {
            @Override
            public void onFailure(ApiException e) {
                // 首次失败后 重新获取线路列表
                configModel.clearUrls(new BaseObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        notifyViews(view -> view.onHostUrlsLoaded());
                    }

                    @Override
                    public void onFailure(ApiException error) {
                        // Last step: the list arrives as a string and is parsed here.
                        configModel.fetchUrlList(new BaseObserver<String>() {
                            @Override
                            public void onSuccess(String response) {
                                MyUrlBean myUrlBean = JsonUtils.fromJson(response, MyUrlBean.class);
                                if (myUrlBean != null) {
                                    applyUrlConfig(myUrlBean);
                                } else {
                                    // A string that parses to null reports the code of the failed
                                    // clear, since the list fetch itself succeeded.
                                    notifyViews(view -> view.onHostUrlsError(error.getCode()));
                                }
                            }

                            @Override
                            public void onFailure(ApiException e2) {
                                // Reports the list fetch's own error code.
                                notifyViews(view -> view.onHostUrlsError(e2.getCode()));
                            }
                        });
                    }
                });
            }

            @Override
            public void onSuccess(MyUrlBean bean) {
                // A null bean is not applied; it goes to the observer's onError with a new
                // Throwable instead of the clear-and-retry chain.
                if (bean != null) {
                    applyUrlConfig(bean);
                } else {
                    // 拉取线路失败
                    onError(new Throwable());
                }
            }
        });
    }

    /**
     * Sends the version and routers. Only this success, or a successful clear, reports
     * onHostUrlsLoaded.
     */
    private void applyUrlConfig(MyUrlBean myUrlBean) {
        // The version and routers are posted exactly as parsed.
        configModel.postUrl(myUrlBean.ver, myUrlBean.routers, new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                notifyViews(view -> view.onHostUrlsLoaded());
            }

            @Override
            public void onFailure(ApiException error) {
                // 拉取线路成功 修改失败
                onError(new Throwable());
            }
        });
    }
}
