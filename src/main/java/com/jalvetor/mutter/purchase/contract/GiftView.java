/*
 * Callbacks for a gift outcome: either a status code or an error code.
 */
package com.jalvetor.mutter.purchase.contract;

public interface GiftView {
    void showGiftResult(int status);

    void showGiftError(int code);
}
