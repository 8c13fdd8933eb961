/*
 * Removes several users from the blacklist in a single request. The id list is posted as a joined
 * list to the URL resolved from the "user_black_subs" key.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.contract.api.ImageUploadApi;
import com.jalvetor.mutter.api.RequestApi;

import java.util.List;

public class BlacklistRemoveGateway implements ImageUploadApi {
    @Override
    public void removeFromBlacklist(List<String> mIdList, BaseObserver observer) {
        RequestApi.postJoinedList(UrlResolver.resolveHost("user_black_subs"), mIdList, observer);
    }
}
