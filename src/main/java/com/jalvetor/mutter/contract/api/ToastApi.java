package com.jalvetor.mutter.contract.api;

/**
 * Adds a user to the block list.
 */
public interface ToastApi {
    void addToBlacklist(String uid);
}
