/*
 * Declares the base of a list-row binding for a searched group. It holds the row's root layout,
 * avatar and three text views, plus two bindable variables: the row listener and the row's
 * SearchClanBean. The subclass fills the view references once through this constructor and sets
 * the variables. Both getters return whatever was last set, which may be null.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean;
import com.jalvetor.mutter.view.RoundImageView;

public abstract class FragmentHomeSeekFriendSearchGruopListItem01Binding extends ViewDataBinding {
    /**
     * Listener called by the subclass's click handler; while it is null, taps on the row do
     * nothing.
     */
    @Bindable
    protected ItemClickListener itemClickListener;
  @Bindable
  protected SearchClanBean searchClanBean;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final RoundImageView avatarImage;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView countText;
  @NonNull
  public final TextView timeText;

  protected FragmentHomeSeekFriendSearchGruopListItem01Binding(Object _bindingComponent, View _root,
      int _localFieldCount,
      ConstraintLayout rootLayout, RoundImageView avatarImage, TextView nameText,
      TextView countText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.countText = countText;
    this.timeText = timeText;
  }

  @Nullable
  public SearchClanBean getSearchClanBean() {
    return searchClanBean;
  }

    @Nullable
    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }
}
