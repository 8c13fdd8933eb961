/*
 * Subclass with no behaviour of its own; RoomNoticeMessage does all the parsing.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.manage.api.message.room.RoomNoticeMessage;

public class SystemNoticeMessage extends RoomNoticeMessage {

    public SystemNoticeMessage(String jsonStr) {
        super(jsonStr);
    }

}
