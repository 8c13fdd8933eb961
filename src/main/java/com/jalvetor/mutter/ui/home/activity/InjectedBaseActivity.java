/*
 * Gives an activity a Hilt activity component and uses it to inject itself before the base
 * onCreate runs. The component manager is created lazily, only once per activity, and is shared by
 * generatedComponent and injection. View models get Hilt's activity factory when one exists. The
 * concrete subclass must be a HomeActivity, because injection casts this to that type.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jalvetor.mutter.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectedBaseActivity extends BaseActivity implements GeneratedComponentManager {

    /**
     * Volatile so that a thread which sees the field as non-null also sees the fully built
     * manager, which the double-checked locking in componentManager relies on.
     */
    private volatile ActivityComponentManager component;
    private final Object componentLock = new Object();

    /**
     * Double-checked locking: the unlocked check skips the lock once the manager exists, and the
     * second check stops two racing threads from each building one.
     */
    public final ActivityComponentManager componentManager() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponentManager();
                }
            }
        }
        return component;
    }

    /**
     * Overridable factory; it is called at most once, from inside the lock in componentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * The generated component must implement ActivityInjector, and this must really be a
     * HomeActivity, or the casts throw ClassCastException.
     */
    protected void injectHomeActivity() {
        ((ActivityInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
        // Falls back to the inherited factory when Hilt supplies none for this activity.
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }


    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are already set when the base
        // class builds the screen.
        injectHomeActivity();
        super.onCreate(savedInstanceState);
    }
}
