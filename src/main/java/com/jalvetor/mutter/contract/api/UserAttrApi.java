package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;

/**
 * Updates the current user's attributes, given as a JSON object of attribute keys and values
 * (RequestApi.updateUserAttr); the observer is a raw type.
 */
public interface UserAttrApi {

    void updateUserAttr(String attrsJson, BaseObserver baseObserver);

}
