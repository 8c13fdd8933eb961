/*
 * Installs click handlers that pass only the first click in each time window to the given
 * consumer. Each handler turns a view's clicks into an RxJava stream and applies throttleFirst,
 * with a default window of 1000 ms.
 */
package com.jalvetor.mutter.utils;

import android.view.View;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * View Click Utils
 */
public class ViewClickUtils {

    public static void setThrottledClick(@NonNull View target, Consumer<View> block) {
        setThrottledClickWithInterval(target, block, 1000);
    }


    public static void setOnClick(@NonNull View target, Consumer<View> block) {
        setThrottledClick(target, block);
    }

    public static void setOnClickWithInterval(@NonNull View target, Consumer<View> block, int intervalMs) {
        setThrottledClickWithInterval(target, block, intervalMs);
    }

    public static void setThrottledClickWithInterval(@NonNull View target, Consumer<View> block, final int intervalMs) {
        // The listener is set when the stream is subscribed at the end of this statement, and it
        // replaces any listener already on the view. Clicks after the emitter is disposed are
        // dropped.
        Observable.create(new ObservableOnSubscribe<View>() {
            @Override
            public void subscribe(final ObservableEmitter<View> emitter) {
                target.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(target);
                        }
                    }
                });
            }
        }).throttleFirst(intervalMs, TimeUnit.MILLISECONDS).subscribe(block);
    }



    /**
     * block is wrapped with fallbackAction by GatedConsumer.of and throttled with the default 1000
     * ms window.
     */
    public static void setThrottledClickWithConverter(@NonNull View target, Consumer<View> block, GatedConsumer.FallbackAction<View> fallbackAction) {
        setThrottledClickWithInterval(target, GatedConsumer.of(block, fallbackAction), 1000);
    }
}
