package com.jalvetor.mutter.contract.api;

/**
 * Shows the remark limit count.
 */
public interface RemarkApi {
    void showRemarkLimit(int limitCount);
}
