package com.jalvetor.mutter.contract.api;

/**
 * Shows a count together with its target and maximum.
 */
public interface CounterView {

    void showCounter(int count, int target, int max);

}
