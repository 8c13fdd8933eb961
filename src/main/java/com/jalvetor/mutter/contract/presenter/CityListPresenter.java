/*
 * Loads the city list through a CityListGateway each time refresh is called and forwards the
 * outcome to CityListView objects through Commands given to notifyViews. Success passes the list
 * as received to showCityList; failure passes the ApiException code and message to showCityName.
 * Nothing is cached, so every refresh sends a new request.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.contract.api.CityListApi;
import com.jalvetor.mutter.contract.api.CityListView;
import com.jalvetor.mutter.contract.api.RefreshableView;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.bean.CityItemPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.CityListGateway;

import java.util.List;

public class CityListPresenter extends BasePresenter<CityListView> implements RefreshableView {

    private CityListApi model;

    public CityListPresenter(CityListView view) {
        super(view);
        model = new CityListGateway();
    }

    @Override
    public void refresh() {
        // Overlapping refreshes are not prevented; each reply is forwarded as it arrives, in
        // whatever order the requests complete.
        model.requestCityList(new BaseObserver<List<CityItemPerBean>>() {
            @Override
            public void onSuccess(final List<CityItemPerBean> data) {
                notifyViews(new Command<CityListView>() {
                    @Override
                    public void execute(CityListView view) {
                        view.showCityList(data);
                    }
                });
            }

            @Override
            public void onFailure(final ApiException e) {
                notifyViews(new Command<CityListView>() {
                    @Override
                    public void execute(CityListView view) {
                        view.showCityName(e.getCode(), e.getMessage());
                    }
                });
            }
        });
    }

}
