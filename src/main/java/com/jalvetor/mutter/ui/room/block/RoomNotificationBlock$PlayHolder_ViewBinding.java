/*
 * Binds the single text view of a RoomNotificationBlock play row. ButterKnife.bind in the
 * PlayHolder constructor finds this class by its nested name and constructs it once for each
 * holder.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.mutter.R;

public class RoomNotificationBlock$PlayHolder_ViewBinding implements Unbinder {
    private RoomNotificationBlock.PlayHolder target;

    @UiThread
    public RoomNotificationBlock$PlayHolder_ViewBinding(RoomNotificationBlock.PlayHolder playHolder, View view) {
        this.target = playHolder;
        // Each inflated row must contain item_content_tv as a TextView, or this lookup throws.
        playHolder.itemContentTv = Utils.findRequiredViewAsType(view, R.id.item_content_tv, "field 'itemContentTv'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        RoomNotificationBlock.PlayHolder playHolder = this.target;
        if (playHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        playHolder.itemContentTv = null;
    }
}
