/*
 * Callback contract that takes an int code together with a string.
 */
package com.jalvetor.mutter.mvp.contract;

public interface PairConsumer {
    void accept(int code, String data);
}
