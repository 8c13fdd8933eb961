/*
 * Declares the views of a tactic list row (an avatar, name, gender and age texts, and a tactic
 * tag), with a TacticMessageBean and an ItemClickListener as bindable variables. The constructor
 * only stores the views. The nullable getters return the variables as they were last stored, and
 * this class declares no setters.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.mine.ui.expectencounter.bean.TacticMessageBean;
import com.jalvetor.mutter.ui.room.view.TextDrawableView;
import com.jalvetor.mutter.view.AvatarView;

public abstract class MineExpectencounterTacticListItemBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextDrawableView tacticTag;

  @Bindable
  protected TacticMessageBean tacticMessage;

  @Bindable
  protected ItemClickListener listener;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its observed-field slots from
   * it.
   */
  protected MineExpectencounterTacticListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AvatarView avatar, TextView nameText, TextView genderText,
      TextView ageText, TextDrawableView tacticTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.nameText = nameText;
    this.genderText = genderText;
    this.ageText = ageText;
    this.tacticTag = tacticTag;
  }

    @Nullable
    public TacticMessageBean getTacticMessage() {
        return tacticMessage;
    }

    @Nullable
    public ItemClickListener getListener() {
        return listener;
    }
}
