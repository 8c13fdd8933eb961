/*
 * Combines the four Square fragment injectors with the Hilt fragment component and its
 * ViewModel-factory entry point; AppComponent's FragmentComponentImpl fills in all of them.
 */
package com.jalvetor.mutter.base.app;

import com.jalvetor.mutter.ui.dynamic.fragment.SquareDynamicFragmentInjector;
import com.jalvetor.mutter.ui.dynamic.fragment.SquareFragmentInjector;
import com.jalvetor.mutter.ui.dynamic.fragment.SquareRecommendFragmentInjector;
import com.jalvetor.mutter.ui.dynamic.fragment.SquareTopicFragmentInjector;

public abstract class FragmentComponent
    implements SquareDynamicFragmentInjector,
    SquareFragmentInjector,
    SquareRecommendFragmentInjector,
    SquareTopicFragmentInjector,
    dagger.hilt.android.components.FragmentComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
    dagger.hilt.internal.GeneratedComponent {

}
