package com.jalvetor.mutter.contract.api;

/**
 * Loads the goods counts.
 */
public interface CacheApi {
    void loadGoodsNum();
}
