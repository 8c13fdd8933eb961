package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;

import java.util.List;

/**
 * Removes users from the block list on the server.
 */
public interface ImageUploadApi {

    void removeFromBlacklist(List<String> uids, BaseObserver baseObserver);

}
