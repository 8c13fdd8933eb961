package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.api.SearchApi;
import com.jalvetor.mutter.api.RequestApi;

public class FeedbackGateway implements SearchApi {
    @Override
    public void requestSearch(String value, BaseObserver observer) {
        RequestApi.updateUserAttr(value, observer);
    }
}
