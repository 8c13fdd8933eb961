/*
 * Binds the add-photo tile of the photo grid onto its holder. The constructor finds the required
 * frame layout in the item view by id and stores it on the holder. unbind clears both the holder
 * reference and that field, and a second unbind throws IllegalStateException because the stored
 * holder is already null.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class EditUserInfoPerActivity$AddPhotoHolder_ViewBinding implements Unbinder {
    private EditUserInfoPerActivity.AddPhotoHolder target;
    
    @UiThread
    public EditUserInfoPerActivity$AddPhotoHolder_ViewBinding(EditUserInfoPerActivity.AddPhotoHolder target, View source) {
        this.target = target;
        
        target.flAddPhoto = Utils.findRequiredViewAsType(source, R.id.fl_add_photo, "field 'flAddPhoto'", FrameLayout.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        EditUserInfoPerActivity.AddPhotoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.flAddPhoto = null;
    }
}
