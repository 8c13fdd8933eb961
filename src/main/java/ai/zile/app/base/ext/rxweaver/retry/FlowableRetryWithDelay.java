/*
 * A retryWhen handler for Flowable. For each upstream error it asks configProvider for a
 * RetryConfig, counts the attempt, and, if the count is within maxRetries, runs the config's retry
 * condition. A true answer emits a timer after delayMillis, and that emission makes retryWhen
 * resubscribe to the source. A false answer, or a count over the limit, turns into the original
 * error and ends the stream.
 */
package ai.zile.app.base.ext.rxweaver.retry;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class FlowableRetryWithDelay implements Function<Flowable<Throwable>, org.reactivestreams.Publisher<?>> {
    private Function<Throwable, RetryConfig> configProvider;
    /**
     * This counter is shared by every error this instance sees and is never reset. The limit
     * therefore covers the whole stream, not each error separately.
     */
    private int retryCount;

    public FlowableRetryWithDelay(Function<Throwable, RetryConfig> provider) {
        Objects.requireNonNull(provider, "The parameter provider can't be null!");
        this.configProvider = provider;
    }

    @Override
    public org.reactivestreams.Publisher<?> apply(Flowable<Throwable> errors) throws Exception {
        // 当抛出错误的时候回调
        return errors.flatMap(new Function<Throwable, org.reactivestreams.Publisher<?>>() {
                              @Override
                              public org.reactivestreams.Publisher<?> apply(final Throwable error) throws Exception {
                                  // The config is chosen per error, so different errors can carry
                                  // different limits, yet they all count against the same
                                  // retryCount.
                                  RetryConfig retryConfig = configProvider.apply(error);
                                  final long total = retryConfig.getDelayMillis();
                                  // The increment happens first. With maxRetries 1, the first
                                  // error makes the count 1 and passes, while the second makes it
                                  // 2 and gives up. A maxRetries of 0 or less never retries.
                                  if (++retryCount <= retryConfig.getMaxRetries()) {
                                      // When this Observable calls onNext, the
                                      // current Observable will
                                      // resubscribe to the source Observable.
                                      return retryConfig.getRetryCondition().call()
                                              .flatMapPublisher(new Function<Boolean, org.reactivestreams.Publisher<?>>() {
                                                  @Override
                                                  public org.reactivestreams.Publisher<?> apply(Boolean shouldRetry) throws Exception {
                                                      if (shouldRetry) {
                                                          // 延时后重试
                                                          return Flowable.timer(total, TimeUnit.MILLISECONDS);
                                                      }
                                                      // A declined retry rethrows the original error, so
                                                      // downstream still sees the real cause.
                                                      return Flowable.error(error);
                                                  }
                                              });
                                  }
                                  // 放弃重试
                                  return Flowable.error(error);
                              }
                          }
        );
    }
}
