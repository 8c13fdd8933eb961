/*
 * Fetches friend requests asynchronously, delivering a FriendRequests object to the given
 * observer.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.cp.bean.FriendRequests;

public interface FriendRequestsSource {


    void fetchFriendRequests(BaseObserver<FriendRequests> observer);

}
