/*
 * Receives a notice as an int type plus a JSON string.
 */
package com.jalvetor.mutter.contract;

public interface NoticeCallback {
    void onNotice(int type, String noticeJson);
}
