/*
 * Declares the network operations for publishing a post: upload one image or one voice file, each
 * returning a URL string to its observer, then submit the post using those URLs.
 */
package com.jalvetor.mutter.dynamic.publish.contract;

import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;

import java.io.File;

/**
 * @desc	  : 发布动态Api接口
 */
public interface PublishApi {
    void uploadImage(int imgCount, File file, ApiObserver<String> observer);

    void uploadVoice(File file, ApiObserver<String> observer);

    void publishDynamic(String content, String images, String atUsers, String cityName, String channelId, String voiceUrl, BaseObserver<Object> observer);
}
