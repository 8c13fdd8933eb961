/*
 * Implements FriendListSource by handing the user id and observer directly to
 * FriendApi.getAllFriendList, so the observer receives a FriendListInfoBean with no local
 * processing.
 */
package com.jalvetor.mutter.net.impl;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.FriendApi;
import com.jalvetor.mutter.h.a.view.FriendListSource;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendListInfoBean;

public class FriendListFetcher implements FriendListSource {
    @Override
    public void fetchFriendList(long uid, BaseObserver<FriendListInfoBean> observer) {
        FriendApi.getAllFriendList(uid, observer);
    }
}
