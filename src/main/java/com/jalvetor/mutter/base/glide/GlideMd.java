/*
 * App-wide Glide module that sets default request options, and below API 26 a memory cache size,
 * and routes GlideUrl loads through a shared OkHttp client.
 */
package com.jalvetor.mutter.base.glide;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

import okhttp3.OkHttpClient;

@GlideModule
public class GlideMd extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        RequestOptions requestOptions = new RequestOptions();
        // Decodes as RGB_565, two bytes per pixel with no alpha, unless a request overrides it;
        // the options are not locked yet, so the object changes in place and the return value can
        // be dropped.
        requestOptions.format(DecodeFormat.PREFER_RGB_565);
        boolean atLeastOreo = Build.VERSION.SDK_INT >= 26;
        if (atLeastOreo) {
            requestOptions.disallowHardwareConfig();
        }
        glideBuilder.setDefaultRequestOptions(requestOptions);
        if (!atLeastOreo) {
            // Below API 26 the memory cache is capped at 1048576 bytes, which is 1024 × 1024, or 1
            // MiB.
            glideBuilder.setMemoryCache(new LruResourceCache(1048576L));
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide then skips scanning the manifest for older-style modules.
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient okHttpClient = OkHttpClientProvider.getClient();
        // Replaces the default GlideUrl to InputStream loader, so network image fetches go through
        // the client from OkHttpClientProvider.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
