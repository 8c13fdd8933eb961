/*
 * Wires the eight RelativeLayout menu rows of a RoomMicMenuBlock from an inflated root view into
 * its fields, and clears them again on unbind. The constructor looks up each id under the given
 * root and assigns it. unbind nulls the same fields and the stored target, so one binding instance
 * can be unbound only once.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.mutter.R;
public class RoomMicMenuBlock_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the block; null after unbind marks the binding as cleared.
     */
    private RoomMicMenuBlock target;

    @UiThread
    public RoomMicMenuBlock_ViewBinding(RoomMicMenuBlock roomMicMenuBlock, View view) {
        this.target = roomMicMenuBlock;
        // Each lookup throws an exception naming the quoted field if the id is absent under the
        // root or the view is not a RelativeLayout, so the layout must contain all eight ids.
        roomMicMenuBlock.mRlMenuItem1 = Utils.findRequiredViewAsType(view, R.id.mRlMenuItem1, "field 'mRlMenuItem1'", RelativeLayout.class);
        roomMicMenuBlock.mRlMenuItem2 = Utils.findRequiredViewAsType(view, R.id.mRlMenuItem2, "field 'mRlMenuItem2'", RelativeLayout.class);
        roomMicMenuBlock.mRlMenuItem3 = Utils.findRequiredViewAsType(view, R.id.mRlMenuItem3, "field 'mRlMenuItem3'", RelativeLayout.class);
        roomMicMenuBlock.mRlMenuItem4 = Utils.findRequiredViewAsType(view, R.id.mRlMenuItem4, "field 'mRlMenuItem4'", RelativeLayout.class);
        roomMicMenuBlock.mRlMenuItemCancel = Utils.findRequiredViewAsType(view, R.id.mRlMenuItemCancel, "field 'mRlMenuItemCancel'", RelativeLayout.class);
        roomMicMenuBlock.mRlMenuItem5 = Utils.findRequiredViewAsType(view, R.id.mRlMenuItem5, "field 'mRlMenuItem5'", RelativeLayout.class);
        roomMicMenuBlock.mRlMenuItem6 = Utils.findRequiredViewAsType(view, R.id.mRlMenuItem6, "field 'mRlMenuItem6'", RelativeLayout.class);
        roomMicMenuBlock.mRlMenuItem7 = Utils.findRequiredViewAsType(view, R.id.mRlMenuItem7, "field 'mRlMenuItem7'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        RoomMicMenuBlock roomMicMenuBlock = this.target;
        // A second unbind lands here and throws instead of silently doing nothing.
        if (roomMicMenuBlock == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        roomMicMenuBlock.mRlMenuItem1 = null;
        roomMicMenuBlock.mRlMenuItem2 = null;
        roomMicMenuBlock.mRlMenuItem3 = null;
        roomMicMenuBlock.mRlMenuItem4 = null;
        roomMicMenuBlock.mRlMenuItemCancel = null;
        roomMicMenuBlock.mRlMenuItem5 = null;
        roomMicMenuBlock.mRlMenuItem6 = null;
        roomMicMenuBlock.mRlMenuItem7 = null;
    }
}
