/*
 * Declares the views and two bindable variables, a message bean and an item click listener, for
 * another chat lobby row layout. The constructor stores each located view in a final field, and
 * the getters return the variables a subclass last set, or null before that. As in the other row
 * binding, no setters are declared here, so the variables must be set through setVariable or a
 * subclass.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.RoundImageView;

/**
 * Shares field names with the other row binding but not all of its types: here ivAvatar is a
 * RoundImageView and tvLevel is an AvatarView, so code shared between the two rows must not assume
 * the same view classes.
 */
public abstract class HomeChatLobbyItem03Binding extends ViewDataBinding {
  /**
   * Bound message for this row; null until a subclass sets it.
   */
  @Bindable
  protected ChatCommonMessageBean mMessage;

  /**
   * Click listener for this row; null until a subclass sets it.
   */
  @Bindable
  protected ItemClickListener mPresenter;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ConstraintLayout tvKey;

  @NonNull
  public final AvatarView tvLevel;

  @NonNull
  public final ImageView tvTitle;

  @NonNull
  public final TextView tvUserAge;

  @NonNull
  public final ImageView ivSystemIcon;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvHouseMan;

  @NonNull
  public final ImageView tvVipLevel;

  /**
   * Each argument is stored in the field of the same name, so callers must pass them in this
   * order.
   */
  protected HomeChatLobbyItem03Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout, RoundImageView ivAvatar, TextView tvContent, TextView contentTv,
      ConstraintLayout tvKey, AvatarView tvLevel, ImageView tvTitle, TextView tvUserAge,
      ImageView ivSystemIcon, TextView tvUserName, TextView tvHouseMan,
      ImageView tvVipLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
    this.contentTv = contentTv;
    this.tvKey = tvKey;
    this.tvLevel = tvLevel;
    this.tvTitle = tvTitle;
    this.tvUserAge = tvUserAge;
    this.ivSystemIcon = ivSystemIcon;
    this.tvUserName = tvUserName;
    this.tvHouseMan = tvHouseMan;
    this.tvVipLevel = tvVipLevel;
  }

  /**
   * Returns the stored message reference, or null.
   */
  @Nullable
  public ChatCommonMessageBean getMessage() {
    return mMessage;
  }

    /**
     * Returns the stored listener, or null if none was set.
     */
    @Nullable
    public ItemClickListener getPresenter() {
        return mPresenter;
    }
}
