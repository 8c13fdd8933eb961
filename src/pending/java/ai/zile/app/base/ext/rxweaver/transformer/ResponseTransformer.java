package ai.zile.app.base.ext.rxweaver.transformer;

import ai.zile.app.base.ext.rxweaver.function.Provider;
import ai.zile.app.base.ext.rxweaver.retry.FlowableRetryWithDelay;
import ai.zile.app.base.ext.rxweaver.retry.ObservableRetryWithDelay;
import ai.zile.app.base.ext.rxweaver.retry.RetryConfig;

import g.a.c0.f_2;
import g.a.c0.n_2;
import g.a.i_2;
import g.a.s;
import g.a.t;
import g.a.v;

/**
 * Same pipeline for both stream kinds: map items, replace errors through errorMapper, retry per
 * RetryConfig, report remaining errors, then move to the observe scheduler.
 */
public class ResponseTransformer<T> implements t<T, T>, i_2<T, T> {

    /**
     * Used for both subscribe and observe scheduling by the four-argument constructor.
     */
    private static Provider<v> defaultScheduler = new Provider<v>() {
        @Override
        public v call() {
            return g.a.z.b.a_2.a();
        }
    };
    private n_2<Throwable, RetryConfig> retryConfigProvider;
    private n_2<T, g.a.n_2<T>> itemMapper;
    private n_2<Throwable, g.a.n_2<T>> errorMapper;
    private Provider<v> subscribeScheduler;
    private Provider<v> observeScheduler;
    private f_2<Throwable> errorConsumer;

    public ResponseTransformer(n_2<T, g.a.n_2<T>> itemMapper, n_2<Throwable, g.a.n_2<T>> errorMapper, n_2<Throwable, RetryConfig> retryConfigProvider, f_2<Throwable> errorConsumer) {
        this(defaultScheduler, defaultScheduler, itemMapper, errorMapper, retryConfigProvider, errorConsumer);
    }


    /**
     * All six arguments are stored as given; none is checked for null here.
     */
    public ResponseTransformer(Provider<v> subscribeScheduler, Provider<v> observeScheduler, n_2<T, g.a.n_2<T>> itemMapper, n_2<Throwable, g.a.n_2<T>> errorMapper, n_2<Throwable, RetryConfig> retryConfigProvider, f_2<Throwable> errorConsumer) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.itemMapper = itemMapper;
        this.errorMapper = errorMapper;
        this.retryConfigProvider = retryConfigProvider;
        this.errorConsumer = errorConsumer;
    }

    @Override
    public n.c.a_2<T> a(g.a.f_2<T> upstream) {
        // A new retry handler is made for each stream this is applied to, so retry counts never
        // carry over between streams.
        return upstream
                .p(subscribeScheduler.call())
                .l(new n_2<T, n.c.a_2<T>>() {
                    @Override
                    public n.c.a_2<T> apply(T t) throws Exception {
                        // BUFFER keeps items that arrive faster than downstream requests instead
                        // of dropping them.
                        return itemMapper.apply(t)
                                .toFlowable(g.a.a_2.BUFFER);
                    }
                })
                .v(new n_2<Throwable, n.c.a_2<T>>() {
                    @Override
                    public n.c.a_2<T> apply(Throwable throwable) throws Exception {
                        return errorMapper.apply(throwable)
                                .toFlowable(g.a.a_2.BUFFER);
                    }
                })
                .w(new FlowableRetryWithDelay(retryConfigProvider))
                .h(errorConsumer)
                .p(observeScheduler.call());
    }

    @Override
    public s<T> b(g.a.n_2<T> upstream) {
        // Errors are mapped before retryWhen, so retry rules see the mapped error. For example,
        // ResultException 9998 arrives instead of ConnectException. doOnError fires only after
        // retries give up.
        return upstream
                .observeOn(subscribeScheduler.call())
                .flatMap(new n_2<T, s<T>>() {
                    @Override
                    public s<T> apply(T t) throws Exception {
                        return itemMapper.apply(t);
                    }
                })
                .onErrorResumeNext(new n_2<Throwable, s<? extends T>>() {
                    @Override
                    public s<? extends T> apply(Throwable throwable) throws Exception {
                        return errorMapper.apply(throwable);
                    }
                })
                .retryWhen(new ObservableRetryWithDelay(retryConfigProvider))
                .doOnError(errorConsumer)
                .observeOn(observeScheduler.call());
    }
}
