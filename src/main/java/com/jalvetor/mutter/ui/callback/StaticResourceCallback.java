/*
 * Updates or fetches a StaticStateResourceBean for a goods type, reporting through a BaseObserver
 * of Boolean or of the bean.
 */
package com.jalvetor.mutter.ui.callback;

import com.jalvetor.mutter.common.bean.StaticStateResourceBean;
import com.jalvetor.mutter.net.observer.BaseObserver;

public interface StaticResourceCallback {
    void updateResource(int gsType, StaticStateResourceBean bean, BaseObserver<Boolean> observer);

    void fetchResource(int gsType, BaseObserver<StaticStateResourceBean> observer);
}
