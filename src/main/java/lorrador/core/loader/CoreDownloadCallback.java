/*
 * Takes the result of an OkHttp request for a core zip, streams the body into a file in the cache
 * directory, unzips it there and passes the extracted files to CoreFileCopier.copyCoreFiles for
 * the install directory. Results go to the DownloadListener3: first the total size, then progress
 * while copying, then success or failure. The cache directory, including the zip, is deleted once
 * the unzip and copy step has run.
 */
package lorrador.core.loader;

import lorrador.core.api.CoreLoaderApi;
import sdk.game.platform.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CoreDownloadCallback implements Callback {

    public final CoreFileCopier state;

    public final CoreLoaderApi.DownloadListener3 listener;

    public final String cacheDir;

    public final String zipName;

    public final String soDirName;

    public final String installDir;

    public CoreDownloadCallback(CoreFileCopier state, CoreLoaderApi.DownloadListener3 listener, String cacheDir, String zipName, String soDirName, String installDir) {
        this.state = state;
        this.listener = listener;
        this.cacheDir = cacheDir;
        this.zipName = zipName;
        this.soDirName = soDirName;
        this.installDir = installDir;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The IOException is turned into a plain Throwable that keeps only its text, so the
        // listener never sees the original stack trace.
        this.listener.onDownloadFailure(new Throwable(e.toString()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A response outside the 2xx range is closed and reported with its status message, and
        // nothing is written to disk.
        if (!response.isSuccessful()) {
            response.close();
            this.listener.onDownloadFailure(new Throwable(response.message()));
            return;
        }
        File zipFile = new File(cacheDir, zipName);
        InputStream is = response.body().byteStream();
        OutputStream fileOutputStream = null;
        try {
            try {
                // OkHttp gives -1 when the server sends no length, and that value is passed
                // unchanged to onDownloadTotalSize and to every progress call.
                long allBytes = response.body().contentLength();
                long downloadedBytes = 0;
                this.listener.onDownloadTotalSize(allBytes);
                fileOutputStream = new FileOutputStream(zipFile);
                // A single read can return up to 800 KB, so one progress step can be far larger
                // than the 200 KB threshold.
                byte[] bytes = new byte[1024 * 800];
                download:
                while (true) {
                    // progress is reported after every 200 KB and once at the end
                    int len = 0;
                    // len counts the bytes read since the last report; after a report this loop
                    // breaks, and the outer loop sets len back to 0. Example: reads of 100 KB, 100
                    // KB and 50 KB give len 256000, which is above 204800, so progress is
                    // reported.
                    while (true) {
                        int currentLen = is.read(bytes);
                        if (currentLen != -1) {
                            fileOutputStream.write(bytes, 0, currentLen);
                            downloadedBytes += currentLen;
                            len += currentLen;
                            if (len > 200 * 1024) {
                                this.listener.onDownloadProgress(downloadedBytes, allBytes);
                                break;
                            }
                        } else {
                            // At end of stream the final count is reported. The zip is expected to
                            // unpack into cacheDir/dynamic_load, holding egret-dex.jar and a
                            // soDirName folder with libegret.so.
                            this.listener.onDownloadProgress(downloadedBytes, allBytes);
                            if (!FileUtil.unzip(zipFile.getAbsolutePath(), cacheDir)) {
                                this.listener.onDownloadFailure(new Throwable("unzip file failure"));
                            } else if (CoreFileCopier.copyCoreFiles(this.soDirName, this.cacheDir + "/dynamic_load", this.installDir)) {
                                // On success the install directory is the reported path, together
                                // with the sizes of the two installed files.
                                this.listener.onDownloadSuccess(this.installDir, FileUtil.getFileSize(new File(this.installDir + "/egret-dex.jar")),
                                        FileUtil.getFileSize(new File(this.installDir + "/libegret.so")));
                            } else {
                                this.listener.onDownloadFailure(new Throwable("download zip file not have PlayKit dex or so"));
                            }
                            // Runs after every unzip and copy outcome, so a failed attempt leaves
                            // no zip or extracted files behind.
                            FileUtil.deleteFile(this.cacheDir);
                            break download;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                this.listener.onDownloadFailure(new Throwable(e.toString()));
            }
        } catch (Throwable th) {
            try {
                is.close();
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            throw th;
        }
        try {
            is.close();
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
