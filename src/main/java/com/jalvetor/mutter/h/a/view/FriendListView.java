/*
 * View contract for showing friends or blacklisted users as UserInfo lists with a boolean more
 * flag, plus callbacks for an empty list and a failed load.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface FriendListView extends BaseView {

    void showFriends(List<UserInfo> friends, boolean more);

    void onFriendsEmpty();

    void showBlackList(List<UserInfo> blacks, boolean more);

    void onLoadFailed();
}
