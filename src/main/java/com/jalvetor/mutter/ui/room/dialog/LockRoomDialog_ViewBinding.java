/*
 * Fills LockRoomDialog's cancel and confirm TextViews and its four code EditTexts from source by
 * id, requiring each view to exist with its declared type. unbind nulls all six fields again. The
 * dialog's watchers and key listener read these fields, so they must be bound before setupViews
 * runs.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class LockRoomDialog_ViewBinding implements Unbinder {
  private LockRoomDialog target;

  @UiThread
  public LockRoomDialog_ViewBinding(LockRoomDialog target, View source) {
    // target is kept only so that unbind can later find the dialog whose fields it clears.
    this.target = target;

    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_lock_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mEtCode1 = Utils.findRequiredViewAsType(source, R.id.et_code_1, "field 'mEtCode1'", EditText.class);
    target.mEtCode2 = Utils.findRequiredViewAsType(source, R.id.et_code_2, "field 'mEtCode2'", EditText.class);
    target.mEtCode3 = Utils.findRequiredViewAsType(source, R.id.et_code_3, "field 'mEtCode3'", EditText.class);
    target.mEtCode4 = Utils.findRequiredViewAsType(source, R.id.et_code_4, "field 'mEtCode4'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockRoomDialog target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException instead
    // of nulling them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.mEtCode1 = null;
    target.mEtCode2 = null;
    target.mEtCode3 = null;
    target.mEtCode4 = null;
  }
}
