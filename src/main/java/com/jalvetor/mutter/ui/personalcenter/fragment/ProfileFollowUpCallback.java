/*
 * Wraps a UserProfileFragment as a no-argument Kotlin function: invoke calls its onAccompanyClick
 * and returns null, as the function carries no result.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import kotlin.jvm.functions.Function0;

public final class ProfileFollowUpCallback implements Function0 {
    public final UserProfileFragment fragment;

    public ProfileFollowUpCallback(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }

    @Override
    public final Object invoke() {
        fragment.onAccompanyClick();
        return null;
    }
}
