/*
 * Binds the seven annotated view fields of IdeaBackPerActivity to views found by id under source,
 * and nulls them again in unbind so the activity stops holding those views. Each lookup raises an
 * error naming the quoted field when its id is missing or the view found has another type.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class IdeaBackPerActivity_ViewBinding implements Unbinder {
  private IdeaBackPerActivity target;

  @UiThread
  public IdeaBackPerActivity_ViewBinding(IdeaBackPerActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.contentNum = Utils.findRequiredViewAsType(source, R.id.content_num, "field 'contentNum'", TextView.class);
    target.contractInfo = Utils.findRequiredViewAsType(source, R.id.contract_info, "field 'contractInfo'", EditText.class);
    target.mPictureRv = Utils.findRequiredViewAsType(source, R.id.picture_rv, "field 'mPictureRv'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mSubmit'", TextView.class);
    // mStatusBar is declared as a plain View, so it needs no cast and uses findRequiredView.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IdeaBackPerActivity target = this.target;
    // target is read and then nulled before the fields are cleared, so calling unbind a second
    // time throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.contentNum = null;
    target.contractInfo = null;
    target.mPictureRv = null;
    target.mBack = null;
    target.mSubmit = null;
    target.mStatusBar = null;
  }
}
