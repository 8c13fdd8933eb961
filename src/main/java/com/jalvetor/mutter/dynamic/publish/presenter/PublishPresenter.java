/*
 * Turns a post bean into a publish request. Local images are uploaded first, then an optional
 * voice file, and only after that is the post submitted with the resulting URLs. publish starts
 * the chain, uploadVoiceAndPublish adds the voice step, and doPublish makes the final call and
 * maps its outcome onto the attached views. Image uploads run in parallel and meet in a shared map
 * keyed by position, so the joined URL list keeps the order of the chosen images. Every view
 * update goes through notifyViews.
 */
package com.jalvetor.mutter.dynamic.publish.presenter;

import android.text.TextUtils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.dynamic.publish.contract.PublishApi;
import com.jalvetor.mutter.dynamic.publish.contract.PublishListener;
import com.jalvetor.mutter.dynamic.publish.contract.PublishView;
import com.jalvetor.mutter.dynamic.publish.data.LoginRequiredEvent;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.ui.dynamic.bean.PublishDynamicBean;
import com.jalvetor.mutter.ui.dynamic.model.DynamicRepositoryImpl;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.view.at.AtUserInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @desc	  : 发布器
 */
public class PublishPresenter extends BasePresenter<PublishView> implements PublishListener {
    /**
     * Backend used for every upload and for the final publish; the constructor sets it to the
     * repository implementation.
     */
    PublishApi model;

    public PublishPresenter(PublishView view) {
        super(view);
        model = new DynamicRepositoryImpl();
    }

    /**
     * Final step of every publish path. images and voiceUrl are null when the post has none, and
     * atUsers is either a JSON string or empty.
     */
    private void doPublish(String content, String images, String atUsers, String cityName, String channelId, String voiceUrl) {

        model.publishDynamic(content, images, atUsers, cityName, channelId, voiceUrl, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                if (e != null) {
                    // Error code 20042 is treated as "login required": the event goes to the event
                    // bus for other listeners, and the views are also told directly. Any other
                    // error is shown only if it carries a non-empty detail; otherwise the failure
                    // is silent.
                    if (e.getCode() == 20042) {
                        EventBus.getDefault().post(new LoginRequiredEvent());
                        notifyViews(PublishView::onLoginRequired);
                    } else {
                        if (!TextUtils.isEmpty(e.getDetail())) {
                            notifyViews(publishView -> publishView.showError(e.getDetail()));
                        }
                    }

                } else {
                    // When there is no exception object at all, the generic publish error text is
                    // shown instead.
                    notifyViews(publishView -> publishView.showError(NanApplication.context.getString(R.string.po_publish_dynamic_error)));
                }
            }

            @Override
            public void onSuccess(Object o) {
                // Stores the time of this user's last successful publish, keyed by uid, before the
                // views are told.
                SharedPrefsHelper.getInstance().putLong("PUBLISH_RECORD" + LoginManager.getInstance().getUid(), System.currentTimeMillis());
                notifyViews(publishView -> publishView.onPublished());
            }
        });
    }

    /**
     * Uploads the local voice file and, on success, publishes with the returned URL in place of
     * the path. If the upload fails, an error is shown and nothing is published.
     */
    void uploadVoiceAndPublish(String content, String images, String atUsers, String cityName, String channelId, String voicePath) {
        model.uploadVoice(new File(voicePath), new ApiObserver<String>() {
            @Override
            public void onSuccess(String voiceUrl) {
                doPublish(content, images, atUsers, cityName, channelId, voiceUrl);
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(publishView -> publishView.showError(NanApplication.context.getString(R.string.po_voice_upload_error)));
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
            }
        });
    }

    @Override
    public void publish(PublishDynamicBean publishDynamicBean) {
        String dynamicViewText = publishDynamicBean.getContent();
        String cityName = publishDynamicBean.getLocationCity();
        String channelId = publishDynamicBean.getTopicId();
        String atUsers;
        List<AtUserInfo> atUserInfoList = publishDynamicBean.getAtUsers();
        // Mentioned users are sent as a JSON array; when there are none, an empty string is sent
        // rather than null.
        if (atUserInfoList != null && atUserInfoList.size() > 0) {
            atUsers = JsonUtils.toJson(atUserInfoList);
        } else {
            atUsers = "";
        }
        List<String> imgPaths = publishDynamicBean.getImgPaths();
        String voicePath = publishDynamicBean.getVoicePath();
        if (imgPaths != null && imgPaths.size() != 0) {
            int counter = imgPaths.size();
            if (counter > 0) {
                // Uploads run concurrently and can finish in any order, so each result is stored
                // under its list position in a concurrent map.
                ConcurrentHashMap<Integer, String> imgUrlMap = new ConcurrentHashMap<>();
                for (int i = 0; i < imgPaths.size(); i++) {
                    // pos is an effectively final copy of i so the callback can capture it.
                    int pos = i;
                    model.uploadImage(i, new File(imgPaths.get(i)), new ApiObserver<String>() {
                        @Override
                        public void onSuccess(String imageUrl) {
                            // The chain continues only on the success that fills the map to the
                            // list size. If any upload fails, the map never fills and nothing is
                            // published.
                            imgUrlMap.put(pos, imageUrl);
                            // 全部图片上传完成后按原顺序拼接地址
                            if (imgUrlMap.size() == imgPaths.size()) {
                                String urls = "";
                                // Example: three images that finish in the order 2, 0, 1 fill the
                                // map on the third callback. This loop then joins them as
                                // url0,url1,url2, with a comma after every entry except the last.
                                for (int i = 0; i < imgPaths.size(); i++) {
                                    if (i == imgPaths.size() - 1) {
                                        urls += imgUrlMap.get(i);
                                    } else {
                                        urls += imgUrlMap.get(i) + ",";
                                    }
                                }
                                // After the images, the voice is uploaded if a path is set;
                                // otherwise the post goes out without a voice URL.
                                if (TextUtils.isEmpty(voicePath)) {
                                    doPublish(dynamicViewText, urls, atUsers, cityName, channelId, null);
                                } else {
                                    uploadVoiceAndPublish(dynamicViewText, urls, atUsers, cityName, channelId, voicePath);
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApiException e) {
                            notifyViews(publishView -> publishView.showError(NanApplication.context.getString(R.string.po_voice_upload_error)));
                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                    });
                }
            }
        } else {
            // With no images, images stays null, and only the voice step, if there is one, comes
            // before publishing.
            if (TextUtils.isEmpty(voicePath)) {
                doPublish(dynamicViewText, null, atUsers, cityName, channelId, null);
            } else {
                uploadVoiceAndPublish(dynamicViewText, null, atUsers, cityName, channelId, voicePath);
            }
        }
    }
}
