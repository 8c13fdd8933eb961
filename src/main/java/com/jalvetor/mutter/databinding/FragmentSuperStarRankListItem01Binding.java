/*
 * Declares the base of a ranking list-row binding. It holds thirteen view references for the row's
 * rank, avatar, names, gift count, effect animation and texts, plus two bindable variables: the
 * row's CurrentGiftRank and a click listener. The constructor sets each view reference once. The
 * subclass sets the two variables, and the getters return them unchanged, or null until set.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.ui.home.bean.CurrentGiftRank;
import com.jalvetor.mutter.view.RoundImageView;

public abstract class FragmentSuperStarRankListItem01Binding extends ViewDataBinding {
    /**
     * Only stored; the subclass has no click handler that reads it, so setting it alone wires no
     * taps.
     */
    @Bindable
    protected ItemClickListener itemClickListener;
  /**
   * Row data; the subclass keeps it without writing it to any view.
   */
  @Bindable
  protected CurrentGiftRank currentGiftRank;
  @NonNull
  public final ImageView rankIcon;
  @NonNull
  public final ImageView crownImage;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final ImageView giftIcon;
  @NonNull
  public final TextView giftCountText;
  @NonNull
  public final LottieAnimationView effectAnimation;
  @NonNull
  public final TextView hintText;
  @NonNull
  public final RelativeLayout itemLayout;
  @NonNull
  public final TextView rankText;
  @NonNull
  public final RoundImageView avatarImage;
  @NonNull
  public final TextView subNameText;
  @NonNull
  public final TextView ageText;
  @NonNull
  public final TextView genderText;

  /**
   * Parameter order must match the subclass's super call, which passes views by their slot in the
   * bindings array.
   */
  protected FragmentSuperStarRankListItem01Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView rankIcon, ImageView crownImage, TextView nameText,
      ImageView giftIcon, TextView giftCountText, LottieAnimationView effectAnimation,
      TextView hintText, RelativeLayout itemLayout, TextView rankText, RoundImageView avatarImage,
      TextView subNameText, TextView ageText, TextView genderText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rankIcon = rankIcon;
    this.crownImage = crownImage;
    this.nameText = nameText;
    this.giftIcon = giftIcon;
    this.giftCountText = giftCountText;
    this.effectAnimation = effectAnimation;
    this.hintText = hintText;
    this.itemLayout = itemLayout;
    this.rankText = rankText;
    this.avatarImage = avatarImage;
    this.subNameText = subNameText;
    this.ageText = ageText;
    this.genderText = genderText;
  }

  @Nullable
  public CurrentGiftRank getCurrentGiftRank() {
    return currentGiftRank;
  }

    @Nullable
    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }
}
