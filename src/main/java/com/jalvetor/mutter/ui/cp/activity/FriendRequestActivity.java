/*
 * Shows a FriendRequestsFragment in the container of activity_friend_request, and returns false
 * from isFloatingEnabled.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.ui.cp.fragment.FriendRequestsFragment;

public class FriendRequestActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_request;
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // On recreation the fragment manager restores the earlier fragment itself, so adding only
        // on a fresh start keeps a second copy out.
        if (savedInstanceState == null) {
            FriendRequestsFragment requestsFragment = FriendRequestsFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.container,requestsFragment).commit();
        }

    }
}
