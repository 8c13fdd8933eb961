/*
 * Declares the views and two bindable variables, a message bean and an item click listener, for
 * one chat lobby list row. The constructor stores each located view in a final field, and the
 * getters return the variables the subclass last set, or null before that. No setters are declared
 * at this level, so code that holds only this type must set the variables through setVariable.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.RoundImageView;

public abstract class HomeChatLobbyItem02Binding extends ViewDataBinding {
  /**
   * Row data passed to the click listener along with the tapped view.
   */
  @Bindable
  protected ChatCommonMessageBean mMessage;

  /**
   * Receives row clicks; while it is null the subclass drops taps.
   */
  @Bindable
  protected ItemClickListener mPresenter;

  @NonNull
  public final ConstraintLayout clMantle;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final RoundImageView ivDot;

  @NonNull
  public final ImageView ivSystemIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHotHouseMan;

  @NonNull
  public final TextView tvHouseMan;

  @NonNull
  public final ImageView tvTitle;

  @NonNull
  public final TextView tvUserAge;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView tvVipLevel;

  /**
   * Views arrive by position, in field order, from the subclass's bindings array.
   */
  protected HomeChatLobbyItem02Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMantle, TextView contentTv, AvatarView ivAvatar, RoundImageView ivDot,
      ImageView ivSystemIcon, TextView tvContent, TextView tvHotHouseMan, TextView tvHouseMan,
      ImageView tvTitle, TextView tvUserAge, TextView tvUserName,
      ImageView tvVipLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMantle = clMantle;
    this.contentTv = contentTv;
    this.ivAvatar = ivAvatar;
    this.ivDot = ivDot;
    this.ivSystemIcon = ivSystemIcon;
    this.tvContent = tvContent;
    this.tvHotHouseMan = tvHotHouseMan;
    this.tvHouseMan = tvHouseMan;
    this.tvTitle = tvTitle;
    this.tvUserAge = tvUserAge;
    this.tvUserName = tvUserName;
    this.tvVipLevel = tvVipLevel;
  }

  /**
   * Returns null before any message is bound.
   */
  @Nullable
  public ChatCommonMessageBean getMessage() {
    return mMessage;
  }

    @Nullable
    public ItemClickListener getPresenter() {
        return mPresenter;
    }
}
