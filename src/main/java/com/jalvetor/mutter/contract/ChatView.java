package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

import java.io.File;

public interface ChatView extends BaseView {
    void showMessage(String apiUserId, String messageId);
    void showTip(String tip);
    /**
     * Errors carry both a code and a message.
     */
    void showError(int code, String msg);
    void showImage(File file, int code);
}
