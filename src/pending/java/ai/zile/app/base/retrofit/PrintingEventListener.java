package ai.zile.app.base.retrofit;

import ai.zile.app.base.utils.LogUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import l.b0;
import l.c0;
import l.e0;
import l.e_2;
import l.j_2;
import l.s;
import l.u;

/**
 * Logs each OkHttp call phase with a call id and the seconds elapsed since the call was created.
 */
class PrintingEventListener extends s {
    final long callId;
    final long callStartNanos;

    /**
     * One listener per call; ids start at 1 and are unique across threads through the AtomicLong.
     */
    public static final s.c_2 FACTORY =
            new s.c_2() {
                final AtomicLong nextCallId = new AtomicLong(1L);

                @Override
                public s create(e_2 call) {
                    long callId = nextCallId.getAndIncrement();
                    // TAG is a compile-time constant, so it is usable here even though it is
                    // declared below.
                    LogUtils.debug(TAG, callId + " " + call.request().k());
                    // The start time is taken at creation, so all offsets are measured from when
                    // the listener was made.
                    return new PrintingEventListener(callId, System.nanoTime());
                }
            };

    private static final String TAG = "OkHttpRequest";

    PrintingEventListener(long callId, long callStartNanos) {
        this.callId = callId;
        this.callStartNanos = callStartNanos;
    }

    private void printEvent(String name) {
        long nowNanos = System.nanoTime();
        long elapsedNanos = nowNanos - callStartNanos;
        // Nanoseconds over 1e9 gives seconds, e.g. 1500000000 ns is 1.5.
        LogUtils.debug(TAG, callId + " " + ((double) elapsedNanos) / 1000000000D + " " + name);
    }

    @Override
    public void callEnd(e_2 call) {
        printEvent("callEnd");
    }

    @Override
    public void callFailed(e_2 call, IOException ioe) {
        // A null exception adds an empty message instead of failing.
        printEvent("callFailed " + (ioe == null ? "" : ioe.getMessage()));
    }

    @Override
    public void callStart(e_2 call) {
        printEvent("callStart");
    }

    @Override
    public void connectEnd(
            e_2 call,
            InetSocketAddress inetSocketAddress,
            Proxy proxy,
            b0 protocol) {
        printEvent("connectEnd");
    }

    @Override
    public void connectFailed(
            e_2 call,
            InetSocketAddress inetSocketAddress,
            Proxy proxy,
            b0 protocol,
            IOException ioe) {
        // Same null guard as callFailed.
        printEvent("connectFailed " + (ioe == null ? "" : ioe.getMessage()));
    }

    @Override
    public void connectStart(e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        printEvent("connectStart");
    }

    @Override
    public void connectionAcquired(e_2 call, j_2 connection) {
        // Only acquisition logs the connection's details; release logs the phase name alone.
        printEvent("connectionAcquired connection=" + connection.toString());
    }

    @Override
    public void connectionReleased(e_2 call, j_2 connection) {
        printEvent("connectionReleased");
    }

    @Override
    public void dnsEnd(e_2 call, String domainName, List<InetAddress> inetAddressList) {
        printEvent("dnsEnd");
    }

    @Override
    public void dnsStart(e_2 call, String domainName) {
        printEvent("dnsStart");
    }

    @Override
    public void requestBodyEnd(e_2 call, long byteCount) {
        // Byte count as reported by OkHttp for the request body.
        printEvent("requestBodyEnd byteCount=" + byteCount);
    }

    @Override
    public void requestBodyStart(e_2 call) {
        printEvent("requestBodyStart");
    }

    @Override
    public void requestHeadersEnd(e_2 call, c0 request) {
        printEvent("requestHeadersEnd");
    }

    @Override
    public void requestHeadersStart(e_2 call) {
        printEvent("requestHeadersStart");
    }

    @Override
    public void responseBodyEnd(e_2 call, long byteCount) {
        // Byte count as reported by OkHttp for the response body.
        printEvent("responseBodyEnd byteCount=" + byteCount);
    }

    @Override
    public void responseBodyStart(e_2 call) {
        printEvent("responseBodyStart");
    }

    @Override
    public void responseHeadersEnd(e_2 call, e0 response) {
        printEvent("responseHeadersEnd");
    }

    @Override
    public void responseHeadersStart(e_2 call) {
        printEvent("responseHeadersStart");
    }

    @Override
    public void secureConnectEnd(e_2 call, u handshake) {
        printEvent("secureConnectEnd");
    }

    @Override
    public void secureConnectStart(e_2 call) {
        printEvent("secureConnectStart");
    }
}
