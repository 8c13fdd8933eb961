/*
 * Immutable carrier for one gift sent to several users. All nine fields are final and set once by
 * the constructor, which checks no argument. It stores the targetUsers reference as given, so
 * later changes to that list by the poster are visible to subscribers.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

/**
 * Posted after a gift was sent to several users at once; hidden tells that the gift's show is not
 * played.
 */
public class GiftSentEvent2 {

    public final UserInfo fromUser;
    public final List<UserInfo> targetUsers;
    public final PresentInfo present;
    public final int count;
    public final int sendMode;
    public final boolean anonymous;
    public final long sendTimesId;
    public final int sendTimes;
    /**
     * When true, subscribers skip the gift's show; the other fields still describe the send.
     */
    public final boolean hidden;

    public GiftSentEvent2(UserInfo fromUser, List<UserInfo> targetUsers, PresentInfo present, int count, int sendMode,
                          boolean anonymous, long sendTimesId, int sendTimes, boolean hidden) {
        this.fromUser = fromUser;
        this.targetUsers = targetUsers;
        this.present = present;
        this.count = count;
        this.sendMode = sendMode;
        this.anonymous = anonymous;
        this.sendTimesId = sendTimesId;
        this.sendTimes = sendTimes;
        this.hidden = hidden;
    }
}
