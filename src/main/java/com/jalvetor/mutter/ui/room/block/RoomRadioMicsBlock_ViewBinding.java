/*
 * Extends the BaseMicsBlock binding for RoomRadioMicsBlock, adding the main mic container and the
 * rule icon on top of the fields the base binding sets.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import com.jalvetor.mutter.R;

public class RoomRadioMicsBlock_ViewBinding extends BaseMicsBlock_ViewBinding {
    private RoomRadioMicsBlock target8;

    @UiThread
    public RoomRadioMicsBlock_ViewBinding(RoomRadioMicsBlock target8, View source) {
        // The superclass binds the shared mic fields first, so every field is set when this
        // constructor returns.
        super(target8, source);
        this.target8 = target8;
        target8.mMicsContainer = Utils.findRequiredViewAsType(source, R.id.layout_main_mic, "field 'mMicsContainer'", LinearLayout.class);
        target8.ivPkRule = Utils.findRequiredViewAsType(source, R.id.iv_pk_rule, "field 'ivPkRule'", ImageView.class);
    }

    @Override // com.jalvetor.mutter.ui.room.block.BaseMicsBlock_ViewBinding, butterknife.Unbinder
    public void unbind() {
        RoomRadioMicsBlock target8 = this.target8;
        if (target8 != null) {
            this.target8 = null;
            target8.mMicsContainer = null;
            target8.ivPkRule = null;
            // This class clears its own two fields before the base unbind clears the inherited
            // ones; a second call throws here because target8 is already null.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
