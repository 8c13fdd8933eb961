package com.jalvetor.mutter.login.contract;

public interface ShareCallback {
    /**
     * Receives the platform, summary text and a type code for a finished share.
     */
    void onShareResult(String platform, String summary, int type);
}
