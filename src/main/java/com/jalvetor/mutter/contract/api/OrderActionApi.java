package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;

/**
 * Order actions that each report their result through the supplied observer rather than a return
 * value.
 */
public interface OrderActionApi {
    void reportWithId(int id, long count, BaseObserver<Object> baseObserver);

    /**
     * Same as reportWithId but also carries a type; count is a long, so callers must not narrow it to
     * int.
     */
    void reportWithTimestamp(int type, int id, long count, BaseObserver<Object> baseObserver);

    void reportWithContent(int type, int id, String message, BaseObserver<Object> baseObserver);

    void reportWithReason(int id, String remark, BaseObserver<Object> baseObserver);
}
