/*
 * Deletes a user picture by calling moveUserPic with the position shifted by two and a second
 * argument of 0. For example, position 0 is sent as 2.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.api.CityApi;
import com.jalvetor.mutter.api.RequestApi;

public class ConfigGateway implements CityApi {
    @Override
    public void deleteUserPic(int position, BaseObserver observer) {
        RequestApi.moveUserPic(position + 2, 0, observer);
    }
}
