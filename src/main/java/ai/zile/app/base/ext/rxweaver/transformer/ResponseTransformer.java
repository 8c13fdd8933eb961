/*
 * A stream transformer for both Observable and Flowable that applies the same pipeline. It moves
 * work to the subscribe scheduler, maps each item through itemMapper, and replaces any error via
 * errorMapper. It then retries with delay as retryConfigProvider decides, reports the final error
 * to errorConsumer, and delivers results on the observe scheduler. Both schedulers default to
 * Android's main thread. Each apply builds a new retry handler, so retry counts are kept per
 * transformed stream.
 */
package ai.zile.app.base.ext.rxweaver.transformer;

import ai.zile.app.base.ext.rxweaver.function.Provider;
import ai.zile.app.base.ext.rxweaver.retry.FlowableRetryWithDelay;
import ai.zile.app.base.ext.rxweaver.retry.ObservableRetryWithDelay;
import ai.zile.app.base.ext.rxweaver.retry.RetryConfig;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

public class ResponseTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T> {

    /**
     * The provider is called inside apply, so the main-thread scheduler is looked up each time a
     * stream is transformed.
     */
    private static Provider<Scheduler> defaultScheduler = new Provider<Scheduler>() {
        @Override
        public Scheduler call() {
            return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        }
    };
    private Function<Throwable, RetryConfig> retryConfigProvider;
    private Function<T, io.reactivex.Observable<T>> itemMapper;
    private Function<Throwable, io.reactivex.Observable<T>> errorMapper;
    private Provider<Scheduler> subscribeScheduler;
    private Provider<Scheduler> observeScheduler;
    private Consumer<Throwable> errorConsumer;

    public ResponseTransformer(Function<T, io.reactivex.Observable<T>> itemMapper, Function<Throwable, io.reactivex.Observable<T>> errorMapper, Function<Throwable, RetryConfig> retryConfigProvider, Consumer<Throwable> errorConsumer) {
        // The same default provider serves as both the subscribe and the observe scheduler.
        this(defaultScheduler, defaultScheduler, itemMapper, errorMapper, retryConfigProvider, errorConsumer);
    }


    public ResponseTransformer(Provider<Scheduler> subscribeScheduler, Provider<Scheduler> observeScheduler, Function<T, io.reactivex.Observable<T>> itemMapper, Function<Throwable, io.reactivex.Observable<T>> errorMapper, Function<Throwable, RetryConfig> retryConfigProvider, Consumer<Throwable> errorConsumer) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.itemMapper = itemMapper;
        this.errorMapper = errorMapper;
        this.retryConfigProvider = retryConfigProvider;
        this.errorConsumer = errorConsumer;
    }

    @Override
    public org.reactivestreams.Publisher<T> apply(io.reactivex.Flowable<T> upstream) {
        // subscribeScheduler is applied with observeOn. Mapping, error mapping and retry logic run
        // on it, while the source keeps whatever thread it subscribes on.
        return upstream
                .observeOn(subscribeScheduler.call())
                .flatMap(new Function<T, org.reactivestreams.Publisher<T>>() {
                    @Override
                    public org.reactivestreams.Publisher<T> apply(T t) throws Exception {
                        // itemMapper returns an Observable. The BUFFER strategy converts it
                        // without dropping items when downstream requests fewer.
                        return itemMapper.apply(t)
                                .toFlowable(io.reactivex.BackpressureStrategy.BUFFER);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, org.reactivestreams.Publisher<T>>() {
                    @Override
                    public org.reactivestreams.Publisher<T> apply(Throwable throwable) throws Exception {
                        return errorMapper.apply(throwable)
                                .toFlowable(io.reactivex.BackpressureStrategy.BUFFER);
                    }
                })
                .retryWhen(new FlowableRetryWithDelay(retryConfigProvider))
                .doOnError(errorConsumer)
                .observeOn(observeScheduler.call());
    }

    @Override
    public ObservableSource<T> apply(io.reactivex.Observable<T> upstream) {
        return upstream
                .observeOn(subscribeScheduler.call())
                .flatMap(new Function<T, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(T t) throws Exception {
                        return itemMapper.apply(t);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(Throwable throwable) throws Exception {
                        // Whatever errorMapper returns replaces the failed stream. An error
                        // Observable keeps it failing with the new error, which is what retryWhen
                        // then sees.
                        return errorMapper.apply(throwable);
                    }
                })
                .retryWhen(new ObservableRetryWithDelay(retryConfigProvider))
                .doOnError(errorConsumer)
                .observeOn(observeScheduler.call());
    }
}
