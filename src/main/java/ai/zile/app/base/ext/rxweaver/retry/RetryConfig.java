/*
 * Holds one retry decision: the maximum number of retries, the delay in milliseconds, and a
 * provider of a Single that says whether to retry. The no-argument form gives 1 retry, 1000 ms and
 * a condition that always answers false, so by default nothing is retried.
 */
package ai.zile.app.base.ext.rxweaver.retry;

import ai.zile.app.base.ext.rxweaver.function.Provider;

import io.reactivex.Single;

import java.util.Objects;

public class RetryConfig {
    private static int defaultMaxRetries = 1;
    private static int defaultDelayMillis = 1000;
    /**
     * Answers false, so a default config declines to retry even though maxRetries allows one
     * attempt.
     */
    private static Provider<Single<Boolean>> defaultRetryCondition = new Provider<Single<Boolean>>() {
        @Override
        public Single<Boolean> call() {
            return Single.just(false);
        }
    };


    private int maxRetries;
    private int delayMillis;
    private Provider<Single<Boolean>> retryCondition;

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    public Provider<Single<Boolean>> getRetryCondition() {
        return retryCondition;
    }

    public RetryConfig() {
        this(defaultMaxRetries, defaultDelayMillis, defaultRetryCondition);
    }

    public RetryConfig(int maxRetries, int delayMillis, Provider<Single<Boolean>> retryCondition) {
        // Only the condition is checked. A maxRetries of 0 or less simply means the condition is
        // never consulted.
        Objects.requireNonNull(retryCondition, "the parameter retryCondition can't be null.");
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCondition = retryCondition;
    }
}
