/*
 * Binds the five views of a RoomNotificationBlock (back icon, play grid, title, save label and
 * play editor) and nulls them on unbind. It assigns the fields that carry @BindView in the block.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.mutter.R;

public class RoomNotificationBlock_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind.
     */
    private RoomNotificationBlock target;

    @UiThread
    public RoomNotificationBlock_ViewBinding(RoomNotificationBlock roomNotificationBlock, View view) {
        this.target = roomNotificationBlock;
        // Each id must be found under the given root with the stated type, or construction throws
        // and none of the later fields are set.
        roomNotificationBlock.mSliceBackIv = Utils.findRequiredViewAsType(view, R.id.slice_back_iv, "field 'mSliceBackIv'", ImageView.class);
        roomNotificationBlock.mSlicePlayRv = Utils.findRequiredViewAsType(view, R.id.slice_play_rv, "field 'mSlicePlayRv'", RecyclerView.class);
        roomNotificationBlock.mSliceTitleTv = Utils.findRequiredViewAsType(view, R.id.slice_title_tv, "field 'mSliceTitleTv'", TextView.class);
        roomNotificationBlock.mSliceSaveTv = Utils.findRequiredViewAsType(view, R.id.slice_save_tv, "field 'mSliceSaveTv'", TextView.class);
        roomNotificationBlock.mSlicePlayEt = Utils.findRequiredViewAsType(view, R.id.slice_play_et, "field 'mSlicePlayEt'", EditText.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        RoomNotificationBlock roomNotificationBlock = this.target;
        if (roomNotificationBlock == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any further unbind call fail the null check above.
        this.target = null;
        roomNotificationBlock.mSliceBackIv = null;
        roomNotificationBlock.mSlicePlayRv = null;
        roomNotificationBlock.mSliceTitleTv = null;
        roomNotificationBlock.mSliceSaveTv = null;
        roomNotificationBlock.mSlicePlayEt = null;
    }
}
