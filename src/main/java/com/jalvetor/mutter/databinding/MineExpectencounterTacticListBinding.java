/*
 * Declares the views of a tactic list screen (a title bar, back button, manage text, swipeable
 * recycler view and placeholder) and the TacticListActivity bound to it. The constructor stores
 * the views a subclass passes in, and that subclass must also implement setActivity. getActivity
 * returns whatever that setter stored, and null until it has been called.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.mine.ui.expectencounter.TacticListActivity;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class MineExpectencounterTacticListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final PagePlaceholderView placeholderView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final TextView manageText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected TacticListActivity activity;

  protected MineExpectencounterTacticListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout titleBar, PagePlaceholderView placeholderView,
      ImageView backButton, SwipeRecyclerView recyclerView, TextView manageText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.placeholderView = placeholderView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.manageText = manageText;
    this.titleText = titleText;
  }

  /**
   * The implementation stores the activity, and its click handlers call that activity later.
   */
  public abstract void setActivity(@Nullable TacticListActivity activity);

    @Nullable
    public TacticListActivity getActivity() {
        return activity;
    }
}
