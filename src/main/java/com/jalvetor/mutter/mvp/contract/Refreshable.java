/*
 * Contract for anything that can be told to refresh itself.
 */
package com.jalvetor.mutter.mvp.contract;

public interface Refreshable {
    void refresh();
}
