package com.jalvetor.mutter.contract.api;

/**
 * Requests bill dealings; the three ints go to the gateway unchanged.
 */
public interface CounterView {

    void requestBillDealings(int sortMode, int offset, int pageSize);

}
