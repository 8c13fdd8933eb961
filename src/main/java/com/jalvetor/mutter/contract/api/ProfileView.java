/*
 * Refreshes the profile and shows an int unread count.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;

public interface ProfileView extends BaseView {

    void refreshProfile();

    void showUnreadCount(int unreadCount);
}
