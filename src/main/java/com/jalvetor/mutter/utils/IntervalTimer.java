/*
 * Runs repeating timers on the Android main thread, one per tag, holding their subscriptions in a
 * shared map. startInterval replaces the timer for a tag, and dispose stops it.
 */
package com.jalvetor.mutter.utils;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class IntervalTimer {
    /**
     * Maps each tag to the Disposable of its current interval; dispose removes the entry, and
     * startInterval overwrites it.
     */
    private static HashMap disposables = new HashMap();

    /**
     * The entry is removed from the map on disposal.
     */
    public static void dispose(Object tag) {
        Object disposable = disposables.remove(tag);
        if (disposable != null) {
            if (!((Disposable) disposable).isDisposed()) {
                ((Disposable) disposable).dispose();
            }
        }
    }

    public static void startInterval(final Object tag, long delay, final TickListener listener) {
        // interval emits 0, 1, 2 and so on, the first after delay seconds and then every delay
        // seconds; with delay 5, ticks arrive at 5 s, 10 s and 15 s.
        Observable.interval(delay, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // An older timer under the same tag is disposed before the new one is stored, so
                // restarting a tag does not leave two timers ticking.
                Disposable oldD = (Disposable) disposables.get(tag);
                if (oldD != null && !oldD.isDisposed()) {
                    oldD.dispose();
                }
                disposables.put(tag, d);
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                if (listener != null) {
                    listener.onTick(aLong);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static interface TickListener {
        void onTick(long tick);
    }
}
