/*
 * Builds a ResponseTransformer for API streams from four lambdas. Items pass through unchanged,
 * and connection failures become a ResultException with code 9998 and a readable message. A
 * TokenInvalideException earns one retry after 1000 ms, but only if a NavigatorFragment attached
 * to the given activity reports true. Every other error gets the default RetryConfig, whose
 * condition answers false, so those errors are not retried.
 */
package ai.zile.app.base.ext.rxweaver;

import ai.zile.app.base.ext.rxweaver.retry.RetryConfig;
import ai.zile.app.base.ext.rxweaver.transformer.ResponseTransformer;
import ai.zile.app.base.retrofit.ResultException;
import ai.zile.app.base.retrofit.TokenInvalideException;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class ApiTransformers {

    /**
     * @param fragmentActivity 当前调用的Activity ,用于 NavigatorFragment()token失效刷新
     */
    public static <T> ResponseTransformer<T> createTransformer(FragmentActivity fragmentActivity) {
        return new ResponseTransformer<>(
                // 用于数据映射
                item -> Observable.just(item),
                // 用于错误映射
                t -> {
                    // Both unknown-host and refused-connection errors collapse into one result, so
                    // callers see a single network-down error. Any other throwable passes through
                    // unchanged.
                    if (t instanceof UnknownHostException || t instanceof ConnectException) {
                        return Observable.error(new ResultException(9998, "网络好像断开了，请检查网络"));
                    }
                    return Observable.error(t);
                },
                // 用于构造重试条件
                t -> {
                    if (t instanceof TokenInvalideException) {
                        return new RetryConfig(
                                // 最多重试1次
                                1,
                                // 延时1000毫秒
                                1000,
                                // 根据条件触发重试
                                () -> new NavigatorFragment().attachTo(fragmentActivity)
                                        .flatMap(result -> {
                                            // 返回结果True表示继续重试已失败的请求，false则直接放弃重试
                                            return Single.just(result);
                                        })
                        );
                    }
                    // Default config: maxRetries is 1, but the condition answers false, so the
                    // error still ends the stream.
                    return new RetryConfig();
                },
                // 用于错误回调
                e -> {
                    boolean isJsonError = e instanceof JSONException;
                }
        );
    }
}
