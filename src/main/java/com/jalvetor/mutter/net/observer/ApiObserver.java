/*
 * Adapts an RxJava Observer to two callbacks: each onNext calls onSuccess, and any error reaches
 * onFailure as an ApiException. onProgress does nothing unless overridden; ProgressRequestBody
 * calls it with upload percentages.
 */
package com.jalvetor.mutter.net.observer;

import android.text.TextUtils;

import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.utils.DateUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ApiObserver<T> implements Observer<T> {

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

    /**
     * 请求进度
     * @param progress
     */
    public void onProgress(int progress) {}

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        handleError(e);
    }

    /**
     * An ApiException with code 0 counts as success with null data, and other ApiExceptions pass
     * through unchanged. Any other Throwable, including null, becomes code -9.
     */
    private void handleError(Throwable t) {
        ApiException apiException;
        if (t instanceof ApiException) {
            apiException = (ApiException) t;
            if (apiException.getCode() == 0) {
                onSuccess(null);
                return;
            }
        } else {
            // The BaseBean built here is not passed on; the exception made below carries code -9
            // and the error message, or the current time when there is no message.
            BaseBean baseBean = new BaseBean();
            baseBean.code  = -9;
            if(t != null) {
                if(!TextUtils.isEmpty(t.getMessage())) {
                    baseBean.dataInfo = t.getMessage();
                }
            }
            apiException = t != null && !TextUtils.isEmpty(t.getMessage())
                    ? new ApiException(-9, t.getMessage()) : new ApiException(-9, DateUtils.now());
        }
        onFailure(apiException);
    }

    /**
     * onComplete does nothing, so an empty stream that completes calls neither onSuccess nor
     * onFailure.
     */
    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onComplete() {

    }
}
