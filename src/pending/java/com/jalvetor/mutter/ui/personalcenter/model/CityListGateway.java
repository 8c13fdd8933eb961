package com.jalvetor.mutter.ui.personalcenter.model;

import android.text.TextUtils;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.contract.api.CityListApi;
import com.jalvetor.mutter.ui.personalcenter.bean.CityItemPerBean;

import d.f.a.d_2;
import d.f.a.g_2;
import d.f.a.m_2;
import d.g.a.a.c_2;
import d.g.a.b.b.a.a.a_2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the city list from a bundled plist asset, indexed by the first pinyin letter and sorted.
 */
public class CityListGateway implements CityListApi {
    @Override
    public void requestCityList(BaseObserver<List<CityItemPerBean>> observer) {
        Observable.create(new ObservableOnSubscribe<List<CityItemPerBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CityItemPerBean>> emitter) throws Exception {
                // Sets up the pinyin converter before any city name is converted.
                c_2.c(c_2.e().d(a_2.f(NanApplication.c)));
                List<CityItemPerBean> list = new ArrayList<CityItemPerBean>();
                d_2 d = (d_2) m_2.c(NanApplication.c.getAssets().open("myct.plist"));
                for (int i = 0; i < d.h(); i++) {
                    d_2 CitiesPList = (d_2) ((g_2) d.j(i)).i("Cities");
                    // Each top-level entry holds a "Cities" array; each city entry has a "city"
                    // key.
                    for (int j = 0; j < CitiesPList.h(); j++) {
                        String city = ((g_2) CitiesPList.j(j)).i("city").toString();
                        // Empty names are skipped, so substring(0, 1) below is never called on an
                        // empty name.
                        if (!TextUtils.isEmpty(city)) {
                            CityItemPerBean cityItemPerBean = new CityItemPerBean();
                            cityItemPerBean.name = city;
                            String pinyin = c_2.g(city, "-");
                            // Takes the first letter of the first syllable, upper-cased; a city
                            // whose pinyin is "bei-jing" gets index "B".
                            String sortString = pinyin.split("-")[0].substring(0, 1).toUpperCase();
                            cityItemPerBean.index = sortString;
                            list.add(cityItemPerBean);
                        }
                    }
                }
                // Sorting happens after all cities are read, so the observer gets one ordered
                // list.
                Collections.sort(list, new CityItemPerBean.PinyinComparator());
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CityItemPerBean>>() {
                    @Override
                    public void accept(List<CityItemPerBean> cityItemPerBeans) throws Exception {
                        observer.onSuccess(cityItemPerBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, such as a missing asset, reaches the observer as
                        // ApiException code -9.
                        observer.onFailure(new ApiException(-9, throwable.getMessage()));
                    }
                });
    }
}
