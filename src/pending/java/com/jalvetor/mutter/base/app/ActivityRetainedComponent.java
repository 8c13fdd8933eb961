package com.jalvetor.mutter.base.app;

import e.a.b.a.b_2;
import e.a.b.b.c.a_2;

/**
 * Base of SingletonComponentImpl; the interfaces tie it into the activity component builder chain.
 */
public abstract class ActivityRetainedComponent
    implements b_2,
    a_2.a_3,
    e.a.c.a_2 {

}
