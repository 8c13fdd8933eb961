/*
 * Does the subscription and disposal work on the io scheduler, but delivers items and errors on
 * the Android main thread. This lets observer callbacks touch the UI. One instance is reused for
 * every element type through the cast in getMainTransformer.
 */
package com.jalvetor.mutter.net.schedulers;

import io.reactivex.ObservableTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用于主线程
 *
 */
public class MainThreadTransformer {

    public static final ObservableTransformer mainTransformer =
            upstream -> upstream
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> getMainTransformer() {
        return (ObservableTransformer<T, T>) mainTransformer;
    }

}
