package com.jalvetor.mutter.ui.personalcenter.fragment;

import k.h0.c.a_2;

/**
 * A no-argument callback that runs the fragment's profile task and returns null.
 */
public final class ProfileTaskCallback implements a_2 {
    public final UserProfileFragment fragment;

    public ProfileTaskCallback(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }

    @Override
    public final Object invoke() {
        fragment.runProfileTask();
        return null;
    }
}
