/*
 * Holds the views of one accompany rank row and its two bound values, a click listener and a
 * DaemonRankBean. The subclass fills the five view fields once from its slot array and writes the
 * protected fields from its setters. The getters return the fields as stored, so they give null
 * before a value is set.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.DaemonRankBean;
import com.jalvetor.mutter.view.RoundImageView;

public abstract class MineProfileAccompanyAccompanyrankItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rankBadge;

  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView valueText;

  /**
   * Set by the subclass setter and read by its click handler each time the row is tapped.
   */
  @Bindable
  protected ItemClickListener listener;

  @Bindable
  protected DaemonRankBean rank;

  /**
   * Arguments are stored in the order given, so the subclass chooses which slot feeds each field.
   */
  protected MineProfileAccompanyAccompanyrankItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView rankBadge, RoundImageView avatarImage, TextView nameText,
      TextView rankText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rankBadge = rankBadge;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.rankText = rankText;
    this.valueText = valueText;
  }

  @Nullable
  public DaemonRankBean getRank() {
    return rank;
  }

    @Nullable
    public ItemClickListener getListener() {
        return listener;
    }
}
