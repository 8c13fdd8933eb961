/*
 * View callbacks for a group finishing loading and for joining the group with an id.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.core.BaseView;

public interface GroupView extends BaseView {

    void onGroupLoaded();

    void onGroupJoined(int gid);

}
