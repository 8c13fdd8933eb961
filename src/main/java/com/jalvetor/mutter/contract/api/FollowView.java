/*
 * Follow view: shows a total, clears, shows an error state and sets the follow state at a list
 * position.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;

public interface FollowView extends BaseView {
    void showFollowTotal(int total);

    void clearFollow();

    void showFollowError();

    void setFollowState(int position);
}
