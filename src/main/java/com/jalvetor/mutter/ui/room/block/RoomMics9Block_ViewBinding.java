/*
 * Extends the shared mic-block binding with the views a RoomMics9Block uses for its PK display.
 * These are the mic container, the rule and type icons, the PK panel, a penalty label, a timer and
 * the red and blue scores. Binding and unbinding run as a chain through BaseMicsBlock_ViewBinding.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;
import com.jalvetor.mutter.R;
public class RoomMics9Block_ViewBinding extends BaseMicsBlock_ViewBinding {
    /**
     * This class's own reference to the block, used and cleared only by its unbind.
     */
    private RoomMics9Block target;

    @UiThread
    public RoomMics9Block_ViewBinding(RoomMics9Block roomMics9Block, View view) {
        // The parent binding runs first, so its lookups happen before any of the lookups below.
        super(roomMics9Block, view);
        this.target = roomMics9Block;
        roomMics9Block.mMicsContainer = Utils.findRequiredViewAsType(view, R.id.layout_main_mic, "field 'mMicsContainer'", LinearLayout.class);
        roomMics9Block.ivPkRule = Utils.findRequiredViewAsType(view, R.id.iv_pk_rule, "field 'ivPkRule'", ImageView.class);
        roomMics9Block.IMGPKType = Utils.findRequiredViewAsType(view, R.id.imgpk_type, "field 'IMGPKType'", ImageView.class);
        roomMics9Block.CLPK = Utils.findRequiredViewAsType(view, R.id.CLPK, "field 'CLPK'", ConstraintLayout.class);
        roomMics9Block.penalty = Utils.findRequiredViewAsType(view, R.id.penalty, "field 'penalty'", TextView.class);
        roomMics9Block.tvPkTime2 = Utils.findRequiredViewAsType(view, R.id.tv_pk_time2, "field 'tvPkTime2'", TextView.class);
        roomMics9Block.tvRedScore2 = Utils.findRequiredViewAsType(view, R.id.tv_red_score2, "field 'tvRedScore2'", TextView.class);
        roomMics9Block.tvBlueScore2 = Utils.findRequiredViewAsType(view, R.id.tv_blue_score2, "field 'tvBlueScore2'", TextView.class);
    }

    @Override // com.jalvetor.mutter.ui.room.block.BaseMicsBlock_ViewBinding, butterknife.Unbinder
    public void unbind() {
        RoomMics9Block roomMics9Block = this.target;
        // Calling unbind twice throws here, before the parent's unbind is reached.
        if (roomMics9Block == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This class's target and views are cleared before super.unbind, so the parent clears its
        // own fields afterwards.
        this.target = null;
        roomMics9Block.mMicsContainer = null;
        roomMics9Block.ivPkRule = null;
        roomMics9Block.IMGPKType = null;
        roomMics9Block.CLPK = null;
        roomMics9Block.penalty = null;
        roomMics9Block.tvPkTime2 = null;
        roomMics9Block.tvRedScore2 = null;
        roomMics9Block.tvBlueScore2 = null;
        super.unbind();
    }
}
