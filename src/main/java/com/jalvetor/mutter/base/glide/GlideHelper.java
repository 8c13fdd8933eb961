package com.jalvetor.mutter.base.glide;

import android.content.Context;

import com.bumptech.glide.RequestManager;

/**
 * Request managers for the room screens; the same as GlideImageLoader.with.
 */
public final class GlideHelper {

    private GlideHelper() {
    }

    public static RequestManager with(Context context) {
        return GlideImageLoader.with(context);
    }
}
