/*
 * Shows the release notes of a new app version and lets the user download and install its APK.
 * Both the update and close buttons go through throttled clicks into accept. The update button
 * starts a download through DownloadManager, whose callbacks are posted to the main looper to
 * drive the progress bar. The close button closes the dialog, first asking for confirmation and
 * cancelling downloads if one is running. setVersionInfo must be called before the update button
 * is pressed, since the download reads versionInfo.appUrl. Every dismissal records the version
 * code from GoodsDownloadManager in shared preferences.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.common.bean.VersionInfoItem;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DownloadManager;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UriFileUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.R;

import io.reactivex.functions.Consumer;

import java.io.File;

public class UpgradeDialog extends BaseDialog implements Consumer<View> {
    @BindView(R.id.widget_version_update_dialog_update_now)
    TextView mUpdateNow;

    @BindView(R.id.widget_version_update_dialog_update_desc)
    TextView mUpdateDesc;

    @BindView(R.id.widget_version_update_dialog_progress)
    TextView mProgress;

    @BindView(R.id.widget_version_update_dialog_progress_bar_download)
    ProgressBar mProgressBarDownload;

    @BindView(R.id.widget_version_update_dialog_download_progress)
    LinearLayout mDownloadProgress;

    @BindView(R.id.widget_version_update_dialog_close)
    ImageView mClose;

    /**
     * True from the tap on update until onError or onComplete. It decides whether closing needs a
     * confirmation first.
     */
    private boolean downloading;

    /**
     * Download callbacks post through this handler, so every view change they make runs on the
     * main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpgradeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The stored code comes from GoodsDownloadManager, not from this dialog's versionInfo
        // field; if it holds no info, nothing is written.
        VersionInfoItem versionInfo = GoodsDownloadManager.getInstance().getVersionInfo();
        if (versionInfo == null) return;
        SharedPrefsHelper.getInstance()
                .putInt("UPGRADE_SHOW_VERSION", versionInfo.verCode);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.widget_version_update_dialog, parent, false);
    }

    @Override
    public void accept(View v) throws Exception {
        // Both buttons share this handler, so the view id picks the action.
        switch (v.getId()) {
            case R.id.widget_version_update_dialog_close:
                if (downloading) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                    confirmDialog.setContentText(R.string.widget_version_update_dialog_endSmallVideo);
                    confirmDialog.setCancelListener(new ConfirmDialog.CancelListener() {
                        @Override
                        public void onCancel(ConfirmDialog dialog) {
                            // cancelAll stops every download DownloadManager is running, not only
                            // the APK, before both dialogs close.
                            DownloadManager.getInstance().cancelAll();

                            dialog.dismiss();
                            UpgradeDialog.this.dismiss();
                        }
                    });
                    confirmDialog.show();
                } else {
                    dismiss();
                }
                break;
            case R.id.widget_version_update_dialog_update_now:
                // Swaps the update button for the progress area and resets it to 0 before the
                // download starts. With the button gone, it cannot be pressed again mid-download.
                mDownloadProgress.setVisibility(View.VISIBLE);
                mProgressBarDownload.setProgress(0);
                mProgress.setText("准备中...");
                mUpdateNow.setVisibility(View.GONE);
                downloading = true;
                DownloadManager.getInstance().download(getContext(), versionInfo.appUrl, StorageDirs.getApkDir(),
                        new DownloadManager.DownloadListener3() {
                            @Override
                            public void onError(int state) {
                                downloading = false;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressBarDownload.setProgress(0);
                                        mProgress.setText("0%");
                                        mDownloadProgress.setVisibility(View.GONE);
                                        mUpdateNow.setVisibility(View.VISIBLE);
                                        // A toast is shown for every error state except 1. In
                                        // every case the update button comes back so the user can
                                        // retry.
                                        if (state != 1) {
                                            ToastHelper.showResShort(R.string.widget_version_update_dialog_updateFail);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onProgress(final int progress) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressBarDownload.setProgress(progress);
                                        mProgress.setText(progress + "%");
                                    }
                                });
                            }

                            @Override
                            public void onComplete() {
                                downloading = false;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDownloadProgress.setVisibility(View.GONE);
                                        mUpdateNow.setVisibility(View.VISIBLE);
                                        // The file path is rebuilt from the APK directory and the
                                        // name UriFileUtils takes from appUrl, so it has to match
                                        // where the download was saved.
                                        CommonUtils.installApk(getContext(), new File(StorageDirs.getApkDir(),
                                                UriFileUtils.getNameFromPath(versionInfo.appUrl)));
                                    }
                                });
                            }
                        });
                break;
        }
    }

    @Override
    protected void setupViews() {
        mUpdateNow.setVisibility(View.VISIBLE);
        mDownloadProgress.setVisibility(View.GONE);
        // Outside touches do not close the dialog. When setVersionInfo hides the close button, the
        // dialog's own buttons then offer no way to close it.
        setCanceledOnTouchOutside(false);
        ViewClickUtils.setThrottledClick(mUpdateNow, this);
        ViewClickUtils.setThrottledClick(mClose, this);
    }

    private VersionInfoItem versionInfo;

    public void setVersionInfo(VersionInfoItem versionInfo) {
        this.versionInfo = versionInfo;
        // Turns each two-character backslash-n sequence in the description into a real line break,
        // so text stored as Fixes\nSpeed shows on two lines.
        String desc = versionInfo.verDesc.replace("\\n", "\n");
        mUpdateDesc.setText(desc);
        // Status 2 hides the close button and any other value shows it, so calling this again on a
        // reused dialog resets the button.
        if (this.versionInfo.verStatus == 2) {
            mClose.setVisibility(View.GONE);
        } else {
            mClose.setVisibility(View.VISIBLE);
        }
    }
}
