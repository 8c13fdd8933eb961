/*
 * Binds one photo tile's views onto its holder. The constructor finds the image, the progress text
 * and the error overlay in the item view by id and checks each one's type. unbind nulls all three
 * fields so the holder no longer points at the item's views.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.R;

public class EditUserInfoPerActivity$PhotoItemHolder_ViewBinding implements Unbinder {
    private EditUserInfoPerActivity.PhotoItemHolder target;
    
    @UiThread
    public EditUserInfoPerActivity$PhotoItemHolder_ViewBinding(EditUserInfoPerActivity.PhotoItemHolder target, View source) {
        this.target = target;
        
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", RoundImageView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.flError = Utils.findRequiredViewAsType(source, R.id.fl_error, "field 'flError'", FrameLayout.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        EditUserInfoPerActivity.PhotoItemHolder target = this.target;
        // The holder reference is cleared before the fields, so a repeated unbind fails here
        // instead of touching a released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.ivPic = null;
        target.tvProgress = null;
        target.flError = null;
    }
}
