/*
 * Callbacks that show, change, hide or report the remaining roll count.
 */
package com.jalvetor.mutter.purchase.contract;

public interface RollCountView {
    void showRollCount(int count);

    void showRollCountChange(int fromCount, int toCount);

    void hideRollCount();

    void showRollCountLeft(int count);
}
