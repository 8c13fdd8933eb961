/*
 * View callbacks for a changed relation and for a relation status code.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.core.BaseView;

public interface RelationView extends BaseView {

    void onRelationChanged();

    void onRelationStatus( int status );

}
