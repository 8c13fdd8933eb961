package com.jalvetor.mutter.login.remote;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.login.contract.ThirdPartyShareView;
import com.jalvetor.mutter.api.UserApi;

public class SimpleRemoteAdapter implements ThirdPartyShareView {

    @Override
    public void shareWithImage(String userId,
                               String roomId,
                               String imageUrl,
                               String description,
                               int scene,
                               BaseObserver observer) {
        UserApi.bindMobile(userId, roomId, imageUrl, description, scene,
                observer);
    }

    @Override
    public void shareWithLink(String link,
                              int scene,
                              BaseObserver observer) {
        UserApi.checkOldMobileCode(link, scene,
                observer);
    }
}
