/*
 * Callers build a request with Builder, name the permissions it needs and call start with a
 * callback. start checks the permissions itself. A SimpleCropCallback with nothing missing is
 * answered on the spot; otherwise a RequestFragment without a view is added to the activity and
 * runs the rest. The fragment asks for the missing permissions, then either answers a
 * SimpleCropCallback or launches the gallery or camera and turns the returned image into a file.
 * It removes itself and clears its callback before answering, so later events find no callback.
 */
package com.jalvetor.mutter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions and then, for a CropCallback, lets the user pick an image from the
 * gallery (request code 19011) or take one with the camera (19022) and hands over its file.
 * A SimpleCropCallback only asks for the permissions: onCancel() is called when they are granted,
 * handleError() when they are not. No crop screen is shown: the picked image is handed over as is.
 */
public class UCropEntity {

    /**
     * These codes also serve as the request code of the launched pick or capture activity.
     */
    public static final int REQUEST_GALLERY = 19011;
    public static final int REQUEST_CAMERA = 19022;
    private static final String FRAGMENT_TAG = "UCropEntity";

    /** Gets the picked image file, or the error; either name of each callback may be overridden. */
    public interface CropCallback {

        default void onSuccess2(File file) {
            onSuccess(file);
        }

        default void onError2(Throwable e) {
            onError(e);
        }

        default void onSuccess(File file) {
        }

        default void onError(Throwable e) {
        }
    }

    /** A permission request only; each form of its callbacks is called. */
    public interface SimpleCropCallback extends CropCallback {

        /** Called when the permissions are granted. */
        default void onCancel() {
            // Both are called, onGranted first, so overriding either one is enough.
            onGranted();
            onSuccess();
        }

        /** Called when a permission is refused. */
        default void handleError(Throwable e) {
            onDenied(e);
            onError(e);
        }

        default void onGranted() {
        }

        default void onDenied(Throwable e) {
        }

        default void onSuccess() {
        }

        /**
         * Sends a file result on to onCancel, and so to onGranted and onSuccess(); the file itself
         * is dropped.
         */
        @Override
        default void onSuccess2(File file) {
            onCancel();
        }

        /**
         * Every error of the request, from a missing activity to a refused permission, ends in
         * handleError and so in both onDenied and onError.
         */
        @Override
        default void onError2(Throwable e) {
            handleError(e);
        }
    }

    public static class Builder {
        final Context context;
        final List<String> permissionList = new ArrayList<>();
        public boolean allowCrop;
        public boolean enableCrop;
        public boolean allowCamera = true;
        /**
         * With the gallery off and the camera on, start turns the request into a camera capture
         * whatever requestCode says.
         */
        public boolean allowGallery = true;
        /** Kept as the callers set it; every mode picks one image the same way. */
        public int mode;
        public int maxCount = 1;
        /**
         * Only REQUEST_CAMERA leads to the camera; any other value opens the gallery picker.
         */
        public int requestCode = REQUEST_GALLERY;

        Builder(Context context) {
            this.context = context;
        }

        public static Builder from(Context context) {
            return new Builder(context);
        }

        public static Builder with(Context context) {
            return new Builder(context);
        }

        /**
         * Replaces the whole list, while addPermission appends. Duplicates are kept, and each copy
         * is checked again.
         */
        public Builder setPermissions(String... permissions) {
            permissionList.clear();
            permissionList.addAll(Arrays.asList(permissions));
            return this;
        }

        public Builder permissions(String... permissions) {
            return setPermissions(permissions);
        }

        public Builder addPermission(String permission) {
            permissionList.add(permission);
            return this;
        }

        public UCropEntity build() {
            return new UCropEntity(this);
        }
    }

    /**
     * Has the same fields and build as Builder; only its from returns the subtype.
     */
    public static class CropEntityBuilder extends Builder {

        CropEntityBuilder(Context context) {
            super(context);
        }

        public static CropEntityBuilder from(Context context) {
            return new CropEntityBuilder(context);
        }
    }

    private final Builder builder;

    private UCropEntity(Builder builder) {
        this.builder = builder;
    }

