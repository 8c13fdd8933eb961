/*
 * Downloads .zip resources into the goods directory and unpacks each into a folder named after the
 * file up to its first dot. Each URL has state 1 while downloading and 2 after a failure, so
 * retryFailed can restart failed ones; nothing in this class calls retryFailed.
 */
package com.jalvetor.mutter.utils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZipResourceDownloader {

    private static ZipResourceDownloader instance;
    private Map<String, Integer> states = new ConcurrentHashMap<>();
    private DownloadManager downloader = new DownloadManager();

    public static ZipResourceDownloader getInstance() {
        if (instance == null) {
            instance = new ZipResourceDownloader();
        }
        return instance;
    }

    public void download(final String url, boolean retry) {
        if (states == null) {
            states = new ConcurrentHashMap<>();
        }
        if (url == null) return;
        if (!url.startsWith("http:") && !url.startsWith("https:")) return;
        if (url.endsWith(".zip")) {
            if (states.containsKey(url) && states.get(url) == 1) return;
            String newName = UriFileUtils.getNameFromPath(url);
            // Existence is checked on the unpacked folder, not the archive; for the file name
            // fx.pack.zip the folder is fx.
            File file = new File(StorageDirs.getGoodsDir() + "/" + newName.substring(0, newName.indexOf(".")));
            //存在并且不是重试才直接略过，重试的话需要删除之前的文件进行重新下载
            if (file.exists() && !retry) return;
            // The archive itself is deleted before downloading so that the new file replaces it.
            file = new File(StorageDirs.getGoodsDir() + "/" + newName);
            if (file.exists()) {
                file.delete();
            }
            if (downloader == null) return;
            states.put(url, 1);
            downloader.download(null, url, StorageDirs.getGoodsDir(), new DownloadManager.DownloadListener3() {
                @Override
                public void onError(int errCode) {
                    states.put(url, 2);
                }

                @Override
                public void onComplete() {
                    // On success the state entry is dropped and the archive is passed to
                    // ZipUtils.unzip with that folder as the target.
                    states.remove(url);
                    String newName = UriFileUtils.getNameFromPath(url);
                    ZipUtils.unzip(StorageDirs.getGoodsDir() + "/" + newName, StorageDirs.getGoodsDir() + "/" + newName.substring(0, newName.indexOf(".")));
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }

    public void retryFailed() {
        if (states == null) return;
        // ConcurrentHashMap lets download update entries while this loop iterates.
        for (Map.Entry<String, Integer> entry : states.entrySet()) {
            if (entry.getValue() == 2) {
                download(entry.getKey(), true);
            }
        }
    }
}
