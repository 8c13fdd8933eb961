/*
 * Small string cache in the private SharedPreferences file http_data_cache, reached through the
 * application context. A missing key reads as an empty string; writes and clearAll are applied
 * asynchronously.
 */
package com.jalvetor.mutter.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvetor.mutter.base.app.NanApplication;

public class HttpCacheUtils {

    public static String getString(String key) {
        SharedPreferences sp = NanApplication.context.getSharedPreferences("http_data_cache", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void putString(String key, String value) {
        NanApplication.context.getSharedPreferences("http_data_cache", Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }

    /**
     * Called by the database schema upgrade to drop every cached entry.
     */
    public static void clearAll() {
        NanApplication.context.getSharedPreferences("http_data_cache", Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }
}
