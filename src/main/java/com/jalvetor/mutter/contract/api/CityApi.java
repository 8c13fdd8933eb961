package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;

/**
 * Deletes a user picture by its position.
 */
public interface CityApi {

    void deleteUserPic(int position, BaseObserver baseObserver);

}
