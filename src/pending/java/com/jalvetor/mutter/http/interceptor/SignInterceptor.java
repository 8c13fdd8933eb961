package com.jalvetor.mutter.http.interceptor;

import android.text.TextUtils;

import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.DeviceInfo;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.SignUtils;

import java.io.IOException;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;

import okio.Buffer;

/**
 * Appends the common query parameters and signs them into the authorization header.
 * On any failure the request is sent again with the common parameters only.
 */
public class SignInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Set<String> set;
        Request request = chain.request();
        Request.Builder builder = request.i();
        try {
            HttpUrl.Builder commonUrlBuilder = request.k().k();
            HttpUrl url = commonUrlBuilder.b("_imei", ChannelUtils.debugMode ? DeviceInfo.getAndroidId() : "")
                    .b("_t", "200")
                    .b("_v", String.valueOf(15100))
                    .b("_app", "3")
                    .b("_s_v", String.valueOf(DeviceInfo.getOsVersion()))
                    .b("_s_n", DeviceInfo.getDeviceModel())
                    .b("_net", NetworkUtils.getNetworkType().name())
                    .b("_token", LoginManager.getInstance().getToken())
                    .b("_c", ChannelUtils.getChannel())
                    .b("_duid", ChannelUtils.version != null ? ChannelUtils.version : "")
                    .b("_ndid", ChannelUtils.deviceToken != null ? ChannelUtils.deviceToken : "")
                    .b("_blackbox", ChannelUtils.token != null ? ChannelUtils.token : "")
                    .b("_at", "0")
                    .b("_date", String.valueOf(System.currentTimeMillis()))
                    .c();
            String method = request.h();
            TreeMap<String, String> params = new TreeMap<>();
            if ("GET".equals(method)) {
                try {
                    set = url.r();
                    if(set != null){
                        for(String str : set){
                            params.put(str, url.q(str));
                        }
                    }
                    String sign = SignUtils.buildSign(params);
                    if (!TextUtils.isEmpty(sign)) {
                        try {
                            builder.a("authorization", sign);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("POST".equals(method)) {
                boolean isMultiPart = false;
                try {
                    set = url.r();
                    if(set != null){
                        for(String str : set){
                            params.put(str, url.q(str));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (request.a() == null || !(request.a() instanceof FormBody)) {
                    if (request.a() != null) {
                        isMultiPart = request.a() instanceof MultipartBody;
                        if (isMultiPart) {
                            try {
                                MultipartBody multipartBody = (MultipartBody) request.a();
                                if (multipartBody != null && multipartBody.b() != null) {
                                    // Only small parts that are not files take part in the signature
                                    for (MultipartBody.Part part : multipartBody.b()) {
                                        RequestBody body = part.a();
                                        Headers header = part.b();
                                        if (body != null) {
                                            boolean isFileBody = false;
                                            if (body.contentType() != null && !TextUtils.isEmpty(body.contentType().h())) {
                                                String type = body.contentType().h();
                                                isFileBody = "image".equals(type) || "application".equals(type);
                                            }
                                            if (!isFileBody && header != null && header.size() > 0) {
                                                String temp = header.f(0);
                                                if (!TextUtils.isEmpty(temp) && !temp.contains("filename")) {
                                                    String[] headerArr = header.f(0).replace(" ", "").replace("\"", "").split(";");
                                                    if (headerArr.length == 2) {
                                                        String[] keyArr = headerArr[1].split("=");
                                                        if (keyArr.length > 1 && (body.contentLength() < 5L * 1024)) {
                                                            String key = keyArr[1];
                                                            Buffer sink = new Buffer();
                                                            body.writeTo(sink);
                                                            String value = sink.readUtf8();
                                                            params.put(key, value);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    try {
                        FormBody apiParamsBody = (FormBody) request.a();
                        if (apiParamsBody != null) {
                            for (int i = 0; i < apiParamsBody.d(); i++) {
                                params.put(apiParamsBody.c(i), apiParamsBody.e(i));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String sign = SignUtils.buildSign(params);
                if (!TextUtils.isEmpty(sign)) {
                    try {
                        builder.a("authorization", sign);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            builder.a("Content-Type", "application/x-www-form-urlencoded");
            builder.k(request.h(), request.a()).p(url);
            return chain.proceed(builder.b());
        } catch (Exception e) {
            e.printStackTrace();
            HttpUrl.Builder commonUrlBuilder = request.k().k();
            HttpUrl url = commonUrlBuilder.b("_imei", ChannelUtils.debugMode ? DeviceInfo.getAndroidId() : "")
                    .b("_t", "200")
                    .b("_v", String.valueOf(15100))
                    .b("_app", "3")
                    .b("_s_v", String.valueOf(DeviceInfo.getOsVersion()))
                    .b("_s_n", DeviceInfo.getDeviceModel())
                    .b("_net", NetworkUtils.getNetworkType().name())
                    .b("_token", LoginManager.getInstance().getToken())
                    .b("_c", ChannelUtils.getChannel())
                    .b("_duid", ChannelUtils.version != null ? ChannelUtils.version : "")
                    .b("_ndid", ChannelUtils.deviceToken != null ? ChannelUtils.deviceToken : "")
                    .b("_blackbox", ChannelUtils.token != null ? ChannelUtils.token : "")
                    .b("_at", "0")
                    .c();
            Request.Builder newRequestBuilder = request.i();
            newRequestBuilder.a("Content-Type", "application/x-www-form-urlencoded");
            return chain.proceed(newRequestBuilder.k(request.h(), request.a()).p(url).b());
        }
    }
}
