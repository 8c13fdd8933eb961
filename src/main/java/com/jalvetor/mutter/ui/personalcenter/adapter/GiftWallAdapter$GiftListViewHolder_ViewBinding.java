/*
 * Connects a gift section holder to its title text and inner RecyclerView by id, storing each cast
 * view in the holder's field. unbind clears both fields again.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class GiftWallAdapter$GiftListViewHolder_ViewBinding implements Unbinder {
  private GiftWallAdapter.GiftListViewHolder target;

  @UiThread
  public GiftWallAdapter$GiftListViewHolder_ViewBinding(GiftWallAdapter.GiftListViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name appears in
    // the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerViewItem = Utils.findRequiredViewAsType(source, R.id.recycler_view_item, "field 'recyclerViewItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftWallAdapter.GiftListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the holder counts as unbound from here on and a second unbind
    // throws.
    this.target = null;

    target.title = null;
    target.recyclerViewItem = null;
  }
}
