package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;

/**
 * Order actions that each report their result through the supplied observer rather than a return
 * value.
 */
public interface OrderActionApi {
    void sendGift(int id, long count, BaseObserver<Object> baseObserver);

    /**
     * Same as sendGift but also carries a type; count is a long, so callers must not narrow it to
     * int.
     */
    void sendGiftCount(int type, int id, long count, BaseObserver<Object> baseObserver);

    void sendGiftMessage(int type, int id, String message, BaseObserver<Object> baseObserver);

    void sendRemark(int id, String remark, BaseObserver<Object> baseObserver);
}
