package app.runtime.download.local;

import app.runtime.request.RequestCounter;

import l.e_2;

public class DownloadState {
    public final RequestCounter requestState;
    public e_2 currentCall;

    public DownloadState() {
        requestState = new RequestCounter();
    }
}
