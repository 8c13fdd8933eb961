package com.jalvetor.mutter.base.app;

import e.a.b.b.c.b_2;
import e.a.c.a_2;

/**
 * Root type returned by AppComponentBuilder.build2 and cast to ApplicationInjector in
 * BaseApplication.
 */
public abstract class ApplicationComponent
    implements ApplicationInjector, b_2.c_2,
    a_2 {
}
