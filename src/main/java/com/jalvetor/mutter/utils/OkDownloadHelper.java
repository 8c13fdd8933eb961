/*
 * Wraps OkDownload for single and parallel file downloads. getInstance configures the global
 * OkDownload to use an OkHttp3 connection that retries on connection failure. enqueueTask builds
 * and starts one task and keeps it as currentTask, and startParallel runs a batch of tasks under
 * one listener.
 */
package com.jalvetor.mutter.utils;

import android.text.TextUtils;

import com.jalvetor.mutter.base.app.NanApplication;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection;

import java.io.File;
import java.util.List;

import okhttp3.OkHttpClient;

public class OkDownloadHelper {

    private static OkDownloadHelper instance;

    private DownloadTask currentTask;

    private void downloadToFile(String url, File dir, boolean breakPoint, DownloadListener listener) {
        String filename = UriFileUtils.getNameFromPath(url);
        enqueueTask(url, dir, filename, breakPoint, listener);
    }

    public static OkDownloadHelper getInstance(){
        if(instance == null){
            instance = new OkDownloadHelper();
        }

        // The configuration is rebuilt and installed on every getInstance call; any exception from
        // building or installing it is discarded, so the helper is returned either way.
        try {
            // 定义配置构建器
            OkDownload.Builder builder = new OkDownload.Builder(NanApplication.context);
            // 设置配置文件的链接工厂
            DownloadOkHttp3Connection.Factory factory = new DownloadOkHttp3Connection.Factory();
            // 通过 factory 设置 okhttp3，证书与主机名使用系统默认校验
            factory.setBuilder( new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true));
            // 传入 builder 中
            builder.connectionFactory(factory);
            OkDownload.setSingletonInstance(builder.build());
        } catch (Exception e) {}

        // Console logging is also switched on at every call.
        Util.enableConsoleLog();

        return instance;
    }

    public void startParallel(List<DownloadTask> tasks, DownloadListener listener) {
        DownloadContext.QueueSet queueSet = new DownloadContext.QueueSet();
        // Progress callbacks for the batch are limited to one every 200 ms.
        final DownloadContext.Builder builder = queueSet
                .setMinIntervalMillisCallbackProcess(200)
                .commit();
        for (DownloadTask task : tasks) {
            builder.bindSetTask(task);
        }
        // Every task in the batch reports to the same listener.
        builder.build().startOnParallel(listener);
    }

    public void cancelCurrent() {
        // Only the most recently enqueued task is cancelled, and its target file is then removed
        // from disk.
        if (currentTask != null) {
            currentTask.cancel();
            if (currentTask.getFile() != null) {
                FileUtils.deleteRecursively(currentTask.getFile());
            }
        }
    }

    public void enqueueTask(String url, File dir, String filename, boolean breakPoint, DownloadListener listener) {
        // A null or empty URL, or any scheme other than http or https, is ignored without calling
        // the listener.
        if (TextUtils.isEmpty(url)) return;

        if (url.startsWith("http:") || url.startsWith("https:")) {
            // Each enqueue overwrites currentTask, so cancelCurrent cannot reach earlier tasks.
            currentTask =  new DownloadTask.Builder(url, dir)
                            .setFilename(filename)
                            .setMinIntervalMillisCallbackProcess(200)
                            // ignore the same task has already completed in the past.
                            .setPassIfAlreadyCompleted(breakPoint)
                            .build();

                    currentTask.enqueue(listener);
        }
    }

    public void download(String url, String dirPath, boolean breakPoint, DownloadListener listener) {
        downloadToFile(url, new File(dirPath), breakPoint, listener);
    }


}
