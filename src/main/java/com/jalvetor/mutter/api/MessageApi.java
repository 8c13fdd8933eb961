/*
 * Sends chat-related requests: cached user lookup, goods draw, risk tips, friend-benefit state,
 * text and image messages to private or group chats, and message rollback. Each static method
 * resolves an endpoint key with UrlResolver, calls the HttpManager API service, maps through
 * HttpManager.BeanUnwrapper, composes with MainThreadTransformer and subscribes the caller's
 * observer. Message sending builds a multipart form from a payload's target, message id, type and
 * extern fields. Private sends name the target "uid" and group sends use "toGroupId", and all four
 * send methods go through the same sendMessage service call with different URLs. Image sends first
 * check that the file exists on disk.
 */
package com.jalvetor.mutter.api;

import com.jalvetor.mutter.base.url.HttpManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.chat.datasource.CustomMessageSource;
import com.jalvetor.mutter.chat.datasource.GroupMessageSource;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.net.schedulers.MainThreadTransformer;
import com.jalvetor.mutter.net.upload.ProgressRequestBody;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.talk.bean.ChatUserInfoBean;

import java.io.File;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * 消息
 */
public class MessageApi {

    public static void getCachedUserInfo(String uid, BaseObserver<ChatUserInfoBean> callback){
        String url = UrlResolver.resolveHost("cache_user");
        // The resolved URL is a format template that the uid string fills, so a template ending in
        // "user/%s" with uid "42" becomes "user/42". If the template has no placeholder,
        // String.format ignores the extra argument and the uid is dropped.
        String userInfoUrl = String.format(url, uid);
        HttpManager.getInstance().getApiService()
                .getCacheUser(userInfoUrl)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }

    /**
     * imMessageId is forwarded unchanged as the only request parameter.
     */
    public static void drawGoods(String imMessageId, BaseObserver<Object> callback){
        String url = UrlResolver.resolveHost("goods_draw");
        HttpManager.getInstance().getApiService()
                .drawGoods(url, imMessageId)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }

    /**
     * 获取风控提示消息
     */
    public static void getRiskTips(BaseObserver<Object> callback){
        String url = UrlResolver.resolveHost("im_get_risk_tips");
        HttpManager.getInstance().getApiService()
                .getRiskTips(url)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())

