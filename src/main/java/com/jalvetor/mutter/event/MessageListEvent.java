/*
 * Event wrapping a list of MicListMessage.MicrophoneUser entries. The constructor stores the
 * caller's list reference as given.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.manage.api.message.room.MicListMessage;

import java.util.List;

/**
 * 消息列表事件
 */
public class MessageListEvent {

    public List<MicListMessage.MicrophoneUser> messages;

    public MessageListEvent(List<MicListMessage.MicrophoneUser> messages) {
        this.messages = messages;
    }

}
