/*
 * Binds the prize history screen's list, placeholder and refresh layout into the activity's fields
 * by id and clears them on unbind. A missing or mistyped view throws during binding, with the
 * field name in the message.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PrizeHistoryActivity_ViewBinding implements Unbinder {
    private PrizeHistoryActivity target;

    @UiThread
    public PrizeHistoryActivity_ViewBinding(PrizeHistoryActivity target, View source) {
        this.target = target;
        // The list is looked up under the view_0972 id, which must belong to a RecyclerView in the
        // activity's layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_0972, "field 'recyclerView'", RecyclerView.class);
        target.failedView = Utils.findRequiredViewAsType(source, R.id.tips, "field 'failedView'", PagePlaceholderView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrizeHistoryActivity target = this.target;
        if (target == null) {
            // Thrown when unbind runs twice, because the first call nulls target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.failedView = null;
            target.refreshLayout = null;
        }
    }
}
