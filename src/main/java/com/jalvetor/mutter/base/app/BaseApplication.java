/*
 * Lazily builds the application's AppComponent through an ApplicationComponentManager, wrapping
 * this application in an ApplicationContextModule. onCreate asks the manager for the component and
 * injects the NanApplication before running the superclass startup.
 */
package com.jalvetor.mutter.base.app;

import androidx.annotation.CallSuper;
import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseApplication extends MultiDexApplication implements GeneratedComponentManager<Object> {
  /**
   * The supplier runs inside the ApplicationComponentManager, so the graph is built on demand rather than in the field
   * initializer.
   */
  private final ApplicationComponentManager component = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The manager keeps the component returned here after the first call, so the graph is built
      // once for this application.
      return AppComponent.builder()
          .applicationContextModule(new ApplicationContextModule(BaseApplication.this))
          .build();
    }
  });

  @Override
  public final Object generatedComponent() {
    // The root graph every other scope is built from.
    return getComponent().generatedComponent();
  }

  public final ApplicationComponentManager getComponent() {
    return component;
  }

  /**
   * Injection runs before super.onCreate, so the component exists at the latest by this point; the
   * cast assumes the runtime object is a NanApplication.
   */
  @CallSuper
  @Override
  public void onCreate() {
    ((ApplicationInjector) generatedComponent()).inject(UnsafeCasts.<NanApplication>unsafeCast(this));
    super.onCreate();


  }
}
