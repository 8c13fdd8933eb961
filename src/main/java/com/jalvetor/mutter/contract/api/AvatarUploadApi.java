/*
 * Uploads one file under an int type; the observer receives a String result.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.ApiObserver;

import java.io.File;

public interface AvatarUploadApi {
    void uploadAvatar(int type, File filePath, ApiObserver<String> observer);
}