                .subscribe(callback);
    }
    /**
     * 好友权益操作
     */
    public static void getFriendIntegralState(int type,BaseObserver<Object> callback){
        // type is forwarded as given; its accepted values are not checked here.
        String url = UrlResolver.resolveHost("friend_integral_state");
        HttpManager.getInstance().getApiService()
                .getFriendIntegralState(url, type)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }
    /**
     * 发送图片消息到私聊
     */
    public static void sendPrivateImageMessage(CustomMessageSource.CustomMessagePayload sendParam, ApiObserver callback){
        String url = UrlResolver.resolveHost("user_message");
        // Here sendParam.message is read as a local file path, whereas sendPrivateMessage sends
        // the same field as text content.
        File file = new File(sendParam.message);
        // A missing file is reported through callback.onFailure with code -9, and the method
        // returns before any request is built. The observer is never subscribed and sees only this
        // failure.
        if (!file.exists()) {
            callback.onFailure(new ApiException(-9, "发送失败：文件不存在"));
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The same callback wraps the upload body and is later subscribed to the response, so it
        // is handed both.
        ProgressRequestBody fileUpload = new ProgressRequestBody(requestFile, callback);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.addFormDataPart("uid", sendParam.targetId);
        // String.valueOf turns the numeric fields into decimal text, e.g. a message type of 3 is
        // sent as "3".
        multipartBuilder.addFormDataPart("messageId", String.valueOf(sendParam.rongCloudMessageId));
        multipartBuilder.addFormDataPart("type", String.valueOf(sendParam.messageType));
        multipartBuilder.addFormDataPart("extern", sendParam.messageExtern);
        // 文件名中不可打印或非 ASCII 的字符转为 Unicode 转义形式
        String fileName = file.getName();
        StringBuilder sb = new StringBuilder();
        for (int i = 0,len = fileName.length(); i < len; i++) {
            char ch = fileName.charAt(i);
            if (ch > 31 && ch < 127) {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }

        // The file part is added after the text fields, and form parts are written in the order
        // they were added.
        multipartBuilder.addFormDataPart("file", sb.toString(), fileUpload);
        // Calling setType after adding the parts still applies, because the builder uses the type
        // only when build runs.
        multipartBuilder.setType(MultipartBody.FORM);

        MultipartBody multipartBody = multipartBuilder.build();
        HttpManager.getInstance().getApiService()
                .sendMessage(url, multipartBody)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }

    /**
     * 发送图片消息到群聊
     */
    public static void sendGroupImageMessage(GroupMessageSource.GroupMessagePayload sendParam, ApiObserver callback){
        // Same steps as sendPrivateImageMessage except for the URL key and the "toGroupId" field
        // name for the target.
        String url = UrlResolver.resolveHost("group_send_message");
        File file = new File(sendParam.message);
        // Same early exit as the private image send: code -9, and no request is made.
        if (!file.exists()) {
            callback.onFailure(new ApiException(-9, "发送失败：文件不存在"));
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        ProgressRequestBody fileUpload = new ProgressRequestBody(requestFile, callback);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.addFormDataPart("toGroupId", sendParam.targetId);
        multipartBuilder.addFormDataPart("messageId", String.valueOf(sendParam.rongCloudMessageId));
        multipartBuilder.addFormDataPart("type", String.valueOf(sendParam.messageType));
        multipartBuilder.addFormDataPart("extern", sendParam.messageExtern);
        // 文件名中不可打印或非 ASCII 的字符转为 Unicode 转义形式
        String fileName = file.getName();
        StringBuilder sb = new StringBuilder();
        for (int i = 0,len = fileName.length(); i < len; i++) {
            char ch = fileName.charAt(i);
            if (ch > 31 && ch < 127) {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }

        multipartBuilder.addFormDataPart("file", sb.toString(), fileUpload);

        multipartBuilder.setType(MultipartBody.FORM);

        MultipartBody multipartBody = multipartBuilder.build();
        HttpManager.getInstance().getApiService()
                .sendMessage(url, multipartBody)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }

    /**
     * 发送消息到群聊
     */
    public static void sendGroupMessage(GroupMessageSource.GroupMessagePayload sendParam, BaseObserver callback){
        // Text variant: sendParam.message goes in a "content" field, with no file part, existence
        // check or upload-body wrapping.
        String url = UrlResolver.resolveHost("group_send_message");

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.addFormDataPart("toGroupId", sendParam.targetId);
        multipartBuilder.addFormDataPart("messageId", String.valueOf(sendParam.rongCloudMessageId));
        multipartBuilder.addFormDataPart("type", String.valueOf(sendParam.messageType));
        multipartBuilder.addFormDataPart("content", sendParam.message);
        multipartBuilder.addFormDataPart("extern", sendParam.messageExtern);
        multipartBuilder.setType(MultipartBody.FORM);

        MultipartBody multipartBody = multipartBuilder.build();
        HttpManager.getInstance().getApiService()
                .sendMessage(url, multipartBody)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }

    /**
     * 发送消息到私聊
     */
    public static void sendPrivateMessage(CustomMessageSource.CustomMessagePayload sendParam, BaseObserver callback){
        // Mirrors sendGroupMessage, but uses the "user_message" key and sends the target as "uid".
        String url = UrlResolver.resolveHost("user_message");

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.addFormDataPart("uid", sendParam.targetId);
        multipartBuilder.addFormDataPart("messageId", String.valueOf(sendParam.rongCloudMessageId));
        multipartBuilder.addFormDataPart("type", String.valueOf(sendParam.messageType));
        multipartBuilder.addFormDataPart("content", sendParam.message);
        multipartBuilder.addFormDataPart("extern", sendParam.messageExtern);
        multipartBuilder.setType(MultipartBody.FORM);

        MultipartBody multipartBody = multipartBuilder.build();
        HttpManager.getInstance().getApiService()
                .sendMessage(url, multipartBody)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }

    /**
     * 请求撤回消息
     */
    public static void rollbackUserMessage(String targetId, String rongCloudMessageId, BaseObserver<Object> callback){
        String url = UrlResolver.resolveHost("user_rollback_message");
        // Besides the target and message id, the request carries a JSON string that
        // RoomApi.toUserJsonString builds from UserInfo.BuildSelf() at call time.
        HttpManager.getInstance().getApiService()
                .rollbackUserMessage(url, targetId, rongCloudMessageId, RoomApi.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }
}
