/*
 * Posts the outcome of an account log-off request as a BaseBean<Boolean> on resultData, which the
 * view observes. cancelAccount passes the reason and verification way to RequestApi.accountLogoff.
 * Each callback builds a new bean and posts it with postValue, so it can run off the main thread.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.api.RequestApi;

public class CancellationConfirmViewModel extends ViewModel {
    /**
     * dataInfo is true on success and false on failure; only the failure bean carries code and
     * retMsg.
     */
    private MutableLiveData<BaseBean<Boolean>> resultData = new MutableLiveData<>();

    public MutableLiveData<BaseBean<Boolean>> getResultData() {
        return resultData;
    }

    private MutableLiveData<Boolean> flag = new MutableLiveData<>();

    public MutableLiveData<Boolean> getFlag() {
        return flag;
    }

    public void cancelAccount(String reason, int verificationWay) {
        RequestApi.accountLogoff(reason, verificationWay, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                // The failure bean copies the ApiException code and detail so the view can show
                // why the log-off was refused.
                BaseBean<Boolean> resultBean = new BaseBean<>();
                resultBean.dataInfo = false;
                resultBean.code = e.getCode();
                resultBean.retMsg = e.getDetail();
                resultData.postValue(resultBean);
            }

            @Override
            public void onSuccess(Object o) {
                // The success response body is ignored, and code and retMsg stay at their
                // defaults.
                BaseBean<Boolean> resultBean = new BaseBean<>();
                resultBean.dataInfo = true;
                resultData.postValue(resultBean);
            }
        });
    }
}
