/*
 * Checks every HTTP response for an application status code without using up its body, then
 * handles that code on the main thread. Some codes show a notice, some force a logout, some give a
 * ban message with its length, some show an upgrade dialog and some show a toast. The response
 * itself is returned unchanged. The two dialog helpers share one cancelFollowDialog slot, and each
 * dismisses the dialog already there before making a new one. The upgradeDialog field is only ever
 * set, so once one upgrade dialog exists, later upgrade codes are skipped.
 */
package com.jalvetor.mutter.http.header;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.app.AppActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.common.bean.VersionInfoItem;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.home.dialog.UpgradeDialog;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.ToastHelper;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class ErrorCodeInterceptor implements Interceptor {

    /**
     * Single slot shared by showCancelFollowDialog, showFollowDialog and the logged-out branch of
     * code 99, so only one such dialog shows at a time.
     */
    private CancelFollowDialog cancelFollowDialog;
    /**
     * intercept runs on an OkHttp thread, so every dialog, toast and logout step is posted through
     * this main-looper handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private UpgradeDialog upgradeDialog;

    /**
     * Shows a notice that the user can dismiss and that does not log them out; nothing shows on
     * the splash screen or when no activity is tracked. runOnUiThread runs at once here, because
     * callers already run on the main thread.
     */
    private void showCancelFollowDialog(String message) {
        Activity activity = AppActivityTracker.getInstance().getCurrentActivity();
        if(activity instanceof SplashActivity) {
            return;
        }
        if(activity != null) {
            activity.runOnUiThread(() -> {
                if (cancelFollowDialog != null) {
                    cancelFollowDialog.dismiss();
                    cancelFollowDialog = null;
                }

                cancelFollowDialog = new CancelFollowDialog(AppActivityTracker.getInstance().getCurrentActivity());
                cancelFollowDialog.setAlertText(message);
                cancelFollowDialog.setListener(new CancelFollowDialog.OkListener() {
                    @Override
                    public void onOk() {
                        // Pressing OK also closes the shared loading dialog and frees the slot for
                        // the next notice.
                        LoadingDialog.getInstance(NanApplication.context).dismiss();
                        cancelFollowDialog = null;
                    }
                });
                cancelFollowDialog.show();
            });
        }
    }

    /**
     * Forced-logout flow: the token is cleared as soon as the dialog is built, and the real logout
     * waits for OK. An outside touch cannot close this dialog.
     */
    private void showFollowDialog(String message) {
        // The room is left before the splash check, so this runs even when no dialog ends up
        // showing.
        if(RoomMicController.getInstance().isInRoom()) {
            RoomMicController.getInstance().leaveRoom();
        }
        Activity activity = AppActivityTracker.getInstance().getCurrentActivity();
        if (activity instanceof SplashActivity) {
            return;
        }
        if (activity != null) {
            if (cancelFollowDialog != null) {
                cancelFollowDialog.dismiss();
                cancelFollowDialog = null;
            }
            LoginManager.getInstance().saveToken("");
            cancelFollowDialog = new CancelFollowDialog(activity);
            cancelFollowDialog.setCanceledOnTouchOutside(false);
            cancelFollowDialog.setAlertText(message);
            cancelFollowDialog.setListener(new CancelFollowDialog.OkListener() {
                @Override
                public void onOk() {
                    cancelFollowDialog = null;
                    LoadingDialog.getInstance(NanApplication.context).dismiss();
                    LoginManager.getInstance().logout(false);
                }
            });
            cancelFollowDialog.show();
        }
    }

    /**
     * Guards run in order: not on the splash screen, the activity still alive, no upgrade dialog
     * made yet, and a usable appUrl.
     */
    private void showUpgradeDialog(Object payload) {
        Activity activity = AppActivityTracker.getInstance().getCurrentActivity();
        if(activity instanceof SplashActivity) {
            return;
        }

        if(ActivityUtils.isActivityDestroyed(activity)) {
            return;
        }

        if(upgradeDialog != null) {
            return;
        }

        // Turning the payload into JSON and back converts whatever object dataInfo holds into a
        // VersionInfoItem. A failed conversion, or an empty appUrl, drops the prompt.
        VersionInfoItem versionInfoItem = JsonUtils.fromJson(JsonUtils.toJson(payload), VersionInfoItem.class);
        if(versionInfoItem == null || TextUtils.isEmpty(versionInfoItem.appUrl)) {
            return;
        }

        if(ActivityUtils.isActivityDestroyed(activity)) {
            return;
        }

        upgradeDialog = new UpgradeDialog(activity);
        upgradeDialog.setVersionInfo(versionInfoItem);
        upgradeDialog.show();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //先执行请求
        Response response = chain.proceed(chain.request());
        //通过状态码判断是否需要重新登录
        //通过response获得一个ResponseBody其实就是okio对inputStream的封装
        //需要注意的是这个body只能调用一次string(),这是考虑到数据量可能高大所以默认用流的形式读取数据
        ResponseBody body = response.body();

        // Only a length of exactly 0 skips parsing; an unknown length (-1) still gets parsed.
        long contentLength = body.contentLength();
        BufferedSource source = body.source();
        // Loads the whole body into the source's own buffer. Reading a clone below leaves that
        // buffer whole, so the caller can still read the full body from the returned response.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        // Uses UTF-8 unless the Content-Type names another charset.
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("UTF-8"));
        }
        //获得返回的数据
        if (contentLength != 0) {
            //解析json，按状态码处理
            Buffer clone = buffer.clone();
            String string = clone.readString(charset);
            // A body that is not a BaseBean JSON object gives null, and no handling is posted.
            BaseBean baseBean = JsonUtils.fromJson(string, BaseBean.class);
            if (baseBean != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs later on the main thread, after intercept has already returned the
                        // response.
                        switch (baseBean.code) {

                            // Signed in on another device: closes the loading dialog and shows a
                            // notice the user can dismiss; the token is kept.
                            case -1:
                                LoadingDialog.getInstance(NanApplication.context).dismiss();
                                showCancelFollowDialog(CommonUtils.getString(R.string.phone_enter_other_device));
                                break;

                            // When signed in, every activity is closed and the forced-logout
                            // dialog shows. When not signed in, any open notice is closed, and a
                            // toast plus a logout without a dialog follow.
                            case 99:
                                if(LoginManager.getInstance().isLoggedIn()) {
                                    AppActivityTracker.getInstance().finishAll();
                                    showFollowDialog(CommonUtils.getString(R.string.phone_login_again));
                                } else {
                                    if (cancelFollowDialog != null) {
                                        cancelFollowDialog.dismiss();
                                        cancelFollowDialog = null;
                                    }
                                    ToastHelper.showResShort(R.string.phone_login_again);
                                    LoginManager.getInstance().logout(false);
                                }
                                break;

                            // Ban notice. Only a Double dataInfo gives a length in milliseconds;
                            // any other type leaves time at 0, which gets the permanent-ban text.
                            case 40032:
                                if (baseBean.dataInfo == null) {
                                    showCancelFollowDialog(CommonUtils.getString(R.string.login_forbid));
                                } else {
                                    long time = 0;
                                    if(baseBean.dataInfo instanceof Double) {
                                        time = ((Double) baseBean.dataInfo).longValue();
                                    }
                                    // 一年以内时提示中带上时长
                                    if (time > 0 && time <= 1000 * 60 * 60 * 24 * 365L) {
                                        showCancelFollowDialog(String.format(CommonUtils.getString(R.string.login_forbid_time), DateUtils.formatTimeSpan(time)));
                                    } else {
                                        showCancelFollowDialog(CommonUtils.getString(R.string.you_room_ban_forever_s));
                                    }
                                }
                                break;

                            // 版本升级提示
                            case 600:
                                // dataInfo holds the version details that showUpgradeDialog
                                // converts.
                                showUpgradeDialog(baseBean.dataInfo);
                                break;

                            // Same length rules as 40032, but it goes through the forced-logout
                            // dialog. A null dataInfo, a non-Double value or a length out of range
                            // all get authentication_fail.
                            case 601:
                                if (baseBean.dataInfo == null) {
                                    showFollowDialog(CommonUtils.getString(R.string.authentication_fail));
                                } else {
                                    // 一年以内时提示中带上时长
                                    long time = 0;
                                    if (baseBean.dataInfo instanceof Double) {
                                        time = ((Double) baseBean.dataInfo).longValue();
                                    }
                                    if (time > 0 && time <= 1000 * 60 * 60 * 24 * 365L) {
                                        showFollowDialog(String.format(CommonUtils.getString(R.string.account_ban_time_s), DateUtils.formatTimeSpan(time)));
                                    } else {
                                        showFollowDialog(CommonUtils.getString(R.string.authentication_fail));
                                    }
                                }
                                break;

                            // 602 and 603 both force a logout; only their messages differ.
                            case 602:
                                showFollowDialog(CommonUtils.getString(R.string.login_unRegister));
                                break;

                            case 603:
                                showFollowDialog(CommonUtils.getString(R.string.login_logout));
                                break;

                            // toast提示
                            case 700:
                                try {
                                    if (!TextUtils.isEmpty(baseBean.retMsg) && handler != null) {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastHelper.showShort(baseBean.retMsg);
                                            }
                                        }, 5);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;

                            // Any other code, success codes included, causes no action here.
                            default:
                                break;
                        }
                    }
                });
            }
        }
        return response;
    }

}
