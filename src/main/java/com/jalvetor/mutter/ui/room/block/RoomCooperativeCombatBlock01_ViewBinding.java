/*
 * Binding for RoomCooperativeCombatBlock01. The parent binding fills the base mic-block fields
 * first, and this class then adds the mic container.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class RoomCooperativeCombatBlock01_ViewBinding extends BaseMicsBlock_ViewBinding {
  private RoomCooperativeCombatBlock01 target;

  @UiThread
  public RoomCooperativeCombatBlock01_ViewBinding(RoomCooperativeCombatBlock01 target,
      View source) {
    // The base fields are bound before this class's own field.
    super(target, source);

    this.target = target;

    target.mMicsContainer = Utils.findRequiredViewAsType(source, R.id.mic_container, "field 'mMicsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoomCooperativeCombatBlock01 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMicsContainer = null;

    // This class's field is cleared first, and then the parent clears and checks its own.
    super.unbind();
  }
}
