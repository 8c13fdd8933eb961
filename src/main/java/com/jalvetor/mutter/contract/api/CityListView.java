/*
 * Shows a fetched city list and, through a separate callback, pairs an int code with a city name.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.personalcenter.bean.CityItemPerBean;

import java.util.List;

public interface CityListView extends BaseView {

    void showCityList(List<CityItemPerBean> list);

    void showCityName(int code, String name);

}
