package com.jalvetor.mutter.contract.api;

/**
 * Requests a page of the block list.
 */
public interface PositionApi {
    void requestBlackList(int pageNo, int pageSize);
}
