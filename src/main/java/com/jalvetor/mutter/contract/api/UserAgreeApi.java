/*
 * A single callback that shows a UserAgreeBean; it does not extend BaseView.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;

public interface UserAgreeApi {

    void showUserAgree(UserAgreeBean userAgreeBean);

}
