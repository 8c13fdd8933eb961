/*
 * Wraps SearchActivity.openSearchUser as a Kotlin no-argument function so the search adapter's
 * more-click callback opens the user search screen; invoke returns null.
 */
package com.jalvetor.mutter.ui.find.activity;

import kotlin.jvm.functions.Function0;

public final class OpenSearchUserAction implements Function0 {
    public final  SearchActivity activity;

    public OpenSearchUserAction(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override 
    public final Object invoke() {
        this.activity.openSearchUser();
        return null;
    }
}
