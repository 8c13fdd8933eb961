package com.jalvetor.mutter.ui.personalcenter.fragment;

import k.h0.c.a_2;

/**
 * A no-argument callback that runs the fragment's follow-up task and returns null.
 */
public final class ProfileFollowUpCallback implements a_2 {
    public final UserProfileFragment fragment;

    public ProfileFollowUpCallback(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }

    @Override
    public final Object invoke() {
        fragment.runFollowUpTask();
        return null;
    }
}
