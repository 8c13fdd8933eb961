/*
 * Logs OkHttp call progress: the shared FACTORY gives each call a sequence number, logs it with
 * the URL, and creates a listener holding that number and the creation time. Each callback then
 * logs one line with the number, the seconds elapsed since creation and the event name, adding
 * byte counts, the connection or the exception message on some events. The counter lives in the
 * single FACTORY, so numbers keep rising across every client that uses it.
 */
package ai.zile.app.base.retrofit;

import ai.zile.app.base.utils.LogUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;

class PrintingEventListener extends EventListener {
    final long callId;
    /**
     * Taken from System.nanoTime() when FACTORY creates the listener; every logged time is
     * measured from this point.
     */
    final long callStartNanos;

    public static final EventListener.Factory FACTORY =
            new EventListener.Factory() {
                // AtomicLong keeps ids unique when calls are created on several threads at once;
                // the first call gets 1.
                final AtomicLong nextCallId = new AtomicLong(1L);

                @Override
                public EventListener create(Call call) {
                    long callId = nextCallId.getAndIncrement();
                    LogUtils.debug(TAG, callId + " " + call.request().url());
                    return new PrintingEventListener(callId, System.nanoTime());
                }
            };

    /**
     * A compile-time constant, so the FACTORY initializer above can use it even though it is
     * declared later.
     */
    private static final String TAG = "OkHttpRequest";

    PrintingEventListener(long callId, long callStartNanos) {
        this.callId = callId;
        this.callStartNanos = callStartNanos;
    }

    private void printEvent(String name) {
        // nanoTime is monotonic, so the difference stays valid even if the wall clock changes;
        // e.g. 1,500,000,000 ns elapsed prints as 1.5.
        long nowNanos = System.nanoTime();
        long elapsedNanos = nowNanos - callStartNanos;
        LogUtils.debug(TAG, callId + " " + ((double) elapsedNanos) / 1000000000D + " " + name);
    }

    @Override
    public void callEnd(Call call) {
        printEvent("callEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // The exception message is appended, or nothing when ioe is null.
        printEvent("callFailed " + (ioe == null ? "" : ioe.getMessage()));
    }

    @Override
    public void callStart(Call call) {
        printEvent("callStart");
    }

    @Override
    public void connectEnd(
            Call call,
            InetSocketAddress inetSocketAddress,
            Proxy proxy,
            Protocol protocol) {
        printEvent("connectEnd");
    }

    @Override
    public void connectFailed(
            Call call,
            InetSocketAddress inetSocketAddress,
            Proxy proxy,
            Protocol protocol,
            IOException ioe) {
        printEvent("connectFailed " + (ioe == null ? "" : ioe.getMessage()));
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        printEvent("connectStart");
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // Appends the connection's toString so the log shows which connection the call used.
        printEvent("connectionAcquired connection=" + connection.toString());
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        printEvent("connectionReleased");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        printEvent("dnsEnd");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        printEvent("dnsStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        // byteCount is the number of request body bytes written.
        printEvent("requestBodyEnd byteCount=" + byteCount);
    }

    @Override
    public void requestBodyStart(Call call) {
        printEvent("requestBodyStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        printEvent("requestHeadersEnd");
    }

    @Override
    public void requestHeadersStart(Call call) {
        printEvent("requestHeadersStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        printEvent("responseBodyEnd byteCount=" + byteCount);
    }

    @Override
    public void responseBodyStart(Call call) {
        printEvent("responseBodyStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        printEvent("responseHeadersEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        printEvent("responseHeadersStart");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        printEvent("secureConnectEnd");
    }

    @Override
    public void secureConnectStart(Call call) {
        printEvent("secureConnectStart");
    }
}
