/*
 * Checks and requests runtime permissions for a fragment and reports through an RxJava Observer:
 * onNext with the granted list, or onError with a bare Throwable. If AndPermission's prompt is
 * denied, permanently denied camera, storage and audio permissions are checked in that order. For
 * the first one found, a dialog offers the app settings screen instead of reporting an error.
 */
package com.jalvetor.mutter.repository;

import android.Manifest;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.ui.callback.FragmentPermissionCallback;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.PermissionChecker;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observer;

import java.util.Arrays;
import java.util.List;

public class PermissionRequester implements FragmentPermissionCallback {

    /**
     * Request code handed to the app settings screen; its result is not handled in this class.
     */
    private static final int RC_SETTINGS_SCREEN = 1023;


    @Override
    public void onPermissionResult(Fragment fragment, Observer<List<String>> emitter, String... permissions) {

        // The host activity must be an AppCompatActivity, because it is cast directly.
        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();


        // Two early exits, one through AndPermission.hasPermissions and one through PermissionChecker; either one emits
        // the full requested list without prompting the user.
        if (AndPermission.hasPermissions(activity, permissions)) {
            emitter.onNext(Arrays.asList(permissions));
            return;
        }

        if(PermissionChecker.hasPermissions(activity, permissions)){
            emitter.onNext(Arrays.asList(permissions));
            return;
        }

        AndPermission.with(fragment)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> granted) {
                        // onNext fires only when every requested permission was granted; a partial
                        // grant emits nothing here.
                        if (granted.size() == permissions.length)
                            emitter.onNext(granted);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                        // 如果某项权限被永久拒绝，提醒去设置页面打开，否则回调error
                        if (permissions.contains(Manifest.permission.CAMERA)
                                && !AndPermission.hasPermissions(activity, Manifest.permission.CAMERA)
                                && AndPermission.hasAlwaysDeniedPermission(activity, Manifest.permission.CAMERA)) {

                            // Only the first permanently denied permission found gets a dialog,
                            // and on these dialog paths the emitter receives neither onNext nor
                            // onError.
                            showGoToSettingsDialog(activity, CommonUtils.getString(R.string.camera_permission_required));

                        } else if ((permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
                                && !AndPermission.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                                && AndPermission.hasAlwaysDeniedPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                            showGoToSettingsDialog(activity, CommonUtils.getString(R.string.external_storage_permission_required));

                        } else if ((permissions.contains(Manifest.permission.RECORD_AUDIO))
                                && !AndPermission.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)
                                && AndPermission.hasAlwaysDeniedPermission(activity, Manifest.permission.RECORD_AUDIO)) {

                            showGoToSettingsDialog(activity, CommonUtils.getString(R.string.record_audio_permission_required));

                        } else {
                            // Reached when no checked permission is permanently denied, for
                            // example a plain denial that can still be asked again.
                            emitter.onError(new Throwable());
                        }

                    }
                })
                .start();
    }

    /**
     * The dialog's cancel listener, not a confirm action, opens the app settings with
     * RC_SETTINGS_SCREEN.
     */
    private void showGoToSettingsDialog(AppCompatActivity activity, String message) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setContentText(message);
        dialog.setCancelListener(new ConfirmDialog.CancelListener() {
            @Override
            public void onCancel(ConfirmDialog sd) {
                AppRouter.openAppSettings(activity, RC_SETTINGS_SCREEN);
            }
        });
        dialog.show();
    }

}
