/*
 * View callbacks for an empty list and for an item at a position.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.core.BaseView;

public interface ListView2 extends BaseView {

    void onListEmpty();

    void onListItem(int position);
}
