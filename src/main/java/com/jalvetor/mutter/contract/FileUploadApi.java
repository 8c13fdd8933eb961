/*
 * Two upload calls, each taking a file, a JSON object and an ApiObserver for the result.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.ApiObserver;

import java.io.File;

import org.json.JSONObject;

public interface FileUploadApi {
    void uploadFile(File file, JSONObject settings, ApiObserver<Object> callback);

    void uploadRecord(File file, JSONObject param, ApiObserver<Object> o);
}
