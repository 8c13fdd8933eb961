package ai.zile.app.base.retrofit;

import androidx.annotation.Nullable;

import l.c0;
import l.e_2;
import l.w;

/**
 * 实现使用@Header 自定义域名
 */
public abstract class CallFactoryProxy implements e_2.a_2 {
    /**
     * Requests carrying this header get their URL rewritten by getNewUrl; all others pass through
     * unchanged.
     */
    private static final String NAME_BASE_URL = "BaseUrlName";

    private final e_2.a_2 delegate;

    public CallFactoryProxy(e_2.a_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public e_2 newCall(c0 request) {
        // 只处理包含指定标头的请求，其他请求保持不变
        String headerValues = request.d(NAME_BASE_URL);
        if (headerValues != null) {
            // A null from getNewUrl means the original request is sent as it is.
            w newUrl = getNewUrl(headerValues, request);
            if (newUrl != null) {
                request = request.i().p(newUrl).b();
                return delegate.newCall(request);
            }
        }
        return delegate.newCall(request);
    }

    /**
     * Returns the new URL for the header value, or null to keep the request URL.
     */
    @Nullable
    protected abstract w getNewUrl(String newUrlName, c0 request);
}
