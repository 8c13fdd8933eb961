package com.jalvetor.mutter.wxapi;

import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat's own web API, used after a WeChat login to read the user's WeChat profile.
 */
public class WeChatApi {

    private static final String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Reads the WeChat profile of openId with its access token; lang may be empty. The result
     * arrives on the main thread.
     */
    public static void getUserInfo(String accessToken, String openId, String lang,
                                   BaseObserver<WeChatUserInfoBean> observer) {
        Observable.fromCallable(() -> {
            HttpUrl.Builder url = HttpUrl.get(USER_INFO_URL).newBuilder()
                    .addQueryParameter("access_token", accessToken)
                    .addQueryParameter("openid", openId);
            if (lang != null && !lang.isEmpty()) {
                url.addQueryParameter("lang", lang);
            }
            try (Response response = client.newCall(new Request.Builder().url(url.build()).get().build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new ApiException(response.code(), response.message());
                }
                return new Gson().fromJson(response.body().string(), WeChatUserInfoBean.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
