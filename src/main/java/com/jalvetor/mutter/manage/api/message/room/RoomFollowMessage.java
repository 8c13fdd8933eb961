/*
 * Defines no fields; the JSON is handled entirely by UserInfoParser.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.UserInfoParser;

public class RoomFollowMessage extends UserInfoParser {

    public RoomFollowMessage(String json) {
        super(json);
    }

}
