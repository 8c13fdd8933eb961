/*
 * Chat screen callbacks for sent, received and failed messages and for upload progress. Every
 * method has an empty default body, so an implementing view overrides only the events it handles
 * and the rest do nothing.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

import java.io.File;

public interface ChatView extends BaseView {
    default void showMessage(String apiUserId, String messageId) {
    }
    default void showError(int code, String msg) {
    }

    default void sendHornMessage(String content, String extra) {
    }

    default void onSendError(int code, String message) {
    }

    default void onUploadError() {
    }

    default void onTextReceived(String str) {
    }

    default void onFileProgress(File file, int i) {
    }

    default void onImageSent(String url, String path) {
    }

    default void onSendFailed(int code, String detail) {
    }

    default void onTextSent(String content) {
    }

    default void onUploadProgress(File file, int progress) {
    }
}
