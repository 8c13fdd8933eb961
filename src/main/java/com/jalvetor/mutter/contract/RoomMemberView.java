/*
 * Member list view; all four methods are abstract, covering the list, the loading state and the
 * empty state.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface RoomMemberView extends BaseView {
    void showMembers(List<UserInfo> list);
    void showLoading();
    void hideLoading();
    void showEmpty();
}
