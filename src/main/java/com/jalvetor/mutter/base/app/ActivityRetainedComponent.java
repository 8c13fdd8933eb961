/*
 * Marks the type of the retained graph that sits between the application and its activities, whose
 * one duty is handing out activity component builders.
 */
package com.jalvetor.mutter.base.app;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityRetainedComponent
    implements dagger.hilt.android.components.ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    GeneratedComponent {

}
