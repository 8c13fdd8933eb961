/*
 * Two upload variants: uploadFile carries an int type and uploadFileSimple does not; both report a
 * String result.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.net.observer.ApiObserver;

import java.io.File;

public interface FileUploadApi {

    void uploadFile(int type, File filePath, ApiObserver<String> observer);

    void uploadFileSimple(File filePath, ApiObserver<String> observer);
}
