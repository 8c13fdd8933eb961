/*
 * Contract for objects that process one received RongIM message.
 */
package com.jalvetor.mutter.message.handler;

import io.rong.imlib.model.Message;

public interface MessageHandler {
    void handle(Message message);
}
