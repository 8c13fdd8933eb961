package app.runtime.download;

import androidx.annotation.NonNull;

/**
 * 包管理器
 * 处理游戏包的下载或安装。
 */
public interface PackageManager {
    /**
     * 停止加载
     *
     * @param type          游戏类型
     * @param gamePackageId 游戏包id
     */
    void onStop(int type, long gamePackageId);

    /**
     * 下载游戏包
     *
     * @param type          游戏类型
     * @param gamePackageId 游戏包id
     * @param url           游戏包的Url
     * @param hash          游戏包的hash
     * @param callback      下载回调
     * @return 请求id
     */
    long download(int type, long gamePackageId, @NonNull String url, @NonNull String hash, @NonNull DownloadCallback callback);

    /**
     * 安装游戏包
     *
     * @param type          游戏类型
     * @param packagePath   游戏包路径
     * @param listener      安装监听
     */
    void install(int type, String packagePath, @NonNull InstallListener listener);

    /**
     * 检查
     * 检查游戏包是否安装（已下载完成）
     *
     * @param type          游戏类型
     * @param gamePackageId 游戏包id
     * @param hash          游戏包hash
     * @param callback      安装回调
     */
    void checkInstalled(int type, long gamePackageId, String hash, InstalledCallback callback);

    interface DownloadCallback {
        void onStart();

        void onSuccess(String path);

        void onProgress(long currentSize, long totalSize);

        void onTotalSize(long size);

        void onFailure(Throwable error);
    }

    interface InstallListener {
    }

    interface InstalledCallback {
        void onResult(boolean isInstalled, String path);
    }
}
