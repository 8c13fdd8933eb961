/*
 * Binds the quantity text, the label text and the bottom divider of one quantity row into
 * GiftNumItemHolder, and unbind clears all three.
 */
package com.jalvetor.mutter.ui.present.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class GiftNumPopupWindow$GiftNumItemHolder_ViewBinding implements Unbinder {
    private GiftNumPopupWindow.GiftNumItemHolder target;

    @UiThread
    public GiftNumPopupWindow$GiftNumItemHolder_ViewBinding(GiftNumPopupWindow.GiftNumItemHolder target,
                                                            View source) {
        this.target = target;

        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.numStr = Utils.findRequiredViewAsType(source, R.id.num_str, "field 'numStr'", TextView.class);
        // The divider is looked up as a plain View because the holder only toggles its visibility.
        target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftNumPopupWindow.GiftNumItemHolder target = this.target;
        // Calling unbind twice throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.num = null;
        target.numStr = null;
        target.viewBottomLine = null;
    }
}
