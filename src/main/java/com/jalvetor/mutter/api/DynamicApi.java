/*
 * Builds and sends the content-feed requests: comments and replies, likes, content detail,
 * publishing, media uploads and the unread-message count. Every method is static and follows one
 * path: UrlResolver.resolveHost turns a key into the request URL, the matching HttpManager
 * API-service call is made, its result is mapped through HttpManager.BeanUnwrapper and composed
 * with MainThreadTransformer, and the caller's observer is subscribed to receive the outcome. The
 * two upload methods first wrap the file in a ProgressRequestBody tied to that same observer and
 * send it as a multipart form. No state is kept between calls.
 */
package com.jalvetor.mutter.api;

import android.text.TextUtils;

import com.jalvetor.mutter.base.url.HttpManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.net.schedulers.MainThreadTransformer;
import com.jalvetor.mutter.net.upload.ProgressRequestBody;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNewsNumBean;

import java.io.File;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class DynamicApi {

    /**
     * 回复评论
     *
     * @param contentId       内容ID
     * @param commentId       评论ID
     * @param replyId         回复ID
     * @param fromUid         发送者用户ID
     * @param targetUid       接收者用户ID
     * @param text            评论内容
     */
    public static void addCommentReply(int contentId,int commentId,int replyId,int fromUid,int targetUid,String text,String extern,BaseObserver<Object> callback){
        // The key is a plain string, so a mistyped key is not caught by the compiler; the resolved
        // value is passed to the service method as the full URL.
        String url = UrlResolver.resolveHost("add_comment_reply");
        // Order matters: map unwraps the response first, compose then applies the shared
        // transformer, and subscribe hands the result or error to callback.
        HttpManager.getInstance().getApiService()
                .addCommentReply(url, contentId, commentId, replyId, fromUid, targetUid, text, extern)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }

    /**
     * 评论动态
     */
    public static void addComment(int targetId, int targetType, String text, String extern, BaseObserver<Object> callback){
        String url = UrlResolver.resolveHost("add_comment");
        HttpManager.getInstance().getApiService()
                .addComment(url, targetId, targetType, text, extern)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }

    /**
     * page is forwarded as given, with no check here for zero or negative values.
     */
    public static void getCommentList(int targetId, int targetType, int page, BaseObserver<DynamicCommentInfo> callback){
        String url = UrlResolver.resolveHost("get_comment_list");
        HttpManager.getInstance().getApiService()
                .getCommentList(url, targetId, targetType, page)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }

    /**
     * 内容详情
     */
    public static void getSquareContentDetail(int id, BaseObserver<DynamicInfoBean> callback){
        String url = UrlResolver.resolveHost("square_content_detail");
        HttpManager.getInstance().getApiService()
                .getSquareContentDetail(url, id)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }

    /**
     * 点赞
     */
    public static void addLike(int targetId, int targetType, int extern, BaseObserver<Object> callback){
        // Unlike addComment, extern is an int here and is sent as is.
        String url = UrlResolver.resolveHost("add_like");
        HttpManager.getInstance().getApiService()
                .addLike(url, targetId, targetType, extern)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }


    public static void publishContent(String text, String pics,
                                      String audioUrl, String videoUrl,
                                      String topicId, String location,
                                      BaseObserver<Object> callback){
        // No field is checked or defaulted here, so null values reach the service call unchanged.
        String url = UrlResolver.resolveHost("publish_content");
        HttpManager.getInstance().getApiService()
                .publishContent(url, text, pics, audioUrl, videoUrl, topicId, location)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }

    /**
     * 上传 内容图片
     */
    public static void uploadContentPic(File file, ApiObserver<String> callback){
        String url = UrlResolver.resolveHost("upload_content_pic");
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The same callback wraps the upload body and is later subscribed to the response, so it
        // is handed both the body and the result.
        ProgressRequestBody fileUpload = new ProgressRequestBody(requestFile, callback);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        // 取原文件扩展名，取不到时用 .jpg
        String filename = file.getName();
        String fileExtension = ".jpg";
        int fileLastIndex;
        // The dot must exist and must not be the last character. "photo.png" gives ".png", while
        // "photo" (no dot) and "photo." (trailing dot) keep ".jpg". "archive.tar.gz" gives ".gz"
        // because lastIndexOf finds the final dot.
        if (!TextUtils.isEmpty(filename) && (fileLastIndex = filename.lastIndexOf(".")) > -1 && fileLastIndex < filename.length() - 1) {
            fileExtension = filename.substring(fileLastIndex);
            if(TextUtils.isEmpty(fileExtension) || fileExtension.length() <= 1){
                fileExtension = ".jpg";
            }
        }
        // The server gets a fresh name made of the current epoch milliseconds plus the extension,
        // e.g. 1234567890123.png, so the local file name is not sent. Two uploads in the same
        // millisecond with the same extension share a name.
        multipartBuilder.addFormDataPart("pic", System.currentTimeMillis()+fileExtension, fileUpload).setType(MultipartBody.FORM);
        MultipartBody multipartBody = multipartBuilder.build();
        HttpManager.getInstance().getApiService()
                .uploadFile(url, multipartBody)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }

    /**
     * 上传 内容音频
     */
    public static void uploadContentAudio(File file, ApiObserver<String> callback){
        String url = UrlResolver.resolveHost("upload_content_audio");
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        ProgressRequestBody fileUpload = new ProgressRequestBody(requestFile, callback);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        // 文件名中不可打印或非 ASCII 的字符转为 Unicode 转义形式
        String fileName = file.getName();
        StringBuilder sb = new StringBuilder();
        for (int i = 0,len = fileName.length(); i < len; i++) {
            char ch = fileName.charAt(i);
            if (ch > 31 && ch < 127) {
                sb.append(ch);
            } else {
                // %04x gives four lowercase hex digits per UTF-16 unit, so a character outside the
                // basic plane becomes two escapes, one per surrogate.
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }

        // The audio goes in a part named "file", whereas pictures use "pic".
        multipartBuilder.addFormDataPart("file", sb.toString(), fileUpload).setType(MultipartBody.FORM);
        MultipartBody multipartBody = multipartBuilder.build();
        HttpManager.getInstance().getApiService()
                .uploadFile(url, multipartBody)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }


    /**
     * 获取未读消息数量
     */
    public static void getUnreadMessageCount(BaseObserver<DynamicNewsNumBean> callback){
        // Takes no arguments; the endpoint key alone decides the request.
        String url = UrlResolver.resolveHost("user_messages_unread_count");
        HttpManager.getInstance().getApiService()
                .getUnreadMessageCount(url)
                .map(new HttpManager.BeanUnwrapper<>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(callback);
    }
}
