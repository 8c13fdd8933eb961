/*
 * Binds the mic container and PK rule icon of a RoomMicsBlock on top of the fields its parent
 * binding sets up. On unbind it clears them in the reverse of that order.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import com.jalvetor.mutter.R;
public class RoomMicsBlock_ViewBinding extends BaseMicsBlock_ViewBinding {
    private RoomMicsBlock target;

    @UiThread
    public RoomMicsBlock_ViewBinding(RoomMicsBlock roomMicsBlock, View view) {
        // Parent lookups happen first; both ids here must exist in the same root view.
        super(roomMicsBlock, view);
        this.target = roomMicsBlock;
        roomMicsBlock.mMicsContainer = Utils.findRequiredViewAsType(view, R.id.layout_main_mic, "field 'mMicsContainer'", LinearLayout.class);
        roomMicsBlock.ivPkRule = Utils.findRequiredViewAsType(view, R.id.iv_pk_rule, "field 'ivPkRule'", ImageView.class);
    }

    @Override // com.jalvetor.mutter.ui.room.block.BaseMicsBlock_ViewBinding, butterknife.Unbinder
    public void unbind() {
        RoomMicsBlock roomMicsBlock = this.target;
        if (roomMicsBlock == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        roomMicsBlock.mMicsContainer = null;
        roomMicsBlock.ivPkRule = null;
        // Parent fields are cleared last, after this class's target and views.
        super.unbind();
    }
}
