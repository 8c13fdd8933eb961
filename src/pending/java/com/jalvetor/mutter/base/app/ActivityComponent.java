package com.jalvetor.mutter.base.app;

import com.jalvetor.mutter.ui.home.activity.HomeActivityInjector;

import e.a.b.a.a_2;

/**
 * Gathers the per-activity injector and container interfaces that ActivityComponentImpl
 * implements.
 */
public abstract class ActivityComponent
    implements HomeActivityInjector,
    a_2,
    e.a.b.b.b.a_2.a_3,
    e.a.b.b.c.e_2.a_2,
    e.a.c.a_2 {

}
