/*
 * Adds no fields of its own; all parsing is left to UserInfoParser.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.UserInfoParser;

public class MicInviteRefuseMessage extends UserInfoParser {

    public MicInviteRefuseMessage(String json) {
        super(json);
    }
}
