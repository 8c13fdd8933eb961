/*
 * View callbacks keyed by message id for read, delete, sent, failed and retry events, plus one for
 * clearing messages.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.core.BaseView;

public interface MessageView extends BaseView {


    void onMessageRead(int messageId);

    void onMessageDelete(int messageId);

    void onMessageSent(int messageId);

    void onMessageFailed(int messageId);

    void onMessageClear();

    void onMessageRetry(int messageId);
}
