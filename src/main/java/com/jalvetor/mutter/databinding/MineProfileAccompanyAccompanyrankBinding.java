/*
 * Holds the views of the accompany rank screen and the AccompanyRankActivity bound to them. The
 * subclass constructor fills the four view fields once. setActivity is abstract so the subclass
 * can flag a rebind, and getActivity returns the stored activity, or null before one is set.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank.AccompanyRankActivity;

public abstract class MineProfileAccompanyAccompanyrankBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView rankList;

  @NonNull
  public final TextView rulesText;

  @NonNull
  public final TextView titleText;

  /**
   * The subclass click handler reads this at click time to finish the screen or show the rules,
   * and does nothing while it is null.
   */
  @Bindable
  protected AccompanyRankActivity activity;

  protected MineProfileAccompanyAccompanyrankBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, RecyclerView rankList, TextView rulesText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.rankList = rankList;
    this.rulesText = rulesText;
    this.titleText = titleText;
  }

  public abstract void setActivity(@Nullable AccompanyRankActivity activity);

    @Nullable
    public AccompanyRankActivity getActivity() {
        return activity;
    }
}
