/*
 * Wires an ItemHolder's four TextView fields to the views of one wallet list row and later
 * releases them: the constructor finds each view by its id in the row view, and unbind sets the
 * same four fields to null so the holder stops referring to the row.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class MyWalletPerActivity$ItemHolder_ViewBinding implements Unbinder {
  private MyWalletPerActivity.ItemHolder target;

  @UiThread
  public MyWalletPerActivity$ItemHolder_ViewBinding(MyWalletPerActivity.ItemHolder target,
      View source) {
    this.target = target;

    target.coinNum = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'coinNum'", TextView.class);
    target.wealthNum = Utils.findRequiredViewAsType(source, R.id.wealth_num, "field 'wealthNum'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletPerActivity.ItemHolder target = this.target;
    // A second call fails here because the first call already cleared the target, so each binder
    // instance can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coinNum = null;
    target.wealthNum = null;
    target.price = null;
    target.tag = null;
  }
}
