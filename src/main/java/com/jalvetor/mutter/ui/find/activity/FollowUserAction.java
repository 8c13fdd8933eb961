/*
 * Adapts SearchActivity's follow handler to a Kotlin one-argument function: invoke casts its
 * argument to UserInfo, forwards it to onFollowUser, and returns null.
 */
package com.jalvetor.mutter.ui.find.activity;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

import kotlin.jvm.functions.Function1;

public final class FollowUserAction implements Function1 {
    public final  SearchActivity activity;

    public FollowUserAction(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override 
    public final Object invoke(Object user) {
        this.activity.onFollowUser((UserInfo) user);
        return null;
    }
}
