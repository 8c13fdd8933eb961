/*
 * A single no-argument refresh callback that does not extend BaseView.
 */
package com.jalvetor.mutter.contract.api;

public interface RefreshableView {
    void refresh();
}
