package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.BaseObserver;

import java.util.List;

/**
 * Uploads images given by local path strings.
 */
public interface ImageUploadApi {

    void requestImageUpload(List<String> pathLists, BaseObserver baseObserver);

}
