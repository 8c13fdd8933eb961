package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;

/**
 * User detail requests looked up by mobile number.
 */
public interface UserDetailApi {

    void requestUserDetail(String mobile, BaseObserver<UserDetailPerBean> baseObserver);

    /**
     * Cancels the given user agreement; the observer is a raw type.
     */
    void cancelUserAgree(UserAgreeBean userAgree, BaseObserver baseObserver);

}
