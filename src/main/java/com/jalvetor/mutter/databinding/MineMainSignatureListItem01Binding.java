/*
 * Holds the views of one signature list row and the two values bound to it, a click listener and a
 * SignatureItemBean.Item. The generated subclass fills the six final view fields once in its
 * constructor and writes the two protected fields from its setters. Outside code reads the views
 * directly and reads the bound values through the getters, which return null until a value has
 * been set.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean;

public abstract class MineMainSignatureListItem01Binding extends ViewDataBinding {
  @NonNull
  public final View contentView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView countView;

  /**
   * Protected so the subclass setter can write it. The subclass click handler reads it each time
   * the row is tapped.
   */
  @Bindable
  protected ItemClickListener itemListener;

  @Bindable
  protected SignatureItemBean.Item item;

  /**
   * Only the subclass calls this, after it has mapped the inflated layout. Each view argument is
   * stored as given, so the subclass decides which view each field names.
   */
  protected MineMainSignatureListItem01Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View contentView, TextView titleView, TextView subtitleView, ImageView iconView,
      LinearLayout containerLayout, TextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.containerLayout = containerLayout;
    this.countView = countView;
  }

  @Nullable
  public SignatureItemBean.Item getItem() {
    return item;
  }

    @Nullable
    public ItemClickListener getItemListener() {
        return itemListener;
    }
}
