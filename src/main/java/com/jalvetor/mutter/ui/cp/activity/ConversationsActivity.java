/*
 * Shows a FriendFragment, created with the argument 200, in this activity's container, and returns
 * false from isFloatingEnabled. Because replace is used, a second run of initViewAndData swaps in
 * a new fragment instead of stacking another one on top.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.ui.home.fragment.FriendFragment;

public class ConversationsActivity extends BaseActivity {

    private FriendFragment friendFragment;

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversions;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != friendFragment) {
            friendFragment = null;
        }
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        friendFragment = FriendFragment.newInstance(200);
        getSupportFragmentManager().beginTransaction().replace(R.id.container,friendFragment).commit();
    }
}
