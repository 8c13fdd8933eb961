/*
 * OkHttp response handler that streams a successful body into dir/fileName and reports through a
 * PackageManager.DownloadCallback. It reports the total size first, then progress, then the saved
 * path. Unsuccessful responses and IO errors become onFailure with a Throwable carrying the
 * message text. Both streams are closed in finally whatever the outcome.
 */
package app.runtime.download.local;

import app.runtime.download.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FileDownloadCallback implements Callback {
    public final DownloadState state;
    public final PackageManager.DownloadCallback callback;
    public final String dir;
    public final String fileName;

    public FileDownloadCallback(DownloadState state, PackageManager.DownloadCallback callback, String dir, String fileName) {
        this.state = state;
        this.callback = callback;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure(new Throwable(e.toString()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // isSuccessful means a status from 200 to 299. The response is closed before failing so
        // its connection is released.
        if (!response.isSuccessful()) {
            response.close();
            callback.onFailure(new Throwable(response.message()));
            return;
        }

        File file = new File(dir, fileName);
        OutputStream output = null;
        InputStream input = Objects.requireNonNull(response.body()).byteStream();
        try {
            // OkHttp gives -1 when the length is unknown, and that value is passed on unchanged as
            // the total.
            long contentLength = Objects.requireNonNull(response.body()).contentLength();
            long downloaded = 0L;
            callback.onTotalSize(contentLength);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[819200];
            // 每写入超过 204800 字节报告一次进度
            int sinceLastReport = 0;
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                downloaded += read;
                sinceLastReport += read;
                // The 819200-byte buffer lets a single read pass the threshold at once. With reads
                // of 100000 bytes, the third read reports (300000 > 204800) and the counter then
                // resets.
                if (sinceLastReport > 204800) {
                    callback.onProgress(downloaded, contentLength);
                    sinceLastReport = 0;
                }
            }
            // The final report covers any tail smaller than the threshold, so the last progress
            // value equals the bytes written.
            callback.onProgress(downloaded, contentLength);
            callback.onSuccess(file.getPath());
        } catch (IOException e) {
            callback.onFailure(new Throwable(e.toString()));
        } finally {
            // A close failure is only printed, because success or failure has already been
            // reported by then.
            try {
                input.close();
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
