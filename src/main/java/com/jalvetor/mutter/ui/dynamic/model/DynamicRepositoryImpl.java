/*
 * Implements PublishApi by forwarding each upload or publish call to the matching static
 * DynamicApi method, passing the caller's observer through unchanged.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import java.io.File;

import com.jalvetor.mutter.api.DynamicApi;
import com.jalvetor.mutter.dynamic.publish.contract.PublishApi;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;

public class DynamicRepositoryImpl implements PublishApi {

    @Override
    public void uploadImage(int type, File image, ApiObserver<String> callback) {
        DynamicApi.uploadContentPic(image,  callback);
    }

    @Override
    public void uploadVoice(File mVoice, ApiObserver<String> callback) {
        DynamicApi.uploadContentAudio(mVoice, callback);
    }

    @Override
    public void publishDynamic(String content, String imageUrl, String soundUrl, String topic, String atInfo, String location, BaseObserver<Object> callback) {
        // Arguments pass through in the same order, with no checks for null or empty values here.
        DynamicApi.publishContent(content,imageUrl, soundUrl, topic, atInfo, location, callback);
    }

}
