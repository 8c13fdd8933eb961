/*
 * Implements PageSource by mapping its two methods onto FriendApi: fetchPage sends the integer to
 * addFollowApply and fetchPageCount sends it to cancelFollow, each with the caller's observer.
 */
package com.jalvetor.mutter.net.impl;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.FriendApi;
import com.jalvetor.mutter.h.a.view.PageSource;

public class InviteResponder implements PageSource {
    @Override
    public void fetchPage(int page, BaseObserver success) {
        FriendApi.addFollowApply(page, success);
    }

    @Override
    public void fetchPageCount(int pageCount, BaseObserver success) {
        FriendApi.cancelFollow(pageCount, success);
    }
}
