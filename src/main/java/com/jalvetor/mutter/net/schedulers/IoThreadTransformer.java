/*
 * One raw transformer that subscribes, unsubscribes and delivers on the io scheduler.
 * getIoTransformer casts this shared instance for any T, since the chain never depends on the
 * element type.
 */
package com.jalvetor.mutter.net.schedulers;

import io.reactivex.ObservableTransformer;

import io.reactivex.schedulers.Schedulers;

/**
 * 用于Io操作
 */
public class IoThreadTransformer {

    public static final ObservableTransformer ioTransformer =
            upstream -> upstream
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> getIoTransformer() {
        return (ObservableTransformer<T, T>) ioTransformer;
    }

}
