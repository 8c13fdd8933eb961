/*
 * Event linking an AgreementInfo to its sending and receiving users, held in three public fields
 * that the constructor sets.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class AgreementEvent {
    public UserInfo fromUser;
    public UserInfo toUser;
    public AgreementInfo agreement;

    public AgreementEvent(UserInfo fromUser, UserInfo toUser, AgreementInfo agreement) {
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.agreement = agreement;
    }
}
