package ai.zile.app.base.retrofit;

import ai.zile.app.base.utils.AppUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import l.a0;
import l.c0;
import l.e0;
import l.x;

/**
 * Client for requests sent as MP3 audio; a lazy holder singleton, built on first getInstance call.
 */
public class AliApiClient {

    /**
     * Value is 10000 but applied as seconds, so each timeout is 10000 s, not 10 s.
     */
    private static final int DEFAULT_TIMEOUT = 1000 * 10;

    private static class SingletonHolder {
        private static final AliApiClient INSTANCE = new AliApiClient();
    }

    public static AliApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public a0 getOkhttpClient() {

        try {
            /**************************通用参数*********************************/
            a0.a_2 mOkHttpClientBuilder = new a0.a_2();

            // Connect, read and write timeouts; body logging only in debug builds.
            mOkHttpClientBuilder
                    .Q(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .d(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .U(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .a(new HttpHeadInterceptor())
                    .a(
                            new l.j0.a_2()
                                    .d(AppUtils.isDebug() ? l.j0.a_2.a_3.BODY : l.j0.a_2.a_3.NONE));

            a0 okHttpClient = mOkHttpClientBuilder.b();

            return okHttpClient;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private AliApiClient() {}

    private class HttpHeadInterceptor implements x {

        @Override
        public e0 intercept(x.a_2 chain) throws IOException {
            c0.a_2 requestBuilder = chain.request().i();
            // Every request through this client is labelled audio/mp3, whatever its body.
            requestBuilder.a("Content-Type", "audio/mp3");
            return chain.proceed(requestBuilder.b());
        }
    }
}
