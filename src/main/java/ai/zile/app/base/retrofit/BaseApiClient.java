/*
 * Builds the one Retrofit instance for the JSON API: the private constructor creates an
 * OkHttpClient with a disk cache and the platform's default TLS trust, then stores a Retrofit in a
 * static field that create() uses for every service interface. Each request passes through
 * HttpHeadInterceptor (Accept and request caching headers), AddCookiesInterceptor (device headers,
 * the token and a check of the reply for code 10004), AddCacheInterceptor (forced cache use when
 * offline and rewritten response caching headers), and then the logger. All calls go through a
 * CallFactoryProxy that can rewrite a request's URL when it carries a base-URL header.
 */
package ai.zile.app.base.retrofit;

import ai.zile.app.base.BaseApp;
import ai.zile.app.base.utils.AppInfoUtils;
import ai.zile.app.base.utils.AppUtils;
import ai.zile.app.base.utils.NetworkUtils;
import ai.zile.app.base.utils.TokenManager;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApiClient {

    /**
     * 10000 used with TimeUnit.MILLISECONDS below, i.e. 10 s per timeout.
     */
    private static final int DEFAULT_TIMEOUT = 1000 * 10;

    /**
     * Read once by the constructor as Retrofit's base URL, and on every request by
     * checkRequestNeedToken and the URL rewrite, so reassigning it after getInstance() changes
     * only the latter two.
     */
    public static String baseApiUrl = "https://api.app.example";
    public static String baseH5Url = "https://h5.app.example/h5/aienglish/v1.7.1/index.html#";
    private static Retrofit retrofit;

    /**
     * The holder runs the constructor on the first getInstance(); an exception thrown there
     * surfaces as an ExceptionInInitializerError.
     */
    private static class SingletonHolder {
        private static final BaseApiClient INSTANCE = new BaseApiClient();
    }

    public static BaseApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean checkRequestNeedToken(String req) {
        // Order matters: bindwx also contains /account/api/v1/app/bind, so it is checked first.
        // For example, baseApiUrl plus /account/api/v1/app/bindwx gives true, baseApiUrl plus
        // /account/api/v1/app/login gives false, and any URL without baseApiUrl gives false.
        // Matching is by substring anywhere in the full URL.
        if (req.contains("/account/api/v1/app/bindwx")) {
            return true;
        } else if (!req.contains("/account/api/v1/sms/sendcode")
                && !req.contains("/account/api/v1/app/bind")
                && !req.contains("/account/api/v1/app/wxlogin")
                && !req.contains("/account/api/v1/app/login")
                && req.contains(BaseApiClient.getInstance().baseApiUrl)) {
            return true;
        }
        return false;
    }

    private String getNewToken() {
        // 未实现token刷新，始终视为token失效
        throw new TokenInvalideException();
    }

    /**
     * 获取新的Response
     *
     * @param chain chain
     * @param oldRequest 原来的request
     * @param response 当前的response
     * @param newToken 新的token
     * @return Response
     * @throws IOException IOException
     */
    private Response getResponse(Interceptor.Chain chain, Request oldRequest, Response response, String newToken) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        requestBuilder.addHeader("Authorization", TokenManager.getToken());

        response.body().close();
        return chain.proceed(requestBuilder.build());
    }

    private class HttpHeadInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder requestBuilder = chain.request().newBuilder();

            requestBuilder.addHeader("Accept", "application/json;");
            // The request caching policy follows connectivity at the moment each request is
            // intercepted.
            if (NetworkUtils.isNetworkAvailable(BaseApp.getInstance())) {
                // 有网络时缓存1分钟
                int maxAge = 60; // read from cache for 1 minute
                requestBuilder.addHeader("Cache-Control", "public, max-age=" + maxAge);
            } else {
                // 在无网络情况下，只使用缓存，缓存时间为4周
                int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                // 60 * 60 * 24 * 28 = 2,419,200 seconds; only-if-cached makes OkHttp answer from
                // the cache, or with an error response when nothing usable is cached, rather than
                // use the network.
                requestBuilder.addHeader("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
            }
            return chain.proceed(requestBuilder.build());
        }
    }

    private class AddCookiesInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            Request.Builder requestBuilder = chain.request().newBuilder();

            // These identification headers go on every request, including those that skip the
            // token.
            requestBuilder.addHeader("X-Zile-versionCode", "" + AppInfoUtils.getVersionCode(BaseApp.getInstance()));
            requestBuilder.addHeader("X-Zile-versionName", AppInfoUtils.getVersionName());
            requestBuilder.addHeader("X-Zile-pkg", "ai.zile.app");
            requestBuilder.addHeader("X-Zile-os", Build.VERSION.RELEASE);
            requestBuilder.addHeader("X-Zile-model", Build.MODEL);
            requestBuilder.addHeader("X-Zile-platform", "android");
            boolean isNeedToken = checkRequestNeedToken(request.url().toString());//判断当前请求是否需要加入Token

            // Requests that need no token return here, so their replies are never read or checked
            // for 10004.
            if (!isNeedToken) {
                return chain.proceed(requestBuilder.build());
            }
            String token = TokenManager.getToken();
            // With no stored token the request still goes out, without Authorization, and its
            // reply is still checked.
            if (token != null) {
                requestBuilder.addHeader("Authorization", token);
            }

            //服务器返回token过期时抛出TokenInvalideException
            Response response = chain.proceed(requestBuilder.build());

            ResponseBody body = response.body();
            //获取body的数据
            okio.BufferedSource source = body.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset UTF8 = Charset.forName("UTF8");
            MediaType contentType = body.contentType();
            Charset charset = UTF8;
            if (contentType != null) {
                // charset(UTF8) falls back to UTF-8 when the Content-Type has no charset
                // parameter.
                charset = contentType.charset(UTF8);
            }
            // Reading a clone leaves the buffered bytes in place, so whoever consumes the response
            // later still gets the full body.
            String bodyString = buffer.clone().readString(charset);
            boolean isExpired = isTokenExpired(bodyString);
            // For example, a reply of {"code":10004} throws TokenInvalideException instead of
            // returning, while {"code":0} is returned as is.
            if (isExpired && isNeedToken) {
                throw new TokenInvalideException();
            }
            return response;
        }
    }

    /**
     * 判断token是否过期
     *
     * @param resposeBody 响应内容
     * @return token是否过期
     */
    private boolean isTokenExpired(String resposeBody) {
        // Any failure, such as a non-JSON body, a JSON array, or a missing or non-numeric code, is
        // swallowed and reported as not expired.
        try {
            JSONObject json = new JSONObject(resposeBody);
            int code = json.getInt("code");
            //10004 token过期
            if (code == 10004) {
                return true;
            }

        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 无网络时强制使用缓存，并改写响应的Cache-Control
     */
    private class AddCacheInterceptor implements Interceptor {

        private Context context;

        AddCacheInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // An onlineCacheTime of 0 marks responses stale at once; offlineCacheTime is 2,419,200
            // s, or 28 days.
            int onlineCacheTime = 0;
            int offlineCacheTime = 60 * 60 * 24 * 28;
            // Only when offline, the request's Cache-Control is replaced with max-age=0 and a
            // max-stale of 365 days, so the cache may serve copies up to a year past their
            // freshness.
            request =
                    !NetworkUtils.isNetworkAvailable(context)
                            ? request.newBuilder()
                            .cacheControl(
                                    new CacheControl.Builder()
                                            .maxAge(onlineCacheTime, TimeUnit.SECONDS)
                                            .maxStale(365, TimeUnit.DAYS)
                                            .build())
                            .build()
                            : request;
            Response response = chain.proceed(request);
            return NetworkUtils.isNetworkAvailable(context)
                    ? response
                    .newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public ,max-age=" + onlineCacheTime)
                    .build()
                    : response
                    .newBuilder()
                    .removeHeader("Pragma")
                    .header(
                            "Cache-Control",
                            "public, only-if-cached, max-stale=" + offlineCacheTime)
                    .build();
        }
    }

    /**
     * Works on any instance, since the static retrofit was built when getInstance() first created
     * one.
     */
    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Builds a new client on each call; any checked exception from the TLS setup is rethrown as a
     * RuntimeException.
     */
    protected OkHttpClient getOkhttpClient() {
        try {
            /**************************通用参数*********************************/
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust anchors; the
            // first manager is then cast to X509TrustManager, and a ClassCastException there would
            // be wrapped by the catch below.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            //设置缓存目录
            File cacheDirectory = new File(BaseApp.getInstance().getCacheDir(), "responses");
            int cacheSize = 50 * 1024 * 1024; // 50 MiB
            Cache cache = new Cache(cacheDirectory, cacheSize);

            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder mOkHttpClientBuilder = new OkHttpClient.Builder();
            // Application interceptors run in the listed order on the way out and in reverse on
            // the way back. So the logger sees the headers added by the three before it, and
            // AddCookiesInterceptor reads the response after AddCacheInterceptor has rewritten it.
            // The event listener factory gives each call its own timing logger.
            mOkHttpClientBuilder
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .cache(cache)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .addInterceptor(new HttpHeadInterceptor())
                    .eventListenerFactory(PrintingEventListener.FACTORY)
                    .addInterceptor(new AddCookiesInterceptor())
                    .addInterceptor(new AddCacheInterceptor(BaseApp.getInstance()))
                    .addInterceptor(
                            new okhttp3.logging.HttpLoggingInterceptor()
                                    .setLevel(AppUtils.isDebug() ? okhttp3.logging.HttpLoggingInterceptor.Level.BODY : okhttp3.logging.HttpLoggingInterceptor.Level.NONE));

            OkHttpClient okHttpClient = mOkHttpClientBuilder.build();

            return okHttpClient;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converter factories are consulted in the order they are added, so
     * NullOnEmptyConverterFactory sees each response body before Gson does; the RxJava2 adapter
     * lets service methods return Rx types.
     */
    private BaseApiClient() {
        // The same client is passed to client() and wrapped by CallFactoryProxy; since client()
        // only sets the call factory, the later callFactory() wins and every call goes through the
        // proxy, which delegates to this client.
        OkHttpClient okHttpClient = getOkhttpClient();
        /**********************
         * Base URL
         *********************/
        retrofit =
                new Retrofit.Builder()
                        .client(okHttpClient)
                        .baseUrl(baseApiUrl)
                        .callFactory(
                                new CallFactoryProxy(okHttpClient) {
                                    @Nullable
                                    @Override
                                    protected HttpUrl getNewUrl(String newUrlName, Request request) {
                                        // Only the header value "cease used" triggers a rewrite:
                                        // every occurrence of baseApiUrl is deleted from the URL
                                        // text and the rest is parsed, so the rest must still be
                                        // an absolute http or https URL or HttpUrl.get throws. Any
                                        // other value returns null and keeps the URL.
                                        if (newUrlName.equals("cease used")) {
                                            return HttpUrl.get(
                                                    request.url()
                                                            .toString()
                                                            .replace(baseApiUrl, ""));
                                        }
                                        return null;
                                    }
                                })
                        .addConverterFactory(new NullOnEmptyConverterFactory())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
    }
}
