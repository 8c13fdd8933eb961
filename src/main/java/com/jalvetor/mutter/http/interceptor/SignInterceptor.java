/*
 * Rewrites each outgoing request to carry a fixed set of client query parameters and an
 * authorization header signed over its parameters. The parameters to sign are collected into a
 * key-sorted map. For GET that is all query values. For POST it is the query values plus either
 * every form field or each small, non-file multipart text part. SignUtils turns the map into the
 * header value, and the header is left off when that value is empty. An IOException from the rest
 * of the chain passes through; any other exception rebuilds the request with the client parameters
 * and no signature.
 */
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
 * On any failure while building the signed request it is sent with the common parameters only.
 */
public class SignInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Set<String> set;
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        try {
            HttpUrl.Builder commonUrlBuilder = request.url().newBuilder();
            // _date is the current time in milliseconds, so the signed set differs on every call.
            // _imei holds the Android id only in debug mode and is otherwise sent empty.
            HttpUrl url = commonUrlBuilder.addQueryParameter("_imei", ChannelUtils.debugMode ? DeviceInfo.getAndroidId() : "")
                    .addQueryParameter("_t", "200")
                    .addQueryParameter("_v", String.valueOf(15100))
                    .addQueryParameter("_app", "3")
                    .addQueryParameter("_s_v", String.valueOf(DeviceInfo.getOsVersion()))
                    .addQueryParameter("_s_n", DeviceInfo.getDeviceModel())
                    .addQueryParameter("_net", NetworkUtils.getNetworkType().name())
                    .addQueryParameter("_token", LoginManager.getInstance().getToken())
                    .addQueryParameter("_c", ChannelUtils.getChannel())
                    .addQueryParameter("_duid", ChannelUtils.version != null ? ChannelUtils.version : "")
                    .addQueryParameter("_ndid", ChannelUtils.deviceToken != null ? ChannelUtils.deviceToken : "")
                    .addQueryParameter("_blackbox", ChannelUtils.token != null ? ChannelUtils.token : "")
                    .addQueryParameter("_at", "0")
                    .addQueryParameter("_date", String.valueOf(System.currentTimeMillis()))
                    .build();
            String method = request.method();
            // TreeMap keeps keys sorted, so the signature input does not depend on the order
            // parameters were added. A repeated key keeps its last value.
            TreeMap<String, String> params = new TreeMap<>();
            // Methods other than GET and POST still get the client parameters and the content
            // type, but no authorization header.
            if ("GET".equals(method)) {
                try {
                    // queryParameter returns the first value for a name, so for a repeated query
                    // name only its first value is signed.
                    set = url.queryParameterNames();
                    if(set != null){
                        for(String str : set){
                            params.put(str, url.queryParameter(str));
                        }
                    }
                    String sign = SignUtils.buildSign(params);
                    if (!TextUtils.isEmpty(sign)) {
                        try {
                            builder.addHeader("authorization", sign);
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
                    set = url.queryParameterNames();
                    if(set != null){
                        for(String str : set){
                            params.put(str, url.queryParameter(str));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Form bodies take the else branch. A null body or any other body type signs only
                // the query values, and multipart bodies add their qualifying text parts on top.
                if (request.body() == null || !(request.body() instanceof FormBody)) {
                    if (request.body() != null) {
                        isMultiPart = request.body() instanceof MultipartBody;
                        if (isMultiPart) {
                            try {
                                MultipartBody multipartBody = (MultipartBody) request.body();
                                if (multipartBody != null && multipartBody.parts() != null) {
                                    // Only small parts that are not files take part in the signature
                                    for (MultipartBody.Part part : multipartBody.parts()) {
                                        RequestBody body = part.body();
                                        Headers header = part.headers();
                                        if (body != null) {
                                            boolean isFileBody = false;
                                            if (body.contentType() != null && !TextUtils.isEmpty(body.contentType().type())) {
                                                String type = body.contentType().type();
                                                isFileBody = "image".equals(type) || "application".equals(type);
                                            }
                                            if (!isFileBody && header != null && header.size() > 0) {
                                                // header.value(0) is taken as the part's disposition
                                                // line. A value containing filename marks a file
                                                // upload, and that part is skipped.
                                                String temp = header.value(0);
                                                if (!TextUtils.isEmpty(temp) && !temp.contains("filename")) {
                                                    // Example: form-data; name="nick" loses spaces and
                                                    // quotes to become form-data;name=nick. That splits
                                                    // into two pieces, and splitting the second on =
                                                    // yields the key nick.
                                                    String[] headerArr = header.value(0).replace(" ", "").replace("\"", "").split(";");
                                                    if (headerArr.length == 2) {
                                                        String[] keyArr = headerArr[1].split("=");
                                                        // The part is read only when its declared length is
                                                        // under 5120 bytes. contentLength is -1 when
                                                        // unknown, which also passes this check.
                                                        if (keyArr.length > 1 && (body.contentLength() < 5L * 1024)) {
                                                            String key = keyArr[1];
                                                            Buffer sink = new Buffer();
                                                            // The part's bytes are copied into an in-memory
                                                            // buffer and decoded as UTF-8 to become the signed
                                                            // value.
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
                        FormBody apiParamsBody = (FormBody) request.body();
                        if (apiParamsBody != null) {
                            for (int i = 0; i < apiParamsBody.size(); i++) {
                                // Form fields are put after the query values. So a field named _t
                                // with value 5 replaces the query's 200 in the signed map.
                                params.put(apiParamsBody.name(i), apiParamsBody.value(i));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String sign = SignUtils.buildSign(params);
                if (!TextUtils.isEmpty(sign)) {
                    try {
                        builder.addHeader("authorization", sign);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Added for every method, GET included, just before the request proceeds.
            builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
            // Keeps the original method and body. Apart from the added headers, only the URL, now
            // carrying the client parameters, changes.
            builder.method(request.method(), request.body()).url(url);
            return chain.proceed(builder.build());
        } catch (IOException e) {
            // Network failures from chain.proceed are rethrown unchanged instead of taking the
            // fallback below.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            // Rebuilt from the original request, so nothing put on the builder above carries over.
            // The parameter list matches the one above except that _date is absent.
            HttpUrl.Builder commonUrlBuilder = request.url().newBuilder();
            HttpUrl url = commonUrlBuilder.addQueryParameter("_imei", ChannelUtils.debugMode ? DeviceInfo.getAndroidId() : "")
                    .addQueryParameter("_t", "200")
                    .addQueryParameter("_v", String.valueOf(15100))
                    .addQueryParameter("_app", "3")
                    .addQueryParameter("_s_v", String.valueOf(DeviceInfo.getOsVersion()))
                    .addQueryParameter("_s_n", DeviceInfo.getDeviceModel())
                    .addQueryParameter("_net", NetworkUtils.getNetworkType().name())
                    .addQueryParameter("_token", LoginManager.getInstance().getToken())
                    .addQueryParameter("_c", ChannelUtils.getChannel())
                    .addQueryParameter("_duid", ChannelUtils.version != null ? ChannelUtils.version : "")
                    .addQueryParameter("_ndid", ChannelUtils.deviceToken != null ? ChannelUtils.deviceToken : "")
                    .addQueryParameter("_blackbox", ChannelUtils.token != null ? ChannelUtils.token : "")
                    .addQueryParameter("_at", "0")
                    .build();
            Request.Builder newRequestBuilder = request.newBuilder();
            newRequestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");
            // This proceed has no surrounding handler, so any exception it raises goes straight to
            // the caller.
            return chain.proceed(newRequestBuilder.method(request.method(), request.body()).url(url).build());
        }
    }
}
