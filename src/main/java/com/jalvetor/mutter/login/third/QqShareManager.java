/*
 * Wraps the Tencent QQ SDK as a singleton that logs in and shares to QQ or Qzone, and turns SDK
 * callbacks into LoginResultEvent or ShareResultEvent posts on the default EventBus. The object is
 * itself the IUiListener for each SDK call, so login() and the doShare methods set actionType
 * first, and the three callbacks read it to pick login or share handling. Sharing has two stages:
 * shareToQq or shareToQzone saves the remote image as a local PNG, then a doShare method builds
 * the request Bundle on the main thread.
 */
package com.jalvetor.mutter.login.third;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvetor.mutter.R;

import com.jalvetor.mutter.base.app.AppActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.login.event.LoginResultEvent;
import com.jalvetor.mutter.login.event.ShareResultEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.FileUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ToastHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class QqShareManager implements IUiListener {

    // 1：QQ登录，2：QQ分享
    private int actionType;

    /**
     * Passed to every SDK login and share call; initTencent sets it and release nulls it.
     */
    private Activity activity;

    private Tencent tencent;

    /**
     * Public, static and shared by all callers; onCancel resets it to 0 when a share is cancelled.
     */
    static public int shareFlag = 0;

    private static QqShareManager instance = null;
    private QqShareManager() {
    }

    public static QqShareManager getInstance() {
        if(instance == null) {
            instance = new QqShareManager();
        }
        return instance;
    }

    /**
     * Loads the resolved image as a Bitmap, saves it as a PNG named by the current time in
     * milliseconds, and emits the file path. A failed load calls onError with a null Throwable.
     */
    private void saveNetworkImage(Activity context, String imageUrl, ObservableEmitter<String> emitter) throws Exception {
        ImageLoader.preloadBitmap(context, UrlResolver.toImageUrl(imageUrl), new ImageLoader.LoadCallback() {
            @Override
            public void onLoadSuccess(Bitmap resource) {
                File file = FileUtils.saveBitmapAsPng(resource, String.valueOf(System.currentTimeMillis()));
                emitter.onNext(file.getPath());
            }

            @Override
            public void onLoadFailed() {
                emitter.onError(null);
            }
        });
    }

    /**
     * Same steps as saveNetworkImage; shareToQzone is its caller.
     */
    private void saveNetworkImageForQzone(Activity context, String imageUrl, ObservableEmitter<String> emitter) throws Exception {
        ImageLoader.preloadBitmap(context, UrlResolver.toImageUrl(imageUrl), new ImageLoader.LoadCallback() {
            @Override
            public void onLoadSuccess(Bitmap resource) {
                File file = FileUtils.saveBitmapAsPng(resource, String.valueOf(System.currentTimeMillis()));
                emitter.onNext(file.getPath());
            }

            @Override
            public void onLoadFailed() {
                emitter.onError(null);
            }
        });
    }

    private void handleLoginResponse(Object response) {
        // Casting null yields null without throwing, so the null check below still reports a
        // missing response as a failure.
        JSONObject jb = (JSONObject) response;
        if (response == null) {
            postLoginFailure("登录失败，QQ返回数据为空");
            return;
        }
        if (jb.length() == 0) {
            postLoginFailure("登录失败，QQ返回数据为空");
            return;
        }
        try {
            // getString throws on a missing key, which lands in the catch and posts a failed
            // LoginResultEvent with the exception message.
            String accessToken = jb.getString("access_token");
            String expiresInSeconds = jb.getString("expires_in");
            String openId = jb.getString("openid");
            // The credentials are stored only if all three values are non-empty, but the success
            // event below is posted either way.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresInSeconds) && !TextUtils.isEmpty(openId)) {
                getTencent().setAccessToken(accessToken, expiresInSeconds);
                getTencent().setOpenId(openId);
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginResultEvent(true, "登录成功"));
        } catch (Exception e) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginResultEvent(false, e.getMessage()));
        }
    }

    /**
     * Any non-null, non-empty JSONObject counts as a successful share; its contents are not read.
     */
    private void handleShareResponse(Object response) {
        if (response == null) {
            postShareFailure("分享失败，QQ返回数据为空");
            return;
        }
        if (((JSONObject) response).length() == 0) {
            postShareFailure("分享失败，QQ返回数据为空");
            return;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new ShareResultEvent(true, "分享成功"));
    }

    private void postLoginFailure(String message) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginResultEvent(false, message));
    }

    private void postShareFailure(String message) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ShareResultEvent(false, message));
    }

    /**
     * Reads through getTencent, so a call before initTencent or after release first creates a new
     * Tencent.
     */
    public String getAccessToken() {
        return getTencent().getAccessToken();
    }

    public String getOpenId() {
        return getTencent().getOpenId();
    }

    /**
     * Lazy init uses AppActivityTracker's current activity, so it also replaces the stored
     * activity that later SDK calls use.
     */
    public Tencent getTencent() {
        if (tencent == null) {
            initTencent(AppActivityTracker.getInstance().getCurrentActivity());
        }
        return tencent;
    }

    public com.tencent.connect.auth.QQToken getQQToken() {
        return getTencent().getQQToken();
    }

    /**
     * With a null activity, Tencent is created from the application context, and the stored
     * activity stays null.
     */
    public void initTencent(Activity activity) {
        this.activity = activity;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity == null ? NanApplication.getContext() : activity);
    }

    /**
     * True only for SDK_INT 21 or 22 (LOLLIPOP inclusive, M exclusive) with a lower-cased
     * manufacturer containing the checked name. SDK_INT 23 fails even with a matching
     * manufacturer.
     */
    boolean isVivoDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().contains("vivo");
    }

    @Override
    public void onCancel() {
        // While actionType is still 0, this callback and the other two match no case and post
        // nothing. Routing always follows the most recent login() or doShare call.
        switch (actionType) {
            case 1:
                postLoginFailure("QQ登录取消");
                break;
            case 2:
                postShareFailure("QQ分享取消");
                shareFlag = 0;
                break;
        }
    }

    @Override
    public void onComplete(Object response) {
        switch (actionType) {
            case 1:
                handleLoginResponse(response);
                break;
            case 2:
                handleShareResponse(response);
                break;
        }
    }

    @Override
    public void onError(UiError uiError) {
        switch (actionType) {
            case 1:
                postLoginFailure("登录发生异常：" + uiError.errorDetail);
                break;
            case 2:
                postShareFailure("分享发生异常：" + uiError.errorDetail);
                break;
        }
    }

    public void login() {
        // Must be set before the SDK call so that the callbacks on this listener take the login
        // branch.
        actionType = 1;
        // getTencent() is evaluated before the activity argument, so if it initialises lazily, the
        // activity it just stored is the one passed.
        getTencent().login(activity, "all", this, true);
    }

    public void release() {
        // The singleton itself survives; the next SDK access recreates Tencent from the tracked
        // current activity.
        activity = null;
        tencent = null;
    }

    /**
     * 下载网络图片后分享到QQ
     *
     * @param context  上下文对象
     * @param title    网页分享标题
     * @param desc     网页分享描述
     * @param linkUrl  网页链接地址
     * @param imageUrl 网页缩略图地址
     */
    public void shareToQq(Activity context, String title, String desc, String linkUrl, String imageUrl) {
        // context serves only the download and the dialog; the share itself goes through the
        // activity stored by initTencent. A failed download dismisses the dialog and posts no
        // ShareResultEvent.
        Observable.<String>create(
                emitter -> {
                    saveNetworkImage(context, imageUrl, emitter);
                }
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // The context's LoadingDialog is dismissed on both success and failure, unless
                    // that context is destroyed.
                    if (!ActivityUtils.isDestroyed(context)) {
                        LoadingDialog.getInstance(context).dismiss();
                    }
                    QqShareManager.getInstance().doShareToQq(title, desc, linkUrl, s);
                }, t -> {
                    if (!ActivityUtils.isDestroyed(context)) {
                        LoadingDialog.getInstance(context).dismiss();
                    }
                });
    }

    public void doShareToQq(String title, String desc, String linkUrl, String imageUrl) {

        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        // On devices matched by isVivoDevice, a missing QQ install shows a toast and stops the
        // share.
        if(activity != null && isVivoDevice()) {
            if(!getTencent().isQQInstalled(activity)) {
                ToastHelper.show(CommonUtils.getString(R.string.vivo_no_qq));
                return;
            }
        }

        // The image is a local path under imageLocalUrl, matching the file that shareToQq saved.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", linkUrl);
        params.putString("imageLocalUrl", imageUrl);
        params.putString("appName", CommonUtils.getString(R.string.app_name));

        // Set just before the SDK call so its callbacks reach handleShareResponse and the share
        // branches of onCancel and onError.
        actionType = 2;
        getTencent().shareToQQ(activity, params, this);
    }

    public void shareToQzone(Activity context, String title, String desc, String linkUrl, String nativeImageUrl) {
        Observable.<String>create(
                emitter -> {
                    saveNetworkImageForQzone(context, nativeImageUrl, emitter);
                }
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (!ActivityUtils.isDestroyed(context)) {
                        com.jalvetor.mutter.common.dialog.LoadingDialog.getInstance(context).dismiss();
                    }
                    getInstance().doShareToQzone(title, desc, linkUrl, s);
                }, t -> {
                    if (!ActivityUtils.isDestroyed(context)) {
                        LoadingDialog.getInstance(context).dismiss();
                    }
                });
    }

    public void doShareToQzone(String title, String desc, String linkUrl, String nativeImageUrl) {

        // Like doShareToQq, it returns silently for a destroyed activity, but it makes no QQ
        // install check.
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", linkUrl);
        // Qzone takes its image as a one-element list under imageUrl, whereas doShareToQq passes a
        // single imageLocalUrl string.
        ArrayList<String> imageUrl = new ArrayList<>();
        imageUrl.add(nativeImageUrl);
        params.putStringArrayList("imageUrl", imageUrl);
        params.putString("appName", CommonUtils.getString(R.string.app_name));

        actionType = 2;
        getTencent().shareToQzone(activity, params, this);
    }
}
