/*
 * Binds the input popup's EditText and send ImageView from the inflated content view into the
 * popup's fields, and unbind clears them.
 */
package com.jalvetor.mutter.ui.present.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class GiftNumInputPopupWindow_ViewBinding implements Unbinder {
    private GiftNumInputPopupWindow target;

    @UiThread
    public GiftNumInputPopupWindow_ViewBinding(GiftNumInputPopupWindow target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so
        // layout changes surface at bind time.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftNumInputPopupWindow target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.ivSend = null;
    }
}