    private static FragmentActivity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void start(CropCallback callback) {
        FragmentActivity activity = activityOf(builder.context);
        // A finishing or destroyed activity cannot host the fragment, so the request fails at once
        // through onError2.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            callback.onError2(new IllegalStateException("no activity to ask from"));
            return;
        }
        List<String> missing = new ArrayList<>();
        // Only the permissions still missing are asked for; granted ones are left out of the
        // request.
        for (String permission : builder.permissionList) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // A SimpleCropCallback wants only the permissions, so with none missing it is answered
        // here and no fragment is added.
        if (missing.isEmpty() && callback instanceof SimpleCropCallback) {
            ((SimpleCropCallback) callback).onCancel();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.missing = missing.toArray(new String[0]);
        // Example: requestCode 19011 with allowCamera true and allowGallery false gives 19022, the
        // camera. With both allowed it stays 19011, the gallery.
        fragment.requestCode = builder.requestCode == REQUEST_CAMERA
                || (builder.allowCamera && !builder.allowGallery) ? REQUEST_CAMERA : builder.requestCode;
        // commitAllowingStateLoss lets the request start even after the activity has saved its
        // state; the fragment's onCreate then takes over.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** A fragment without a view that asks for the permissions and receives the picked image. */
    public static class RequestFragment extends Fragment {
        /**
         * Set by start before the fragment is added, and not saved with the fragment's state.
         */
        CropCallback callback;
        String[] missing;
        int requestCode;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment recreated by the system after the activity was rebuilt has lost these
            // fields, so with no callback it just removes itself.
            if (callback == null) {
                finish();
            } else if (missing.length > 0) {
                // The answer arrives in onRequestPermissionsResult below.
                requestPermissions(missing, 1);
            } else {
                granted();
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] results) {
            // Empty results mean the request was interrupted before the user answered, and they
            // count as a failure.
            if (results.length == 0) {
                // The callback is read before finish clears the field.
                CropCallback cb = callback;
                finish();
                cb.onError2(new SecurityException("permission request cancelled"));
                return;
            }
            // A single refused permission fails the whole request.
            for (int result : results) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    CropCallback cb = callback;
                    finish();
                    cb.onError2(new SecurityException("permission denied"));
                    return;
                }
            }
            granted();
        }

        private void granted() {
            // No image is wanted here, so the fragment goes away before onCancel reports the
            // grant.
            if (callback instanceof SimpleCropCallback) {
                CropCallback cb = callback;
                finish();
                ((SimpleCropCallback) cb).onCancel();
                return;
            }
            Intent intent;
            if (requestCode == REQUEST_CAMERA) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                // ACTION_PICK on the external images collection lists the gallery's pictures, and
                // the type narrows the pick to images.
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
            }
            try {
                // This throws when no app handles the intent, for example when there is no camera
                // app, and that ends the request as an error.
                startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                CropCallback cb = callback;
                finish();
                cb.onError2(e);
            }
        }

        @Override
        public void onActivityResult(int code, int resultCode, @Nullable Intent data) {
            super.onActivityResult(code, resultCode, data);
            CropCallback cb = callback;
            // The fragment is removed before the result is looked at, so no path below leaves it
            // behind.
            finish();
            // A cancelled pick or capture, or one without data, ends here without calling the
            // callback at all.
            if (cb == null || resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            try {
                File file = null;
                Uri uri = data.getData();
                if (uri != null) {
                    // A null or empty path leaves file null, which is reported as "no image".
                    String path = UriFileUtils.getPathFromUri(uri);
                    if (!TextUtils.isEmpty(path)) {
                        file = new File(path);
                    }
                } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    // The time stamp keeps the files apart. The bitmap is written as JPEG at
                    // quality 90, and try-with-resources closes the stream.
                    file = new File(requireContext().getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                }
                if (file == null) {
                    cb.onError2(new IllegalStateException("no image"));
                } else {
                    cb.onSuccess2(file);
                }
            } catch (Exception e) {
                // Catches a failed file write, and also anything onSuccess2 throws, which then
                // reaches onError2 too.
                cb.onError2(e);
            }
        }

        private void finish() {
            // Cleared first so that later events, such as a result for a removed fragment, find no
            // callback.
            callback = null;
            // Removal is skipped when the fragment is not attached to a manager.
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
