/*
 * Receives chat messages with sender, type and content, plus close and error notifications.
 */
package com.jalvetor.mutter.h.a.view;

public interface ChatSink {

    void onChatMessage(String sender, int type, String content);

    void onChatClosed();

    void onChatError(String code, int errorCode);

}
