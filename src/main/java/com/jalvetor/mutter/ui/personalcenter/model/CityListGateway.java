/*
 * Builds a sorted city list from the bundled asset myct.plist, off the main thread. The plist is
 * an array of dictionaries, each holding a "Cities" array of dictionaries whose "city" entry is
 * the name. Every non-empty name becomes a CityItemPerBean whose index letter comes from its
 * pinyin. The list is sorted with CityItemPerBean.PinyinComparator and delivered on the main
 * thread. Any exception, including a cast failure on an unexpected plist shape, reaches the
 * observer as an ApiException with code -9.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import android.text.TextUtils;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.contract.api.CityListApi;
import com.jalvetor.mutter.ui.personalcenter.bean.CityItemPerBean;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityListGateway implements CityListApi {
    @Override
    public void requestCityList(BaseObserver<List<CityItemPerBean>> observer) {
        Observable.create(new ObservableOnSubscribe<List<CityItemPerBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CityItemPerBean>> emitter) throws Exception {
                // Registers the city-name lexicon with Pinyin before any conversion, so the
                // toPinyin call below uses it.
                Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(NanApplication.context)));
                List<CityItemPerBean> list = new ArrayList<CityItemPerBean>();
                InputStream in = NanApplication.context.getAssets().open("myct.plist");
                NSArray d;
                try {
                    d = (NSArray) PropertyListParser.parse(in);
                } finally {
                    in.close();
                }
                for (int i = 0; i < d.count(); i++) {
                    NSArray CitiesPList = (NSArray) ((NSDictionary) d.objectAtIndex(i)).objectForKey("Cities");
                    for (int j = 0; j < CitiesPList.count(); j++) {
                        String city = ((NSDictionary) CitiesPList.objectAtIndex(j)).objectForKey("city").toString();
                        if (!TextUtils.isEmpty(city)) {
                            CityItemPerBean cityItemPerBean = new CityItemPerBean();
                            cityItemPerBean.name = city;
                            String pinyin = Pinyin.toPinyin(city, "-");
                            // Syllables are joined with "-", so the index is the uppercased first
                            // letter of the first syllable. For example, the pinyin "bei-jing"
                            // gives "B".
                            String sortString = pinyin.split("-")[0].substring(0, 1).toUpperCase();
                            cityItemPerBean.index = sortString;
                            list.add(cityItemPerBean);
                        }
                    }
                }
                Collections.sort(list, new CityItemPerBean.PinyinComparator());
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CityItemPerBean>>() {
                    @Override
                    public void accept(List<CityItemPerBean> cityItemPerBeans) throws Exception {
                        observer.onSuccess(cityItemPerBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        observer.onFailure(new ApiException(-9, throwable.getMessage()));
                    }
                });
    }
}
