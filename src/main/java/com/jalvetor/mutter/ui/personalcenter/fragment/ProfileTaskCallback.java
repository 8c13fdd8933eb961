/*
 * Wraps a UserProfileFragment as a no-argument Kotlin function whose invoke calls onCustomClick
 * and returns null.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import kotlin.jvm.functions.Function0;

public final class ProfileTaskCallback implements Function0 {
    public final UserProfileFragment fragment;

    public ProfileTaskCallback(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }

    @Override
    public final Object invoke() {
        fragment.onCustomClick();
        return null;
    }
}
