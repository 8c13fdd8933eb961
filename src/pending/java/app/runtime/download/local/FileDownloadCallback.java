package app.runtime.download.local;

import app.runtime.download.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import l.e0;
import l.e_2;

public class FileDownloadCallback implements l.f_2 {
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
    public void onFailure(e_2 call, IOException e) {
        callback.onFailure(new Throwable(e.toString()));
    }

    @Override
    public void onResponse(e_2 call, e0 response) {
        if (!response.t()) {
            callback.onFailure(new Throwable(response.u()));
            return;
        }

        File file = new File(dir, fileName);
        OutputStream output = null;
        InputStream input = Objects.requireNonNull(response.a()).byteStream();
        try {
            long contentLength = Objects.requireNonNull(response.a()).contentLength();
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
                if (sinceLastReport > 204800) {
                    callback.onProgress(downloaded, contentLength);
                    sinceLastReport = 0;
                }
            }
            callback.onProgress(downloaded, contentLength);
            callback.onSuccess(file.getPath());
        } catch (IOException e) {
            callback.onFailure(new Throwable(e.toString()));
        } finally {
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
