package ai.zile.app.base.ext.rxweaver.retry;

import g.a.c0.n_2;
import g.a.f_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Each upstream error asks configProvider for a RetryConfig, then either resubscribes after the
 * delay or passes the error on.
 */
public class FlowableRetryWithDelay implements n_2<f_2<Throwable>, n.c.a_2<?>> {
    private n_2<Throwable, RetryConfig> configProvider;
    /**
     * Counts every error this instance sees and is never reset, so maxRetries caps the total for
     * the stream, not per error.
     */
    private int retryCount;

    public FlowableRetryWithDelay(n_2<Throwable, RetryConfig> provider) {
        Objects.requireNonNull(provider, "The parameter provider can't be null!");
        this.configProvider = provider;
    }

    @Override
    public n.c.a_2<?> apply(f_2<Throwable> errors) throws Exception {
        // 当抛出错误的时候回调
        return errors.l(new n_2<Throwable, n.c.a_2<?>>() {
                              @Override
                              public n.c.a_2<?> apply(final Throwable error) throws Exception {
                                  RetryConfig retryConfig = configProvider.apply(error);
                                  final long total = retryConfig.getDelayMillis();
                                  // Pre-increment: with maxRetries 1, the first error makes the
                                  // count 1 and may retry; the second makes it 2 and stops.
                                  if (++retryCount <= retryConfig.getMaxRetries()) {
                                      // When this Observable calls onNext, the
                                      // current Observable will
                                      // resubscribe to the source Observable.
                                      return retryConfig.getRetryCondition().call()
                                              .f(new n_2<Boolean, n.c.a_2<?>>() {
                                                  @Override
                                                  public n.c.a_2<?> apply(Boolean shouldRetry) throws Exception {
                                                      if (shouldRetry) {
                                                          // 延时后重试
                                                          return f_2.D(total, TimeUnit.MILLISECONDS);
                                                      }
                                                      // Re-emits the original error, ending the stream
                                                      // with it.
                                                      return f_2.j(error);
                                                  }
                                              });
                                  }
                                  // 放弃重试
                                  return f_2.j(error);
                              }
                          }
        );
    }
}
