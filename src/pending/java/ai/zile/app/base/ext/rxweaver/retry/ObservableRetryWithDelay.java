package ai.zile.app.base.ext.rxweaver.retry;

import g.a.c0.n_2;
import g.a.s;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Observable counterpart of FlowableRetryWithDelay with the same counting and delay rules.
 */
public class ObservableRetryWithDelay implements n_2<g.a.n_2<Throwable>, s<?>> {
    private n_2<Throwable, RetryConfig> configProvider;
    private int retryCount;

    public ObservableRetryWithDelay(n_2<Throwable, RetryConfig> provider) {
        Objects.requireNonNull(provider, "The parameter provider can't be null!");
        this.configProvider = provider;
    }

    @Override
    public s<?> apply(g.a.n_2<Throwable> errors) throws Exception {
        // 当抛出错误的时候回调
        return errors.flatMap(new n_2<Throwable, s<?>>() {
            @Override
            public s<?> apply(final Throwable error) throws Exception {
                RetryConfig retryConfig = configProvider.apply(error);
                final long total = retryConfig.getDelayMillis();
                // retryCount is never reset, so with maxRetries 1 only the first error in this
                // stream's life can retry.
                if (++retryCount <= retryConfig.getMaxRetries()) {
                    return retryConfig.getRetryCondition().call()
                            .e(new n_2<Boolean, s<?>>() {
                                @Override
                                public s<?> apply(Boolean shouldRetry) throws Exception {
                                    if (shouldRetry) {
                                        // Emitting after total ms triggers the resubscription; a
                                        // delay of 0 retries at once.
                                        return g.a.n_2.timer(total, TimeUnit.MILLISECONDS);
                                    }
                                    return g.a.n_2.error(error);
                                }
                            });
                }
                // 放弃重试
                return g.a.n_2.error(error);
            }

        });
    }
}
