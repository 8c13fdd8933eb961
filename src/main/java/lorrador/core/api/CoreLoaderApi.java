package lorrador.core.api;

import androidx.annotation.NonNull;

public interface CoreLoaderApi {
    void checkCoreInstalled(int gId, String coreVersion, CoreInfoCallback callback);

    /** Download core files */
    long downloadCore(int gId, String soDirName, String coreUrl, String coreVersion, String authData, @NonNull DownloadListener3 callback);

    void onProgress(int gId, long downloadId);

    /** Install core files */
    void installCore(int gId, String gameCorePath, @NonNull InstallCallback callback);

    interface CoreInfoCallback {
    }

    interface DownloadListener3 {
        /** Called when a core files download starts */
        void onDownloadStart();

        /** Called when a core files download has been successful */
        void onDownloadSuccess(String coreFilePath, long dexSize, long libegretSize);

        /**
         * 下载核心文件的进度回调
         *
         * @param downloadedBytes 已经下载了多少字节
         * @param allBytes        文件总大小
         */
        void onDownloadProgress(long downloadedBytes, long allBytes);

        /**
         * 下载核心文件的总大小回调
         */
        void onDownloadTotalSize(long allBytes);

        /**
         * Called when a core files download has failed（failed to download/failed to decompress/download cancelled）
         *
         * @param throwable reason of error
         */
        void onDownloadFailure(Throwable throwable);
    }

    interface InstallCallback {
    }
}
