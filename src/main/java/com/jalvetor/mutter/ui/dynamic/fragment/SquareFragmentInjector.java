/*
 * Implemented by the Hilt component to fill SquareFragment's injected fields.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

public interface SquareFragmentInjector {
    void inject(SquareFragment squareFragment);
}
