package com.jalvetor.mutter.base.app;

import androidx.annotation.CallSuper;
import androidx.multidex.MultiDexApplication;

import e.a.b.b.c.c_2;
import e.a.b.b.d.a_2;
import e.a.c.b_2;

abstract class BaseApplication extends MultiDexApplication implements b_2 {
  /**
   * The supplier runs inside c_2, so the graph is built on demand rather than in the field
   * initializer.
   */
  private final c_2 component = new c_2(new e.a.b.b.c.d_2() {
    @Override
    public Object get() {
      return AppComponent.builder()
          .applicationContextModule(new a_2(BaseApplication.this))
          .build2();
    }
  });

  @Override
  public final Object S() {
    return getComponent().S();
  }

  public final c_2 getComponent() {
    return component;
  }

  @CallSuper
  @Override
  public void onCreate() {
    ((ApplicationInjector) S()).inject((NanApplication) e.a.c.d_2.a(this));
    super.onCreate();


  }
}
