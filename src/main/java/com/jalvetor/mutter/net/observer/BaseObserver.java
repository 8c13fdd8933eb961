/*
 * Same as ApiObserver except that it has no progress hook. Here a non-ApiException error is
 * wrapped as code -9 with its localized message, which may be null, and there is no time fallback.
 */
package com.jalvetor.mutter.net.observer;

import com.jalvetor.mutter.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 错误信息处理
 * 不在进行Toast
 */
public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * 请求成功
     *
     * @param data
     */
    public abstract void onSuccess(T data);

    /**
     * 请求失败
     */
    public abstract void onFailure(ApiException apiException);

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        // Code 0 is turned into onSuccess(null), as in ApiObserver.
        ApiException apiException;
        if (e instanceof ApiException) {
            apiException = (ApiException) e;
            if (apiException.getCode() == 0) {
                onSuccess(null);
                return;
            }
        } else {
            apiException = new ApiException(-9, e.getLocalizedMessage());
        }
        onFailure(apiException);
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onComplete() {

    }
}
