/*
 * Sets connect, read and write timeouts for each request from its upload_or_download header. A
 * value of 1 gives 60 s, and a missing or empty header or any other number gives 10 s. A value
 * that is not a number makes Integer.valueOf throw NumberFormatException. Any CONNECT_TIMEOUT,
 * READ_TIMEOUT and WRITE_TIMEOUT headers are removed before the request goes on.
 */
package com.jalvetor.mutter.http.header;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimeoutInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String uploadOrDownload = request.header("upload_or_download");
        // 上传下载
        boolean isUpload = !TextUtils.isEmpty(uploadOrDownload) && Integer.valueOf(uploadOrDownload).intValue() == 1;
        int timeout = isUpload ? 60 * 1000 : 10 * 1000;
        Request.Builder newBuilder = request.newBuilder();
        newBuilder.removeHeader("CONNECT_TIMEOUT");
        newBuilder.removeHeader("READ_TIMEOUT");
        newBuilder.removeHeader("WRITE_TIMEOUT");
        Interceptor.Chain action = chain.withConnectTimeout(timeout, TimeUnit.MILLISECONDS);  //设置超时时间
        action = action.withReadTimeout(timeout, TimeUnit.MILLISECONDS);
        action = action.withWriteTimeout(timeout, TimeUnit.MILLISECONDS);
        return action.proceed(newBuilder.build());
    }

}
