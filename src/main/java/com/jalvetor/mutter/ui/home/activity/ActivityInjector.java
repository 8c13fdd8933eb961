/*
 * Declares the one method through which the generated activity component fills in the dependencies
 * of a HomeActivity.
 */
package com.jalvetor.mutter.ui.home.activity;

public interface ActivityInjector {

    void inject(HomeActivity homeActivity);

}
