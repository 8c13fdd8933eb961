/*
 * Loader contract that starts a load and reports through the given observer.
 */
package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface DataLoader {
    void load(BaseObserver listener);
}
