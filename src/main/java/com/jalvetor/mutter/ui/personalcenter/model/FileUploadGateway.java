/*
 * Uploads a picture file for an avatar slot, passing slot plus one to RequestApi.addUserPic. For
 * example, slot 0 is sent as 1.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.contract.api.AvatarUploadApi;
import com.jalvetor.mutter.api.RequestApi;

import java.io.File;

public class FileUploadGateway implements AvatarUploadApi {
    @Override
    public void uploadAvatar(int slot, File file, ApiObserver<String> observer) {
        RequestApi.addUserPic(slot + 1, file, observer);
    }
}
