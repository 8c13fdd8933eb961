/*
 * Holds the views of one signature list row along with its bound click listener and
 * SignatureItemBean.Item. The generated subclass sets the six view fields once from its slot array
 * and writes the listener and item from its setters. Callers use the view fields directly and read
 * the bound values through the getters, which give null until a setter has run.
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

public abstract class MineMainSignatureListItem02Binding extends ViewDataBinding {
  @NonNull
  public final View placeholderView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView countText;

  /**
   * Written by the subclass setter and read by its click handler at click time, not at bind time.
   */
  @Bindable
  protected ItemClickListener listener;

  @Bindable
  protected SignatureItemBean.Item item;

  /**
   * Called only by the subclass after slot mapping. Arguments are stored in the order received, so
   * the slot chosen there determines which view each field holds.
   */
  protected MineMainSignatureListItem02Binding(Object _bindingComponent, View _root,
      int _localFieldCount, View placeholderView, TextView titleText, TextView subtitleText,
      ImageView iconImage, LinearLayout contentContainer, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeholderView = placeholderView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.contentContainer = contentContainer;
    this.countText = countText;
  }

  @Nullable
  public SignatureItemBean.Item getItem() {
    return item;
  }

    @Nullable
    public ItemClickListener getListener() {
        return listener;
    }
}
