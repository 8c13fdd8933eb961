package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;

/**
 * Search by free text; the observer is a raw type.
 */
public interface SearchApi {

    void requestSearch(String str, BaseObserver baseObserver);

}
