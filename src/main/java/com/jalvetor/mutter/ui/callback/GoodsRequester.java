/*
 * Single method that requests the goods of one numeric type.
 */
package com.jalvetor.mutter.ui.callback;

public interface GoodsRequester {
    void requestGoodsType(int requestType);
}
