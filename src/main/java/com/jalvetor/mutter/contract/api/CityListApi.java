/*
 * Requests the whole city list with no paging arguments; the observer receives a List of
 * CityItemPerBean.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.CityItemPerBean;

import java.util.List;

public interface CityListApi {

    void requestCityList(BaseObserver<List<CityItemPerBean>> baseObserver);

}
