/*
 * Builds one OkHttpClient lazily and hands that same instance to every caller: 15 s to connect, 20
 * s to read, and a retry when a connection fails.
 */
package com.jalvetor.mutter.base.glide;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client that Glide loads images with.
 */
public final class OkHttpClientProvider {

    /**
     * volatile, so a thread that sees it as non-null also sees the fully built client.
     */
    private static volatile OkHttpClient client;

    private OkHttpClientProvider() {
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpClientProvider.class) {
                // Checked again under the lock, so two threads that both pass the first check
                // still build only one client.
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .build();
                }
            }
        }
        return client;
    }
}
