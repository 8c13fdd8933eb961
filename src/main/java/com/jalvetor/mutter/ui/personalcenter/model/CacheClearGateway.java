/*
 * Clears the image disk cache on an io thread, then waits for the reported cache size to drop
 * before reporting an empty string to the observer on the main thread. Any exception thrown along
 * the way reaches the observer as an ApiException with code -9 and the throwable's message.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import android.os.SystemClock;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.glide.GlideImageLoader;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.utils.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CacheClearGateway {
    public void clearImageCache(BaseObserver<String> observer) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                GlideImageLoader.get(NanApplication.context).clearDiskCache();
                long imageCache = ImageLoader.getCacheSize();
                int index = 0;
                // Wait up to ten times until the cache is below 1 MB
                while (imageCache > ((1 << 10) * 1024) && index < 10) {
                    imageCache = ImageLoader.getCacheSize();
                    index++;
                    SystemClock.sleep(500);
                }
                emitter.onNext("");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        observer.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        observer.onFailure(new ApiException(-9, throwable.getMessage()));
                    }
                });
    }
}
