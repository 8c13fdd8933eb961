/*
 * Sends the given value to the server as a user attribute update through
 * RequestApi.updateUserAttr, with no local processing.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.api.UserAttrApi;
import com.jalvetor.mutter.api.RequestApi;

public class FeedbackGateway implements UserAttrApi {
    @Override
    public void updateUserAttr(String value, BaseObserver observer) {
        RequestApi.updateUserAttr(value, observer);
    }
}
