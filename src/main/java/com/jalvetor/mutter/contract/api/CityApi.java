package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;

/**
 * Looks up a city by its numeric code.
 */
public interface CityApi {

    void requestCityByCode(int cityCode, BaseObserver baseObserver);

}
