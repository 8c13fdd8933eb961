/*
 * Wraps another Call.Factory so that a request carrying a BaseUrlName header can have its URL
 * replaced: the header value and the request go to the subclass's getNewUrl, and a non-null result
 * becomes the new URL. Requests without the header, or for which getNewUrl returns null, pass
 * through unchanged, and the header itself stays on the request.
 */
package ai.zile.app.base.retrofit;

import androidx.annotation.Nullable;

import okhttp3.Request;
import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * 实现使用@Header 自定义域名
 */
public abstract class CallFactoryProxy implements Call.Factory {
    private static final String NAME_BASE_URL = "BaseUrlName";

    private final Call.Factory delegate;

    public CallFactoryProxy(Call.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Call newCall(Request request) {
        // 只处理包含指定标头的请求，其他请求保持不变
        String headerValues = request.header(NAME_BASE_URL);
        if (headerValues != null) {
            HttpUrl newUrl = getNewUrl(headerValues, request);
            if (newUrl != null) {
                request = request.newBuilder().url(newUrl).build();
                return delegate.newCall(request);
            }
        }
        return delegate.newCall(request);
    }

    @Nullable
    protected abstract HttpUrl getNewUrl(String newUrlName, Request request);
}
