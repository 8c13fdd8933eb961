/*
 * View callbacks reporting that a user id was added or removed.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.core.BaseView;

public interface UserActionView extends BaseView {

    void onUserAdded(int id);
    void onUserRemoved(int id);
}
