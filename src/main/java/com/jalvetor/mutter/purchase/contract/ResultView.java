/*
 * Callbacks that show either a pair of counts or a single status code.
 */
package com.jalvetor.mutter.purchase.contract;

public interface ResultView {
    void showResultPair(int leftCount, int rightCount);
    void showResultCode(int status);
}
