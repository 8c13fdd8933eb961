// Stand-in for the Aliyun SLS log SDK (com.aliyun.sls.android.sdk, not served): the log client. Nothing is sent to a log service; each posted log group is recorded locally, as one JSON line in files/sls/<project>-<logstore>.log, in the background, and the callback then hears of success or of the write error.
package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.core.auth.CredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LOGClient {
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    private final File dir;

    public LOGClient(Context context, String endpoint, CredentialProvider credentialProvider, ClientConfiguration configuration) {
        dir = new File(context.getFilesDir(), "sls");
    }

    public void asyncPostLog(PostLogRequest request, CompletedCallback<PostLogRequest, PostLogResult> callback) throws LogException {
        if (request == null || request.mlogGroup == null || request.mProject == null || request.mLogStoreName == null) {
            throw new LogException("incomplete log request", null);
        }
        String line = request.mlogGroup.LogGroupToJsonString() + "\n";
        WRITER.execute(() -> {
            File file = new File(dir, request.mProject + "-" + request.mLogStoreName + ".log");
            try {
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                try (OutputStream out = new FileOutputStream(file, true)) {
                    out.write(line.getBytes(StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                if (callback != null) {
                    callback.onFailure(request, new LogException(e.getMessage(), e));
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(request, new PostLogResult());
            }
        });
    }
}
