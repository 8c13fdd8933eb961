package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.FileUploadApi;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.io.File;

import org.json.JSONObject;

/**
 * Forwards the file and the caller's JSON params with the current user; the params object is
 * passed as given.
 */
public class FileUploadModel implements FileUploadApi {
    /**
     * Uploads the room settings (RoomSettingsPresenter): the optional cover file plus the setting
     * fields in param. A null file sends the text fields only.
     */
    @Override
    public void uploadFile(File file, JSONObject param, ApiObserver<Object> o) {
        RoomApi.updateRoomAdminWithCover(file, UserInfo.BuildSelf(), param, o);
    }

    @Override
    public void uploadRecord(File file, JSONObject param, ApiObserver<Object> o) {
        uploadFile(file, param, o);
    }
}
