package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 *   用户关注
 *      取消关注
 */
public interface RoomFollowView extends BaseView {

    // 加载开始
    void showLoading();
    // 加载结束
    void hideLoading();
    /**
     * Errors reach the view as a code only.
     */
    void onFollowError(int errorCode);
    void onFollowSuccess(UserInfo responseUser);

   // 取消关注
    void onUnfollow(int userId);
    // 加载为空
    void showEmpty();

    /**
     * The follow state is passed as an int type.
     */
    void showFollowState(int type);

}
