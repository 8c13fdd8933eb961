/*
 * Builds an OkHttp client for audio uploads with 10-second read, connect and write timeouts, an
 * interceptor that adds a Content-Type of audio/mp3 to every request, and full body logging only
 * when AppUtils.isDebug() is true. The singleton is created lazily, but each getOkhttpClient call
 * builds a new client.
 */
package ai.zile.app.base.retrofit;

import ai.zile.app.base.utils.AppUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public class AliApiClient {

    /**
     * Value is 10000, applied as milliseconds, so each timeout is 10 s.
     */
    private static final int DEFAULT_TIMEOUT = 1000 * 10;

    /**
     * The JVM initializes this holder class once, on the first getInstance() call and under its
     * class-init lock.
     */
    private static class SingletonHolder {
        private static final AliApiClient INSTANCE = new AliApiClient();
    }

    public static AliApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public OkHttpClient getOkhttpClient() {

        try {
            /**************************通用参数*********************************/
            OkHttpClient.Builder mOkHttpClientBuilder = new OkHttpClient.Builder();

            // Application interceptors run in the order they are added, so the logger sees each
            // request after the audio header has been added.
            mOkHttpClientBuilder
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .addInterceptor(new HttpHeadInterceptor())
                    .addInterceptor(
                            new okhttp3.logging.HttpLoggingInterceptor()
                                    .setLevel(AppUtils.isDebug() ? okhttp3.logging.HttpLoggingInterceptor.Level.BODY : okhttp3.logging.HttpLoggingInterceptor.Level.NONE));

            OkHttpClient okHttpClient = mOkHttpClientBuilder.build();

            return okHttpClient;
        } catch (Exception e) {
            // Any exception raised while building is rethrown unchecked, so callers need no try
            // block.
            throw new RuntimeException(e);
        }
    }

    private AliApiClient() {}

    private class HttpHeadInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder requestBuilder = chain.request().newBuilder();
            requestBuilder.addHeader("Content-Type", "audio/mp3");
            return chain.proceed(requestBuilder.build());
        }
    }
}
