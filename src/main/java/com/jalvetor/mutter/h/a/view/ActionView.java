/*
 * Callback interface for a view told that an action has finished.
 */
package com.jalvetor.mutter.h.a.view;

public interface ActionView {

    void onActionDone();

}
