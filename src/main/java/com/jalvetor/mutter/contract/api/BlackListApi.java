/*
 * Requests one page of the black list, delivering a BlackListPerBean to the observer.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;

public interface BlackListApi {

    void requestBlackList(int page, int pageSize, BaseObserver<BlackListPerBean> baseObserver);

}
