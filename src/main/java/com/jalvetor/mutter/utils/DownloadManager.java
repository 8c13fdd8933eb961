/*
 * Downloads a file over HTTP or HTTPS into a directory, using one OkHttpClient with 20-second
 * connect and read timeouts. download enqueues the request, and OkHttp's callback streams the body
 * to saveDir under a name taken from the URL. Percent progress, completion or an error code is
 * reported to the listener. cancelAll stops every call queued or running on that client.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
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

public class DownloadManager {
    /**
     * Created on the first getInstance call. The public constructor can still build separate
     * instances, each with its own client.
     */
    private static DownloadManager instance;
    private final OkHttpClient client;
    
    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }
    
    public DownloadManager() {
        // Any builder failure is rethrown unchecked, so client is always set once construction
        // succeeds.
        try {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(20, TimeUnit.SECONDS)
                   .readTimeout(20, TimeUnit.SECONDS);
            client = builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public void cancelAll() {
        if (client != null) {
            // Cancels every queued and running call on this client. Those calls then end through
            // onFailure or the catch in the read loop.
            client.dispatcher().cancelAll();
        }
    }
    
    public void download(final Context context, final String url,
                         final String saveDir,
                         final DownloadListener3 listener) {
        // Null, empty or non-http(s) URLs return without any listener call.
        if (TextUtils.isEmpty(url)) return;
        if ((!url.startsWith("http:")) && !url.startsWith("https:"))
            return;
        // An existing file with the same name is overwritten, since a new FileOutputStream
        // truncates it.
        final String saveName = UriFileUtils.getNameFromPath(url);
        
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).build();
        if (client != null) {
            final Call call = client.newCall(request);
            //在请求加入调度。
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure before any response gives code 0. This and every other listener
                    // call run on OkHttp's threads, not on the main thread.
                    listener.onError(0);
                }
                
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    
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
                        total = response.body().contentLength();
                        // A non-2xx response reports 0 and returns; the finally block still closes
                        // the stream.
                        if (!response.isSuccessful()) {
                            listener.onError(0);
                            return;
                        }
                        //下载之后的处理，一般是fos（保存文件）
                        file = new File(saveDir, saveName);
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        // Copies the body in chunks of up to 2048 bytes.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Progress is a percentage of contentLength. With an unknown length of
                            // -1, no progress is reported.
                            if (total > 0) {
                                // The result is truncated: 1023 of 4096 bytes gives 24. onProgress
                                // fires once per chunk, often with the same value as before.
                                int progress = (int) (sum * 1.0f / total * 100);
                                listener.onProgress(progress);
                            }
                        }
                        fos.flush();
                        //下载完成
                        listener.onComplete();
                    } catch (Exception e) {
                        // Code 1 is reported only when the message contains "CANCEL" exactly as
                        // written, which is case-sensitive. Other exceptions, such as file or read
                        // errors, give 0.
                        if (e.getMessage() != null && e.getMessage().contains("CANCEL")) {
                            listener.onError(1);
                        } else {
                            listener.onError(0);
                        }
                    } finally {
                        // Close errors are ignored so that both streams get a close attempt.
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
     * Callbacks for download. Error code 1 marks the cancel case above and 0 any other failure.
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
        
    }
    
    
}
