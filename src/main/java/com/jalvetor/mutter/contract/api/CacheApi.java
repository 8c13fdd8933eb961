package com.jalvetor.mutter.contract.api;

/**
 * Clears cached data.
 */
public interface CacheApi {
    void clearCache();
}
