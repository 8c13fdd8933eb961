/*
 * Fills the popup's two separator views and three menu text views from the inflated menu layout by
 * id, and nulls them on unbind. gap1 and gap2 are looked up as plain Views, while the menu items
 * must be TextViews. A missing id or wrong type fails during construction, and a second unbind
 * throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.talk.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class ChatItemMenuPopupWindow_ViewBinding implements Unbinder {
  private ChatItemMenuPopupWindow target;

  @UiThread
  public ChatItemMenuPopupWindow_ViewBinding(ChatItemMenuPopupWindow target, View source) {
    this.target = target;

    target.gap1 = Utils.findRequiredView(source, R.id.gap1, "field 'gap1'");
    target.gap2 = Utils.findRequiredView(source, R.id.gap2, "field 'gap2'");
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
    target.mTvRevoke = Utils.findRequiredViewAsType(source, R.id.tv_revoke, "field 'mTvRevoke'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatItemMenuPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gap1 = null;
    target.gap2 = null;
    target.mTvDelete = null;
    target.mTvCopy = null;
    target.mTvRevoke = null;
  }
}
