/*
 * Supplies the app's host URL table. fetchUrlList reads a bundled JSON asset. fetchUrlBean asks
 * the server for URLs and sends the version last cached under "host_url_version". postUrl then
 * either applies the database copy or applies and stores the server's map. oldVersion is the
 * shared state: fetchUrlBean sets it and postUrl compares against it, so fetchUrlBean has to run
 * first. The cached version is written only after a successful insert and is reset to empty when
 * the insert fails.
 */
package com.jalvetor.mutter.login.remote;

import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.AppConfig;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.db.bean.HostUrlData;
import com.jalvetor.mutter.base.db.bean.MyUrlBean;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.database.HttpCacheUtils;
import com.jalvetor.mutter.login.contract.UrlPresenter;
import com.jalvetor.mutter.api.UserApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostUrlRepository implements UrlPresenter {

    /**
     * Version read from the cache by the latest fetchUrlBean call; postUrl compares the server's
     * version with it.
     */
    private String oldVersion;

    // 将Url列表保存到数据库，成功后记录version
    private void saveHostUrls(String version,
                              Map<String, String> urlMap,
                              BaseObserver observer) {
        // Each entry becomes one HostUrlData row, and toList gathers them so insertOrReplaceInTx
        // writes the whole set in one transaction. Because observeOn comes before map, the
        // conversion and the insert run on the main thread.
        Observable
                .fromIterable(urlMap.entrySet())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Map.Entry<String, String>, HostUrlData>() {
                    @Override
                    public HostUrlData apply(@NonNull Map.Entry<String, String> entry) {
                        return new HostUrlData(entry.getKey(), entry.getValue());
                    }
                })
                .toList()
                .map(new Function<List<HostUrlData>, String>() {
                    @Override
                    public String apply(List<HostUrlData> hostUrlData) throws Exception {
                        DatabaseManager.getInstance().getDaoSession().getHostUrlDataDao().insertOrReplaceInTx(hostUrlData);
                        return "";
                    }
                }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                // The version is stored only after the rows are written, so a later fetchUrlBean
                // reports a version the database holds; onSuccess receives an empty string.
                HttpCacheUtils.putString("host_url_version", version);
                observer.onSuccess(s);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Clearing the version means the next fetchUrlBean sends an empty version instead
                // of the one whose rows failed to save.
                HttpCacheUtils.putString("host_url_version", "");
                observer.onError(throwable);
            }
        });
    }


    @Override
    public void fetchUrlList(BaseObserver<String> observer) {
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        // The asset is chosen by AppConfig.TEST_ENV: urltest.json when true,
                        // urlprod.json otherwise.
                        AssetManager assetManager = NanApplication.context.getAssets();
                        InputStream is = assetManager.open(
                                AppConfig.TEST_ENV ? "urltest.json" : "urlprod.json"
                        );

                        int length = is.available();  //获取文件的字节数
                        byte[] buffer = new byte[length];   //创建byte数组
                        is.read(buffer);    //将文件中的数据读到byte数组中
                        // An empty decoded string goes to the error path. A non-empty one is
                        // emitted once and reaches observer.onSuccess on the main thread.
                        String json = new String(buffer, StandardCharsets.UTF_8);
                        if (TextUtils.isEmpty(json)) {
                            e.onError(null);
                        } else {
                            e.onNext(json);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String urlJson) throws Exception {
                        observer.onSuccess(urlJson);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        observer.onError(throwable);
                    }
                });
    }

    @Override
    public void fetchUrlBean(BaseObserver<MyUrlBean> observer) {
        // The cached version stored here is what postUrl later compares against, and the same
        // value goes to UserApi.getMyUrl.
        oldVersion = HttpCacheUtils.getString("host_url_version");
        UserApi.getMyUrl(oldVersion, observer);
    }

    // 从数据库读取Url列表并应用
    @Override
    public void clearUrls(BaseObserver observer) {
        // loadAll runs on the calling thread before the Observable is built. A null or empty table
        // reports an error and leaves UrlResolver unchanged.
        List<HostUrlData> all = DatabaseManager.getInstance().getDaoSession().getHostUrlDataDao().loadAll();
        if (all == null || all.size() == 0) {
            observer.onError(new Throwable("数据库无数据"));
            return;
        }
        Observable
                .just(all)
                .subscribeOn(Schedulers.io())
                .map(new Function<List<HostUrlData>, Map<String, String>>() {
                    @Override
                    public Map<String, String> apply(List<HostUrlData> hostUrlData) throws Exception {
                        // If two rows share a name, the later one wins, since HashMap.put
                        // overwrites.
                        Map<String, String> urlMap = new HashMap<>();
                        for (HostUrlData urlData : hostUrlData) {
                            urlMap.put(urlData.getUrlName(), urlData.getUrlValue());
                        }
                        return urlMap;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> map) throws Exception {
                        if (map == null) {
                            HttpCacheUtils.putString("host_url_version", "");
                            observer.onError(new Throwable("从数据库取出Url列表失败，直接清空version，关闭App，下次打开App可以重新拉取"));
                        } else {
                            UrlResolver.putHostUrls(map);
                            observer.onSuccess("");
                        }
                    }
                });
    }

    // 传入version和Url，首先是要看version是否一致，不一致则保存Url
    @Override
    public void postUrl(String version,
                        Map<String, String> urlMap,
                        BaseObserver observer) {
        // Equal versions mean the saved rows are current, so the database copy is applied. For
        // example, with cached "3", a server "3" loads the rows, while a server "4" applies the
        // new map at once, saves it, and moves the cache to "4" only after the insert succeeds.
        if (oldVersion.equals(version)) {
            clearUrls(observer);
            return;
        }
        UrlResolver.putHostUrls(urlMap);
        saveHostUrls(version, urlMap, observer);

    }
}
