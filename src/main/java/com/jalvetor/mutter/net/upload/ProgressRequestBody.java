package com.jalvetor.mutter.net.upload;

import android.os.Handler;
import android.os.Message;

import com.jalvetor.mutter.net.observer.ApiObserver;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps another request body so that each chunk sent to the network reports upload progress to the
 * callback as a whole percentage.
 */
public final class ProgressRequestBody<T> extends RequestBody {

    private BufferedSink sink;
    //实际的待包装请求体
    private RequestBody requestBody;
    private ApiObserver<T> callback;   //上传进度回调
    /**
     * 构造函数，赋值
     *
     * @param requestBody 待包装的请求体
     * @param callback    回调接口
     */
    public ProgressRequestBody(RequestBody requestBody, ApiObserver<T> callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }


    /**
     * Messages are handled on the thread whose looper created this handler, so progress callbacks
     * run there rather than on the network thread.
     */
    private Handler progressHandler = new Handler() {

        public void handleMessage(Message msg) {
            // arg1 is the total and arg2 the bytes sent so far; 512 of 2048 bytes gives 0.25,
            // reported as 25. A total of 0 gives NaN or infinity instead of a percentage.
            double process = ((double) msg.arg2) / ((double) msg.arg1);
            callback.onProgress((int) (process * 100));
        }

    };
    /**
     * 重写调用实际的请求体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    /**
     * 重写调用实际的请求体的contentLength
     *
     * @return contentLength
     * @throws IOException 异常
     */
    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    /**
     * 重写进行写入
     *
     * @param sink 输出
     * @throws IOException 异常
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Writes into an in-memory Buffer (such as when the body is measured or logged) are passed
        // straight through so they do not count as upload progress.
        if (sink instanceof Buffer) {
            //写入Buffer时直接写入，不回调进度
            requestBody.writeTo(sink);
            return;
        }

        // The wrapped sink is built on every call, so a retried or redirected request writes to
        // its own sink and counts its progress from zero.
        //包装完成的bufferSink去进行写入操作
        this.sink = Okio.buffer(wrapSink(sink));
        requestBody.writeTo(this.sink);
        // Flushing pushes the last buffered bytes through the counting sink, so the final progress
        // message is sent.
        this.sink.flush();
    }

    /**
     * 写入，回调进度接口
     *
     * @param sink sink
     * @return Sink
     */
    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long totalBytes = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length is read once on the first write and kept; if contentLength() returns
                // 0 it is asked again on every write.
                if (totalBytes == 0) {
                    //获得contentLength的值，后续不再调用
                    totalBytes = contentLength();
                }
                bytesWritten += byteCount;

                // 回调
                Message msg = Message.obtain();
                // Both counts are cast to int, so bodies over about 2 GB overflow and give wrong
                // percentages.
                msg.arg1 = (int) totalBytes;
                msg.arg2 = (int) bytesWritten;
                progressHandler.sendMessage(msg);
            }
        };
    }
}
