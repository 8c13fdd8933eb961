/*
 * Downloads game packages with OkHttp into a folder under the app files directory, records each
 * finished download in CoreStore, and answers installed checks. download wraps the caller's
 * callback so every event is posted to the UI thread. On success it saves the record, notifies the
 * caller, and then trims stored records beyond 20. checkInstalled prefers an embedded package;
 * otherwise it accepts a cached file only when the hash matches and the on-disk size equals the
 * recorded size. install reports start and success at once.
 */
package app.runtime.download.local;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.embedded.EmbeddedPackages;
import sdk.game.platform.log.CoreLog;
import app.runtime.download.DownloadRecord;
import app.runtime.download.PackageManager;
import app.runtime.load.PackageLoader;
import app.runtime.store.CoreStore;
import sdk.game.platform.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LocalPackageManager implements PackageManager {
    public static final String TAG = "LorraDor " + LocalPackageManager.class.getSimpleName();
    public final String cacheDir; // 游戏包的下载目录，位于 context.getFilesDir() 下
    public final CoreStore storage;
    /**
     * Shared by every download from this instance, so at most one call is tracked as in flight.
     */
    public final DownloadState state;
    /**
     * Number of records kept at the end of the stored list by removeOldCacheFiles.
     */
    private static final int MIN_TOTAL_SIZE = 20;

    public LocalPackageManager(Context context, CoreStore storage) {
        this.storage = storage;
        this.state = new DownloadState();
        this.cacheDir = new File(context.getFilesDir(), "sud/mgp/etapp").getAbsolutePath();
    }

    @Override
    public void onStop(int type, long gamePackageId) {
        // no op
    }

    @Override
    public long download(int type, long gamePackageId, @NonNull String url, @NonNull String hash, @NonNull DownloadCallback callback) {
        // The name depends only on the url. The same url always reuses one file, while a new url
        // for the same package id gives a new file.
        final String fileName = FileUtil.md5(url) + ".rpk";
        // Filled in stages: id, hash and name here, size when the total arrives, and lastUsed on
        // success. It is saved only on success.
        final DownloadRecord info = new DownloadRecord();
        info.id = gamePackageId;
        info.hash = hash;
        info.fileName = fileName;

        CoreLog.i(TAG, "downloadPackage");
        final DownloadCallback fileCallback = new DownloadCallback() {
            @Override
            public void onStart() {
                FileUtil.runOnUiThread(() -> {
                    CoreLog.i(TAG, "onDownloadStart");
                    callback.onStart();
                });
            }

            @Override
            public void onSuccess(String path) {
                FileUtil.runOnUiThread(() -> onDownloadSuccess(path, info, callback));
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                FileUtil.runOnUiThread(() -> callback.onProgress(currentSize, totalSize));
            }

            @Override
            public void onTotalSize(long size) {
                FileUtil.runOnUiThread(() -> {
                    CoreLog.i(TAG, "onDownloadInfo totalSize=" + size);
                    // Stores -1 when the server sent no length, and checkInstalled later compares
                    // the file against this recorded size.
                    info.size = size;
                });
            }

            @Override
            public void onFailure(Throwable error) {
                FileUtil.runOnUiThread(() -> {
                    CoreLog.i(TAG, "onDownloadFailure error" + error.toString());
                    callback.onFailure(error);
                });
            }
        };

        return downloadFile(url, cacheDir, fileName, fileCallback);
    }

    /**
     * Ignores type and packagePath. The listener must be a PackageLoader.InstallListenerImpl, or
     * the cast throws ClassCastException.
     */
    @Override
    public void install(int type, String packagePath, @NonNull InstallListener listener) {
        ((PackageLoader.InstallListenerImpl) listener).onInstallStart();
        ((PackageLoader.InstallListenerImpl) listener).onSuccess();
    }

    @Override
    public void checkInstalled(int type, long gamePackageId, String hash, InstalledCallback callback) {
        if (null == callback) {
            return;
        }

        // An embedded package wins over any download record and needs no hash or size check.
        final String embeddedPath = EmbeddedPackages.instance.getEmbeddedMGPkgPath(gamePackageId);
        if (null != embeddedPath && !embeddedPath.isEmpty()) {
            callback.onResult(true, embeddedPath);
            return;
        }

        // Records are keyed by the package id as a decimal string.
        DownloadRecord gamePackageInfo = storage.getRecord(String.valueOf(gamePackageId));
        if (null != gamePackageInfo) {
            CoreLog.i(TAG, "isPackageInstalled gamePackageInfo != null");
        }
        if (null != gamePackageInfo && null != gamePackageInfo.fileName && !gamePackageInfo.fileName.isEmpty()) {
            final String path = new File(cacheDir, gamePackageInfo.fileName).getAbsolutePath();

            // A null or empty requested hash, or one that differs from the stored hash, skips
            // validation and falls through to deleting the file.
            if (null != hash && !hash.isEmpty()
                    && null != gamePackageInfo.hash
                    && gamePackageInfo.hash.equals(hash)) {
                boolean isOk = isPackageValid(cacheDir, gamePackageInfo.fileName, gamePackageInfo.size);
                CoreLog.i(TAG, "isPackageInstalled isOk=" + isOk);

                if (isOk) {
                    // 更新最后使用时间
                    gamePackageInfo.lastUsed = System.currentTimeMillis();
                    storage.saveRecord(gamePackageInfo);
                    callback.onResult(true, path);
                    return;
                }
            }
            // Reached on a hash mismatch or a failed size check. The file is deleted, but its
            // record stays in storage.
            new File(path).delete();
        }
        // Also the result when no record, or no file name, exists; the path is then empty.
        callback.onResult(false, "");
    }

    /**
     * 下载文件
     *
     * @param url      下载文件url
     * @param dir      下载目录
     * @param fileName 文件名
     * @param callback 下载回调
     * @return 请求id
     */
    private long downloadFile(String url, String dir, String fileName, DownloadCallback callback) {
        // The counter is bumped before any cancel, so every call gets a new id, even one that
        // replaces a running download.
        final long requestId = state.requestState.count += 1;
        if (null != state.currentCall) { // 已存在下载任务
            // OkHttp delivers onFailure for a cancelled call, so the earlier caller receives a
            // failure and not silence.
            state.currentCall.cancel();
            state.currentCall = null;
        }

        // 创建目录
        FileUtil.mkdirs(dir);
        callback.onStart();

        // 执行下载任务
        final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
        Request request = new Request.Builder().url(url).build();
        state.currentCall = client.newCall(request);
        // The response is handled on an OkHttp worker thread. The wrapping callback moves each
        // event to the UI thread.
        state.currentCall.enqueue(new FileDownloadCallback(state, callback, dir, fileName));
        return requestId;
    }

    /**
     * Runs on the UI thread. The record is saved before the caller hears of success, and cleanup
     * runs afterwards with the current id excluded.
     */
    private void onDownloadSuccess(String path, DownloadRecord info, DownloadCallback callback) {
        CoreLog.i(TAG, "onDownloadSuccess path=" + path);

        long currentTime = System.currentTimeMillis();
        info.lastUsed = currentTime;
        storage.saveRecord(info);

        callback.onSuccess(path);

        // 在下载成功后检查并清理旧文件
        removeOldCacheFiles(info.id);
    }

    /**
     * 移除游戏缓存文件
     * 超过数量时清理列表前部的记录及文件（当前包除外）
     */
    private void removeOldCacheFiles(long currentId) {

        final List<DownloadRecord> localPackageList = (ArrayList<DownloadRecord>) storage.getRecords();
        final int listSize = localPackageList.size();
        if (listSize > MIN_TOTAL_SIZE) {
            // Candidates come from the front of the stored list. With 23 records this is
            // subList(0, 3). If the current package is among them it is skipped, so 21 can remain.
            final List<DownloadRecord> removedIds = localPackageList.subList(0, listSize - MIN_TOTAL_SIZE);
            for (DownloadRecord item : removedIds) {
                if (item.id != currentId) {
                    // Each removed record gets its own editor. apply updates the in-memory
                    // preferences at once, so the next iteration reads the already shortened id
                    // list.
                    SharedPreferences.Editor editor = storage.preferences.edit();
                    editor.remove(String.valueOf(item.id));
                    // 从id列表中去掉被移除的id
                    String idList = "";
                    // The id list is a ';'-separated string; removing 7 from "5;7;9" yields "5;9".
                    String[] ids = storage.preferences.getString("ert_package_game_id_list", "").split(";");
                    String removedId = String.valueOf(item.id);
                    for (String id : ids) {
                        if (!removedId.equals(id)) {
                            if (idList.isEmpty()) {
                                idList = id;
                            } else {
                                idList = idList + ";" + id;
                            }
                        }
                    }
                    editor.putString("ert_package_game_id_list", idList);
                    editor.apply();
                    File file = new File(cacheDir + "/" + item.fileName);
                    // The file is deleted after its record is dropped, and the result of delete is
                    // ignored.
                    file.delete();
                }
            }
        }
    }

    /**
     * Returns true only when the directory and name are non-empty, the expected size is non-zero,
     * the file exists, and its measured size is non-zero and equal to the expected size.
     */
    public final boolean isPackageValid(String cacheDir, String fileName, long fileSize) {
        if (null == cacheDir || cacheDir.isEmpty()) {
            return false;
        }

        if (null == fileName || fileName.isEmpty()) {
            return false;
        }

        if (0 == fileSize) {
            return false;
        }

        File packageFile = new File(cacheDir, fileName);
        String packageFilePath = packageFile.getAbsolutePath();
        if (null == packageFilePath || !new File(packageFilePath).exists()) {
            return false;
        }

        // 检查文件大小
        long size = FileUtil.getFileSize(packageFile);
        return (0 != size) && (size == fileSize);
    }
}
