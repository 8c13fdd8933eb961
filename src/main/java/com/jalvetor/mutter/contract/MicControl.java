/*
 * Bans or unbans a user, or checks a user's ban state.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface MicControl {

    void banUser(UserInfo user);

    void unbanUser(UserInfo user);

    void checkBanned(int userId);
}
