package com.jalvetor.mutter.base.url;

import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.http.header.ErrorCodeInterceptor;
import com.jalvetor.mutter.http.header.TimeoutInterceptor;
import com.jalvetor.mutter.http.interceptor.SignInterceptor;
import com.jalvetor.mutter.net.result.ResultCallAdapterFactory;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.api.ApiService;
import com.jalvetor.mutter.feature.remote.api.ExtendedApiService;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.utils.LogUtils;

import g.a.a0.b_2;
import g.a.c0.n_2;
import g.a.w;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import l.a0;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 管理网络请求接口
 */
public class HttpManager {
    private ApiService apiService;
    private ExtendedApiService extendedApiService;

    private static volatile HttpManager instance;
    private static b_2 refreshTimer;


    private HttpManager() {
        try {
            a0.a_2 client = new a0.a_2()
                    .d(10000L, TimeUnit.MILLISECONDS)
                    .Q(10000L, TimeUnit.MILLISECONDS)
                    .U(10000L, TimeUnit.MILLISECONDS)
                    .h(true)
                    .i(true)
                    .R(true)
                    .a(new ErrorCodeInterceptor())
                    .a(new TimeoutInterceptor())
                    .a(new SignInterceptor());
            client.P(Proxy.NO_PROXY);
            apiService = new Retrofit.Builder()
                    .client(client.b())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl("http://api.example/")
                    .build()
                    .create(ApiService.class);

            extendedApiService = new Retrofit.Builder()
                    .client(client.b())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(ResultCallAdapterFactory.Companion.getInstance())
                    .baseUrl("http://api.example/")
                    .build()
                    .create(ExtendedApiService.class);
            scheduleRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void resetRefresh() {
        scheduleRefresh();
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                    LogUtils.info("HttpManager初始化成功");
                }
            }
        }
        return instance;
    }

    /**
     * Refreshes the login state every two minutes; each unwrapped response restarts the countdown.
     */
    private static void scheduleRefresh() {
        if (refreshTimer != null && !refreshTimer.isDisposed()) {
            refreshTimer.dispose();
        }
        refreshTimer = w.n(120000L, TimeUnit.MILLISECONDS)
                .j(aLong -> {
                    if (LoginManager.getInstance().isLoggedIn()) {
                        UserApi.refreshState();
                    }
                    scheduleRefresh();
                });
    }

    public ApiService getApiService() {
        return apiService;
    }

    public ExtendedApiService getExtendedApiService() {
        return extendedApiService;
    }

    public static class BeanUnwrapper<T> implements n_2<BaseBean<T>, T> {
        @Override
        public T apply(BaseBean<T> bean) {
            resetRefresh();
            if (bean.requestSuccess()) {
                if (bean.dataInfo == null) throw new ApiException(bean.code, bean.timestamp, null, bean.retMsg);
                return bean.dataInfo;
            }
            throw new ApiException(bean.code, bean.timestamp, bean.dataInfo, bean.retMsg);
        }
    }
}
