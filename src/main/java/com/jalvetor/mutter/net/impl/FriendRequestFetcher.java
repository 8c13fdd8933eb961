/*
 * Implements FriendRequestsSource by delegating to FriendApi.getFriendApplyList; it takes only the
 * observer, which receives FriendRequests results as the API returns them.
 */
package com.jalvetor.mutter.net.impl;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.FriendApi;
import com.jalvetor.mutter.h.a.view.FriendRequestsSource;
import com.jalvetor.mutter.ui.cp.bean.FriendRequests;

public class FriendRequestFetcher implements FriendRequestsSource {
    @Override
    public void fetchFriendRequests(BaseObserver<FriendRequests> observer) {
        FriendApi.getFriendApplyList(observer);
    }
}
