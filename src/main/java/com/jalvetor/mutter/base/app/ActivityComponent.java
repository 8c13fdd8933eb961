/*
 * Marks the type an activity-scoped graph must be: it injects HomeActivity through
 * ActivityInjector, supplies activity ViewModel factories and hands out fragment component
 * builders; AppComponent's ActivityComponentImpl fills it in.
 */
package com.jalvetor.mutter.base.app;

import com.jalvetor.mutter.ui.home.activity.ActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponent
    implements ActivityInjector,
    dagger.hilt.android.components.ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    GeneratedComponent {

}
