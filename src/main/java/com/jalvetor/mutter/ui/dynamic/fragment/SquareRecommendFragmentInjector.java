/*
 * Implemented by the Hilt component to fill SquareRecommendFragment's injected fields.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

public interface SquareRecommendFragmentInjector {
    void inject(SquareRecommendFragment squareRecommendFragment);
}
