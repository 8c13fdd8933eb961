package com.jalvetor.mutter.base.app;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Root type returned by AppComponentBuilder.build and cast to ApplicationInjector in
 * BaseApplication.
 */
public abstract class ApplicationComponent
    implements ApplicationInjector, HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint,
    GeneratedComponent {
}
