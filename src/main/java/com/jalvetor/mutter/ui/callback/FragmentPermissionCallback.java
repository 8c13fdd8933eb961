/*
 * Single callback taking a fragment, permission names and an RxJava observer of string lists.
 */
package com.jalvetor.mutter.ui.callback;

import androidx.fragment.app.Fragment;

import io.reactivex.Observer;

import java.util.List;

public interface FragmentPermissionCallback {
    void onPermissionResult(Fragment fragment, Observer<List<String>> observer, String... pers);
}
