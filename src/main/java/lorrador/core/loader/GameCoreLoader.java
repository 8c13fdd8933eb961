/*
 * Manages a game core for the device ABI: it checks whether a recorded install matches a requested
 * version and file sizes, downloads and unpacks a core zip, and passes the install path to the
 * load state machine. Core info is kept as JSON under "ert_game_core_info" in the store's
 * preferences. It is written after a download succeeds and read back by checkCoreInstalled, so a
 * check can only pass after a successful download of the same version. Download events are wrapped
 * in FileUtil.runOnUiThread before they reach the caller's listener.
 */
package lorrador.core.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;

import lorrador.core.api.CoreLoaderApi;
import sdk.game.platform.engine.runtime.core.store.CoreStore;
import sdk.game.platform.engine.runtime.loading.CoreController;
import sdk.game.platform.engine.runtime.loading.LoadState;
import sdk.game.platform.engine.runtime.loading.LoadStateMachine;
import sdk.game.platform.log.CoreLog;
import sdk.game.platform.util.FileUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCoreLoader implements CoreLoaderApi {

    public static final String TAG = "PlayKit " + GameCoreLoader.class.getSimpleName();

    /**
     * Install directory for one ABI, such as files/playkit/sdk/etcore/arm64-v8a; the cache
     * directory is wiped at the start of each download and again after unzipping.
     */
    public final String coreDir;

    public final String cacheDir;

    public final CoreStore store;

    public final CoreFileCopier state;

    public GameCoreLoader(Context context, CoreStore store) {
        this.store = store;
        this.state = new CoreFileCopier();
        // The ABI is chosen once here, so install path and reported ABI stay fixed for this
        // loader.
        this.coreDir = new File(context.getFilesDir(), "playkit/sdk/etcore/" + getCpuAbi()).getAbsolutePath();
        this.cacheDir = new File(context.getCacheDir(), "playkit/sdk/etcache").getAbsolutePath();
    }

    @Override
    public void onProgress(int gId, long downloadId) {

    }

    @Override
    public void checkCoreInstalled(int gId, String coreVersion, CoreInfoCallback callback) {
        // With a null callback nothing is checked and nothing is deleted.
        if (callback == null) {
            return;
        }

        // Empty or missing info, or any missing field (getString and getInt throw JSONException),
        // leaves gameCoreInfo null and the core counts as not installed.
        String coreInfoJson = store.preferences.getString("ert_game_core_info", "");
        CoreInfo gameCoreInfo;
        if (coreInfoJson != null && !coreInfoJson.isEmpty()) {
            try {
                JSONObject object = new JSONObject(coreInfoJson);
                gameCoreInfo = new CoreInfo();
                gameCoreInfo.version = object.getString("version");
                gameCoreInfo.url = object.getString("url");
                gameCoreInfo.fNameMd5 = object.getString("fNameMd5");
                gameCoreInfo.fTotalSize = object.getInt("fTotalSize");
                gameCoreInfo.fTotalSizeEgretDexJar = object.getInt("fTotalSizeEgretDexJar");
                gameCoreInfo.fTotalSizeLibEgretSo = object.getInt("fTotalSizeLibEgretSo");
            } catch (JSONException e) {
                gameCoreInfo = null;
            }
        } else {
            gameCoreInfo = null;
        }
        boolean isOK = false;
        if (gameCoreInfo != null) {
            CoreLog.i(TAG, "isCoreInstalled gameCoreInfo != null");
            // The requested version must be non-empty and equal to the stored one before any file
            // is checked.
            if (coreVersion == null || coreVersion.isEmpty() || gameCoreInfo.version == null || !gameCoreInfo.version.equals(coreVersion)) {
                isOK = false;
            } else {
                // Both files must exist with exactly the sizes recorded at download time.
                boolean isOk1 = isFileComplete(coreDir, "egret-dex.jar", gameCoreInfo.fTotalSizeEgretDexJar);
                boolean isOk2 = isFileComplete(coreDir, "libegret.so", gameCoreInfo.fTotalSizeLibEgretSo);
                CoreLog.i(TAG, "isCoreInstalled isOK1=" + isOk1 + "  isOk2=" + isOk2);
                isOK = isOk1 && isOk2;
            }
        }

        // The callback must really be a CoreController.CoreCheckCallback, or this cast throws
        // ClassCastException.
        if (isOK) {
            ((CoreController.CoreCheckCallback) callback).onCheckResult(true, getCpuAbi(), coreDir);
            return;
        }
        // Any negative result deletes the whole install directory, so a later download starts
        // empty.
        FileUtil.deleteFile(this.coreDir);
        ((CoreController.CoreCheckCallback) callback).onCheckResult(false, getCpuAbi(), coreDir);
    }

    @Override
    public long downloadCore(int gId, String soDirName, String coreUrl, String coreVersion, String authData, @NonNull DownloadListener3 callback) {
        // The zip name is the md5 of the URL plus ".zip", so the same URL always maps to the same
        // cache file name.
        String fNameMd5 = FileUtil.md5(coreUrl) + ".zip";
        CoreInfo downloadCoreInfo = new CoreInfo();
        downloadCoreInfo.version = coreVersion;
        downloadCoreInfo.fNameMd5 = fNameMd5;
        downloadCoreInfo.url = coreUrl;

        // Wraps the caller's listener, and also fills downloadCoreInfo: the total size arrives in
        // onDownloadTotalSize and the file sizes in onDownloadSuccess, and then the record is
        // stored.
        CoreLoaderApi.DownloadListener3 download = new CoreLoaderApi.DownloadListener3() {
            @Override
            public void onDownloadStart() {
                FileUtil.runOnUiThread(() -> {
                    CoreLog.i(TAG, "onDownloadStart");
                    callback.onDownloadStart();
                });
            }

            @Override
            public void onDownloadSuccess(String coreFilePath, long dexSize, long libegretSize) {
                FileUtil.runOnUiThread(() -> {
                    CoreLog.i(TAG, "onDownloadSuccess path=" + coreFilePath);
                    // These sizes come from the installed files and are what isFileComplete later
                    // compares against.
                    downloadCoreInfo.fTotalSizeEgretDexJar = dexSize;
                    downloadCoreInfo.fTotalSizeLibEgretSo = libegretSize;
                    String infoJson = null;
                    try {
                        JSONObject object = new JSONObject();
                        object.put("version", downloadCoreInfo.version);
                        object.put("url", downloadCoreInfo.url);
                        object.put("fNameMd5", downloadCoreInfo.fNameMd5);
                        object.put("fTotalSize", downloadCoreInfo.fTotalSize);
                        object.put("fTotalSizeEgretDexJar", downloadCoreInfo.fTotalSizeEgretDexJar);
                        object.put("fTotalSizeLibEgretSo", downloadCoreInfo.fTotalSizeLibEgretSo);
                        infoJson = object.toString();
                    } catch (JSONException e) {
                        // without json the stored core info is removed below
                    }
                    // If serialising fails, the stored info is removed so the next check reports
                    // not installed instead of reading stale data.
                    SharedPreferences.Editor editor = store.preferences.edit();
                    if (infoJson != null && !infoJson.isEmpty()) {
                        editor.putString("ert_game_core_info", infoJson);
                    } else {
                        editor.remove("ert_game_core_info");
                    }
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a check right after success already sees the new info.
                    editor.apply();
                    callback.onDownloadSuccess(coreFilePath, dexSize, libegretSize);
                });
            }

            @Override
            public void onDownloadProgress(long downloadedBytes, long allBytes) {
                FileUtil.runOnUiThread(() -> {
                    callback.onDownloadProgress(downloadedBytes, allBytes);
                });
            }

            @Override
            public void onDownloadTotalSize(long allBytes) {
                FileUtil.runOnUiThread(() -> {
                    CoreLog.i(TAG, "onDownloadInfo totalSize=" + allBytes);
                    downloadCoreInfo.fTotalSize = allBytes;
                });
            }

            @Override
            public void onDownloadFailure(Throwable throwable) {
                FileUtil.runOnUiThread(() -> callback.onDownloadFailure(throwable));
            }
        };
        // Increments the shared counter and returns its new value as the download id; the first
        // call on a fresh counter returns 1.
        long locRequest = state.counter.count += 1L;
        // Cancelling makes OkHttp end the earlier call with an IOException, which its
        // CoreDownloadCallback reports as a failure.
        if (state.call != null) {
            state.call.cancel();
            state.call = null;
        }
        // Clearing the cache first keeps files left from an earlier download from being copied
        // into the install.
        FileUtil.deleteFile(cacheDir);
        FileUtil.mkdirs(coreDir);
        FileUtil.mkdirs(cacheDir);
        download.onDownloadStart();

        // A new client is built on each call, with a 10 s connect timeout and a 6 s timeout for
        // each read and write.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(6L, TimeUnit.SECONDS)
                .writeTimeout(6L, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(coreUrl).build();
        state.call = okHttpClient.newCall(request);
        // enqueue runs the request on an OkHttp thread, so this returns before any data arrives.
        state.call.enqueue(new CoreDownloadCallback(state, download, cacheDir, fNameMd5, soDirName, coreDir));
        return locRequest;
    }

    @Override
    public void installCore(int gId, String gameCorePath, @NonNull InstallCallback callback) {
        // Nothing is written to disk here, because the download has already copied the files.
        // Unless the controller is destroyed, this records the path and moves the state machine to
        // LoadCore.
        CoreController.CoreInstallCallback installCallback = (CoreController.CoreInstallCallback) callback;
        CoreLog.e(CoreController.TAG, "core install progress: " + 100.0F);
        CoreLog.i(CoreController.TAG, "core install success");
        CoreController controller = installCallback.controller;
        if (!controller.destroyed) {
            controller.config.etCorePath = gameCorePath;
            ((LoadStateMachine.LoadStateListener) controller.stateHandler).onStateChange(LoadState.LoadCore);
        }
    }

    /**
     * Returns the first of CPU_ABI and CPU_ABI2 that is one of four supported ABIs, and otherwise
     * arm64-v8a. Example: if both are "armeabi", the result is arm64-v8a.
     */
    public String getCpuAbi() {
        String cpuAbi1 = Build.CPU_ABI;
        if (cpuAbi1 != null && (cpuAbi1.equals("armeabi-v7a") || cpuAbi1.equals("arm64-v8a") || cpuAbi1.equals("x86") || cpuAbi1.equals("x86_64"))) {
            return cpuAbi1;
        }
        String cpuAbi2 = Build.CPU_ABI2;
        if (cpuAbi2 != null && (cpuAbi2.equals("armeabi-v7a") || cpuAbi2.equals("arm64-v8a") || cpuAbi2.equals("x86") || cpuAbi2.equals("x86_64"))) {
            return cpuAbi2;
        }
        return "arm64-v8a";
    }

    /**
     * Returns false for a null or empty path, an empty name, an expected size of 0, a missing file
     * or a zero actual size, and otherwise true only when the sizes match exactly.
     */
    public final boolean isFileComplete(String path, String fileName, long fileTotalSize) {
        if (path == null
                || path.isEmpty()
                || fileName.isEmpty()
                || fileTotalSize == 0) {
            return false;
        }
        File file = new File(path, fileName);
        String absolutePath = file.getAbsolutePath();
        if (absolutePath == null || !new File(absolutePath).exists()) {
            return false;
        }
        long fileSize = FileUtil.getFileSize(file);
        if (fileSize == 0) {
            return false;
        }
        return fileSize == fileTotalSize;
    }

}
