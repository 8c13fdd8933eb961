/*
 * Holds one process-wide pair of Retrofit service proxies and a keep-online timer. The first
 * getInstance call builds a shared OkHttp setup and starts the timer. The setup's interceptors run
 * in this order: reroute config-host requests, then the error-code, timeout and signing steps.
 * scheduleRefresh keeps at most one pending two-minute countdown, and each response passed through
 * BeanUnwrapper restarts it. So the keep-online call fires only after two idle minutes, then
 * repeats every two minutes.
 */
package com.jalvetor.mutter.base.url;

import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.http.header.ErrorCodeInterceptor;
import com.jalvetor.mutter.http.header.TimeoutInterceptor;
import com.jalvetor.mutter.http.interceptor.SignInterceptor;
import com.jalvetor.mutter.net.result.ResultCallAdapterFactory;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.api.ApiService;
import com.jalvetor.mutter.api.MutterApiService;
import com.jalvetor.mutter.api.UserApi;
import com.jalvetor.mutter.utils.LogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 管理网络请求接口
 */
public class HttpManager {
    private ApiService apiService;
    private MutterApiService extendedApiService;

    /**
     * volatile, so the double-checked locking in getInstance never hands another thread the
     * reference before the constructor's writes are visible.
     */
    private static volatile HttpManager instance;
    /**
     * Static and shared by the whole class; only scheduleRefresh replaces it, and it does so under
     * the class lock.
     */
    private static Disposable refreshTimer;


    private HttpManager() {
        try {
            // OkHttp runs application interceptors in the order they are added, so SignInterceptor
            // signs the URL after redirectConfigHost has rewritten its host.
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    .readTimeout(10000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(HttpManager::redirectConfigHost)
                    .addInterceptor(new ErrorCodeInterceptor())
                    .addInterceptor(new TimeoutInterceptor())
                    .addInterceptor(new SignInterceptor());
            // NO_PROXY makes every connection go direct, ignoring any system proxy setting.
            client.proxy(Proxy.NO_PROXY);
            apiService = new Retrofit.Builder()
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl("http://api.example/")
                    .build()
                    .create(ApiService.class);

            // Built from the same builder, so it gets an equal but separate client. Retrofit asks
            // call adapter factories in the order added, so RxJava return types go to the Rx
            // adapter, and other return types can fall to the Result factory.
            extendedApiService = new Retrofit.Builder()
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(ResultCallAdapterFactory.Companion.create())
                    .baseUrl("http://api.example/")
                    .build()
                    .create(MutterApiService.class);
            // Reached only when both services were built. If any step above throws, the exception
            // is printed, the service fields stay null and no timer starts.
            scheduleRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the system property "mutter.config.url" is set (a local or test server), requests for
     * the config host go to that server instead, with their path and query kept.
     */
    private static Response redirectConfigHost(Interceptor.Chain chain) throws IOException {
        String configUrl = System.getProperty("mutter.config.url");
        Request request = chain.request();
        if (configUrl != null && "config.example".equals(request.url().host())) {
            HttpUrl target = HttpUrl.get(configUrl);
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
        }
        return chain.proceed(request);
    }

    static void resetRefresh() {
        scheduleRefresh();
    }

    public static HttpManager getInstance() {
        // The second check inside the lock stops two threads that both saw null from building two
        // managers.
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
    private static synchronized void scheduleRefresh() {
        if (refreshTimer != null && !refreshTimer.isDisposed()) {
            refreshTimer.dispose();
        }
        // Single.timer emits once after 120000 ms. The callback checks login at fire time, then
        // reschedules, which disposes this finished timer and starts the next.
        refreshTimer = Single.timer(120000L, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    if (LoginManager.getInstance().isLoggedIn()) {
                        UserApi.keepOnline();
                    }
                    scheduleRefresh();
                });
    }

    public ApiService getApiService() {
        return apiService;
    }

    public MutterApiService getExtendedApiService() {
        return extendedApiService;
    }

    public static class BeanUnwrapper<T> implements Function<BaseBean<T>, T> {
        @Override
        public T apply(BaseBean<T> bean) {
            // Runs before the success check, so failed responses restart the countdown too.
            resetRefresh();
            if (bean.requestSuccess()) {
                // A success without data still throws, with null data, so callers of apply never
                // receive null.
                if (bean.dataInfo == null) throw new ApiException(bean.code, bean.timestamp, null, bean.retMsg);
                return bean.dataInfo;
            }
            throw new ApiException(bean.code, bean.timestamp, bean.dataInfo, bean.retMsg);
        }
    }
}
