/*
 * All four calls report only through a BaseObserver. fetchUrlList yields a String and fetchUrlBean
 * a MyUrlBean, while clearUrls and postUrl, which sends a string map, use a raw observer.
 */
package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.base.db.bean.MyUrlBean;
import com.jalvetor.mutter.net.observer.BaseObserver;

import java.util.Map;

public interface UrlPresenter {
    void fetchUrlList(BaseObserver<String> observer);

    void fetchUrlBean(BaseObserver<MyUrlBean> observer);

    void clearUrls(BaseObserver observer);

    void postUrl(String url, Map<String, String> params, BaseObserver observer);
}
