/*
 * Uploads picture files. uploadFileSimple sends one file as a login feedback picture, and
 * uploadFile sends a file under a type the caller chooses; the observer receives a String result.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.contract.api.FileUploadApi;
import com.jalvetor.mutter.api.RequestApi;

import java.io.File;

public class ImageUploadGateway implements FileUploadApi {
    @Override
    public void uploadFileSimple(File file, ApiObserver<String> observer) {
        RequestApi.uploadLoginFeedbackPicture(file, observer);
    }

    @Override
    public void uploadFile(int type, File file, ApiObserver<String> observer) {
        RequestApi.uploadPicture(type, file, observer);
    }
}
