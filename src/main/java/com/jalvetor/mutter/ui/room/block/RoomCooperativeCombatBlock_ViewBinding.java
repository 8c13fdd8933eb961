/*
 * Binding for RoomCooperativeCombatBlock. After the parent binding runs, it looks up the mic
 * container, the RecyclerView, CLCC and the title. unbind clears them in the same order and then
 * hands over to the parent's unbind.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class RoomCooperativeCombatBlock_ViewBinding extends BaseMicsBlock_ViewBinding {
  private RoomCooperativeCombatBlock target;

  @UiThread
  public RoomCooperativeCombatBlock_ViewBinding(RoomCooperativeCombatBlock target, View source) {
    super(target, source);

    this.target = target;

    // The fully qualified R here is the same class as the imported R used for title.
    target.mMicsContainer = Utils.findRequiredViewAsType(source, com.jalvetor.mutter.R.id.mic_container, "field 'mMicsContainer'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, com.jalvetor.mutter.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.CLCC = Utils.findRequiredViewAsType(source, com.jalvetor.mutter.R.id.CLCC, "field 'CLCC'", ConstraintLayout.class);
    // Each lookup fails with an exception naming the quoted field if the layout lacks the id or
    // the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomCooperativeCombatBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMicsContainer = null;
    target.recyclerview = null;
    target.CLCC = null;
    target.title = null;

    // The parent unbind runs last, after this class has nulled its own four fields.
    super.unbind();
  }
}
