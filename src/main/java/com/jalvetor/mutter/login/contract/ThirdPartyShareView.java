package com.jalvetor.mutter.login.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface ThirdPartyShareView {
    /**
     * The observer is raw, so the result type is not checked at compile time.
     */
    void shareWithLink(String linkUrl, int positionType, BaseObserver observer);

    void shareWithImage(String activity, String title, String desc, String linkUrl, int positionType, BaseObserver observer);
}
