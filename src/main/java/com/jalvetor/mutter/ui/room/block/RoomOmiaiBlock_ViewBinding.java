/*
 * Adds the omiai views of a RoomOmiaiBlock (the mic container, a process name label, a process
 * icon and a wrapping layout) to the fields its parent mic binding sets. On unbind it clears them
 * before delegating upward.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import com.jalvetor.mutter.R;
public class RoomOmiaiBlock_ViewBinding extends BaseMicsBlock_ViewBinding {
    /**
     * This class's own handle on the block, checked and cleared only by its unbind.
     */
    private RoomOmiaiBlock target7;

    @UiThread
    public RoomOmiaiBlock_ViewBinding(RoomOmiaiBlock roomOmiaiBlock, View view) {
        // The parent binds first, so the lookups below run after the parent's own.
        super(roomOmiaiBlock, view);
        this.target7 = roomOmiaiBlock;
        roomOmiaiBlock.mMicsContainer = Utils.findRequiredViewAsType(view, R.id.layout_main_mic, "field 'mMicsContainer'", LinearLayout.class);
        roomOmiaiBlock.OmiaiProcessName = Utils.findRequiredViewAsType(view, R.id.tv_omiai_process_name, "field 'OmiaiProcessName'", TextView.class);
        roomOmiaiBlock.OmiaiProcess = Utils.findRequiredViewAsType(view, R.id.iv_omiai_duan, "field 'OmiaiProcess'", ImageView.class);
        roomOmiaiBlock.idOmiaiLL = Utils.findRequiredViewAsType(view, R.id.ll_mic_room_omiai, "field 'idOmiaiLL'", LinearLayout.class);
    }

    @Override // com.jalvetor.mutter.ui.room.block.BaseMicsBlock_ViewBinding, butterknife.Unbinder
    public void unbind() {
        RoomOmiaiBlock roomOmiaiBlock = this.target7;
        if (roomOmiaiBlock == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target7 = null;
        roomOmiaiBlock.mMicsContainer = null;
        roomOmiaiBlock.OmiaiProcessName = null;
        roomOmiaiBlock.OmiaiProcess = null;
        roomOmiaiBlock.idOmiaiLL = null;
        // Called last, after target7 and the four fields here are cleared.
        super.unbind();
    }
}
