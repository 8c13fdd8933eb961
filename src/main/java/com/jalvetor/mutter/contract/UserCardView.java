/*
 * User card view contract: loading, card display for a user or owner, follow and block results,
 * match rate, room state, and empty or error states. All fourteen methods are abstract and must be
 * implemented.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;

public interface UserCardView extends BaseView {

    void onLoadStart();
    void hideLoading();
    void showUserCard(UserInfo userInfo);
    void showError();
    void showFollowState(int followerType);
    void refreshState();
    void showMatchRate(int rate, UserMatchRate matchRate);
    void showRoomState(int roomId);
    void onFollowSuccess();
    void onFollowFailure();
    void onBlockSuccess();
    void showOwnerCard(UserInfo userInfo);
    void hideUserCard();
    void showEmpty();
}
