/*
 * Downloads files over HTTP or HTTPS one at a time, skipping URLs that GoodsAnimationCache already
 * tracks. Each instance owns an OkHttpClient whose dispatcher runs only one request, so enqueued
 * downloads wait their turn. When a response arrives, the URL is checked against the cache and
 * recorded with its retry value, and the body is streamed to saveDir. Progress, completion, an
 * error or the cached case is reported to the listener on OkHttp's threads.
 */
package com.jalvetor.mutter.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    
    private final OkHttpClient client;
    
    public FileDownloader() {
        try {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(20, TimeUnit.SECONDS)
                   .readTimeout(20, TimeUnit.SECONDS);
            client = builder.build();
            // With both limits at 1, this instance's calls run one after another. Other
            // FileDownloader instances have their own clients and their own limits.
            client.dispatcher().setMaxRequests(1);
            client.dispatcher().setMaxRequestsPerHost(1);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public void download(final int retry, final String url,
                         final String saveDir,
                         final DownloadListener3 listener) {
        // Invalid URLs return without any listener call.
        if (TextUtils.isEmpty(url)) return;
        if ((!url.startsWith("http:")) && !url.startsWith("https:"))
            return;
        final String saveName = UriFileUtils.getNameFromPath(url);
        
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).build();
        if (client != null) {
            final Call call = client.newCall(request);
            //在请求加入调度。
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure before any response gives 0 and never reaches the cache.
                    listener.onError(0);
                }
                
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The check runs once the response has arrived. For a tracked URL the body is
                    // closed unread, and onCached is the only listener call.
                    if (GoodsAnimationCache.getInstance().isTracked(url)) {
                        response.close();
                        listener.onCached();
                        return;
                    } else {
                        // The URL and the retry value go to the cache before the body is written,
                        // whatever the download's later outcome.
                        GoodsAnimationCache.getInstance().setState(url, retry);
                    }
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    File file = new File(saveDir);
                    if (!file.mkdirs()) {
                        //创建文件
                        file.createNewFile();
                    }
                    InputStream is = null;
                    long total;
                    try {
                        is = response.body().byteStream();
                        // A non-2xx status becomes an IOException such as "HTTP 404", which the
                        // catch below reports as error 0.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        total = response.body().contentLength();
                        //下载之后的处理，一般是fos（保存文件）
                        file = new File(saveDir, saveName);
                        // An existing file with the same name is truncated and rewritten.
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // If the server sends no length, contentLength is -1 and no progress
                            // is reported. For example, 4096 bytes of a 8192-byte body gives 50.
                            if (total > 0) {
                                int progress = (int) (sum * 1.0f / total * 100);
                                listener.onProgress(progress);
                            }
                        }
                        fos.flush();
                        //下载完成
                        listener.onComplete();
                    } catch (Exception e) {
                        // Only a message containing "CANCEL" gives 1; every other failure gives 0.
                        if (e.getMessage() != null && e.getMessage().contains("CANCEL")) {
                            listener.onError(1);
                        } else {
                            listener.onError(0);
                        }
                    } finally {
                        // Close failures are ignored so that both streams get a close attempt.
                        if (is != null)
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        if (fos != null)
                            try {
                                fos.close();
                            } catch (IOException e) {
                            }
                    }
                }
            });
        }
    }
    
    /**
     * The same callbacks as DownloadManager's listener, plus onCached for URLs the cache already
     * tracks.
     */
    public interface DownloadListener3 {
        /**
         * 下载成功
         */
        void onComplete();
        
        /**
         * @param progress 单位%
         */
        void onProgress(int progress);
        
        /**
         * 下载失败
         */
        void onError(int code);
        
        /**
         * 已存在缓存
         */
        void onCached();
    }
    
    
}
