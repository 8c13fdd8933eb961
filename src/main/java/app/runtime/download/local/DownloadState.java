/*
 * Mutable download bookkeeping: a request-id counter and the single in-flight OkHttp call.
 */
package app.runtime.download.local;

import sdk.game.platform.engine.runtime.core.counter.RequestCounter;

import okhttp3.Call;

public class DownloadState {
    public final RequestCounter requestState;
    public Call currentCall;

    public DownloadState() {
        requestState = new RequestCounter();
    }
}
