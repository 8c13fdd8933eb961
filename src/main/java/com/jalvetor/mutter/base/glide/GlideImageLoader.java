package com.jalvetor.mutter.base.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * The app's entry to Glide: request managers tied to a context, activity, fragment or view, the
 * Glide instance, and the disk cache folder.
 */
public final class GlideImageLoader {

    private GlideImageLoader() {
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    public static File getCacheDirectory(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(FragmentActivity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
