package com.jalvetor.mutter.event;

import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * Posted after a gift was sent to one user: who sent what, how many, and how (sendMode 1 from the
 * gift panel, 2 from the bag).
 */
public class BagGiftEvent {

    public final UserInfo fromUser;
    public final UserInfo targetUser;
    public final PresentInfo present;
    public final int count;
    public final int sendMode;
    public final boolean anonymous;
    public final long sendTimesId;
    public final int sendTimes;

    public BagGiftEvent(UserInfo fromUser, UserInfo targetUser, PresentInfo present, int count, int sendMode,
                        boolean anonymous, long sendTimesId, int sendTimes) {
        this.fromUser = fromUser;
        this.targetUser = targetUser;
        this.present = present;
        this.count = count;
        this.sendMode = sendMode;
        this.anonymous = anonymous;
        this.sendTimesId = sendTimesId;
        this.sendTimes = sendTimes;
    }
}
