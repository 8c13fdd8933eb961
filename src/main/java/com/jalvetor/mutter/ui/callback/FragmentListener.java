/*
 * Notifies a listener when a fragment is shown or hidden.
 */
package com.jalvetor.mutter.ui.callback;

import androidx.fragment.app.Fragment;

public interface FragmentListener {

    void onFragmentShown(Fragment fragment);

    void onFragmentHidden(Fragment fragment);
}
