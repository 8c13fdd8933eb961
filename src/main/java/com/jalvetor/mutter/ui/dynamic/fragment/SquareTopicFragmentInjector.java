/*
 * Implemented by the Hilt component to fill SquareTopicFragment's injected fields.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

public interface SquareTopicFragmentInjector {
    void inject(SquareTopicFragment squareTopicFragment);
}
