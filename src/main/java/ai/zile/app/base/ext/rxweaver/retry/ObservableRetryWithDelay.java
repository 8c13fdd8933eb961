/*
 * The Observable form of the retryWhen handler. Each error fetches a RetryConfig and bumps a
 * shared counter. While the counter is within maxRetries, the retry condition decides between a
 * delayed timer, which resubscribes, and rethrowing the error.
 */
package ai.zile.app.base.ext.rxweaver.retry;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class ObservableRetryWithDelay implements Function<io.reactivex.Observable<Throwable>, ObservableSource<?>> {
    private Function<Throwable, RetryConfig> configProvider;
    /**
     * Never reset, so all errors of one stream share the retry limit.
     */
    private int retryCount;

    public ObservableRetryWithDelay(Function<Throwable, RetryConfig> provider) {
        Objects.requireNonNull(provider, "The parameter provider can't be null!");
        this.configProvider = provider;
    }

    @Override
    public ObservableSource<?> apply(io.reactivex.Observable<Throwable> errors) throws Exception {
        // 当抛出错误的时候回调
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(final Throwable error) throws Exception {
                RetryConfig retryConfig = configProvider.apply(error);
                final long total = retryConfig.getDelayMillis();
                // The count is taken before the check: with maxRetries 1, the first error is
                // allowed and the second is refused.
                if (++retryCount <= retryConfig.getMaxRetries()) {
                    // The condition is consulted on every allowed attempt, and the delay only
                    // starts after it answers true.
                    return retryConfig.getRetryCondition().call()
                            .flatMapObservable(new Function<Boolean, ObservableSource<?>>() {
                                @Override
                                public ObservableSource<?> apply(Boolean shouldRetry) throws Exception {
                                    if (shouldRetry) {
                                        // A single emission after the delay makes retryWhen
                                        // resubscribe to the source.
                                        return io.reactivex.Observable.timer(total, TimeUnit.MILLISECONDS);
                                    }
                                    // The original error is returned so the cause is not lost when
                                    // the retry is declined.
                                    return io.reactivex.Observable.error(error);
                                }
                            });
                }
                // 放弃重试
                return io.reactivex.Observable.error(error);
            }

        });
    }
}
