package com.jalvetor.mutter.net.schedulers;

import g.a.t;

import io.reactivex.schedulers.Schedulers;

/**
 * 用于Io操作
 */
public class IoThreadTransformer {

    /**
     * Both the work and its results stay on the Schedulers.b() scheduler, so observers must not
     * touch UI views.
     */
    public static final t ioTransformer =
            upstream -> upstream
                    .subscribeOn(Schedulers.b())
                    .unsubscribeOn(Schedulers.b())
                    .observeOn(Schedulers.b());

    @SuppressWarnings("unchecked")
    public static <T> t<T, T> getIoTransformer() {
        return (t<T, T>) ioTransformer;
    }

}
