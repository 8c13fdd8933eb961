/*
 * Fetches the friend list for a long user id asynchronously, delivering a FriendListInfoBean to
 * the observer.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendListInfoBean;

public interface FriendListSource {
    void fetchFriendList(long uid, BaseObserver<FriendListInfoBean> observer);
}
