/*
 * Assigns the five view fields of a RoomComboBlock from a source layout and nulls them in unbind.
 * mrootView is looked up without a type, while the others are cast to their field types. A second
 * unbind throws because the target reference is cleared first.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.room.view.RoundProgressView;

public class RoomComboBlock_ViewBinding implements Unbinder {
    private RoomComboBlock target;

    @UiThread
    public RoomComboBlock_ViewBinding(RoomComboBlock target, View source) {
        this.target = target;

        // Bound to rl_bac_c without a type check, so any View class fits here.
        target.mrootView = Utils.findRequiredView(source, R.id.rl_bac_c, "field 'mrootView'");
        target.mCpvCombo = Utils.findRequiredViewAsType(source, R.id.cpv_combo, "field 'mCpvCombo'", RoundProgressView.class);
        target.mIvCombo = Utils.findRequiredViewAsType(source, R.id.iv_combo, "field 'mIvCombo'", ImageView.class);
        target.tv_coin_count = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tv_coin_count'", TextView.class);
        target.RLCoin = Utils.findRequiredViewAsType(source, R.id.RLCoin, "field 'RLCoin'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomComboBlock target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated call fails at the check above.
        this.target = null;

        target.mrootView = null;
        target.mCpvCombo = null;
        target.mIvCombo = null;
        target.tv_coin_count = null;
        target.RLCoin = null;
    }
}
