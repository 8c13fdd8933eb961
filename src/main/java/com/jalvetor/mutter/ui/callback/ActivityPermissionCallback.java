/*
 * Declares permission callbacks: one for a fragment with permission names, one for an activity.
 */
package com.jalvetor.mutter.ui.callback;

import androidx.fragment.app.Fragment;

import com.jalvetor.mutter.base.activity.BaseActivity;

public interface ActivityPermissionCallback {
    void onFragmentPermissions(Fragment fragment, String... pers);
    void onActivityPermissions(BaseActivity activity);
}
