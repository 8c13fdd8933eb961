/*
 * Implemented by the Hilt component to fill SquareDynamicFragment's injected fields.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

public interface SquareDynamicFragmentInjector {
    void inject(SquareDynamicFragment squareDynamicFragment);
}
