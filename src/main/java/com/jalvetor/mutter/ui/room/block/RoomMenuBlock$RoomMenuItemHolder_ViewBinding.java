/*
 * Binds the three views of a room menu row onto a RoomMenuBlock.RoomMenuItemHolder: the
 * constructor looks each one up by id in the row view and stores it on the holder, and unbind sets
 * them back to null. The first unbind also clears target, so a second call throws.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.mutter.R;

public class RoomMenuBlock$RoomMenuItemHolder_ViewBinding implements Unbinder {
    private RoomMenuBlock.RoomMenuItemHolder target;

    @UiThread
    public RoomMenuBlock$RoomMenuItemHolder_ViewBinding(RoomMenuBlock.RoomMenuItemHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is absent or the view has another type, and the
        // quoted field name is used in that error message.
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvNumTag = Utils.findRequiredViewAsType(source, R.id.tv_num_tag, "field 'mTvNumTag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomMenuBlock.RoomMenuItemHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.mIvPic = null;
            target.mTvTitle = null;
            target.mTvNumTag = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
