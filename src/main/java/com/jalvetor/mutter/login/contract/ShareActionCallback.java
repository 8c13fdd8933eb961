package com.jalvetor.mutter.login.contract;

public interface ShareActionCallback {
    /**
     * Asks for a link share built from the activity URL, title, cover and description.
     */
    void shareLink(String activityUrl, String title, String coverUrl, String shareDescription, int type);

    void shareImage(String coverUrl, int type);
}
