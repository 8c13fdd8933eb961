/*
 * Updates or queries a name asynchronously, reporting each result through an observer.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface NameSource {

    void updateName(String name, BaseObserver observer);

    void queryName( String name,BaseObserver observer);
}
