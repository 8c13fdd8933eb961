/*
 * Builds a ranking list-row binding by mapping fourteen slots of views into the base class. It
 * accepts the row's CurrentGiftRank and a click listener through setVariable, but only stores
 * them. No dirty bits are set, no rebind is requested, and executeBindings writes nothing to the
 * views. The row's content and any click handling depend on whatever uses the public view fields.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;

public class FragmentSuperStarRankListItem01BindingImpl extends FragmentSuperStarRankListItem01Binding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 13 are found by view id; slot 0 is the root ConstraintLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.gift_count_text, 1);
    sViewsWithIds.put(R.id.giftIcon, 2);
    sViewsWithIds.put(R.id.user_avatar, 3);
    sViewsWithIds.put(R.id.age_text, 4);
    sViewsWithIds.put(R.id.crown_image, 5);
    sViewsWithIds.put(R.id.view_0636, 6);
    sViewsWithIds.put(R.id.item_layout, 7);
    sViewsWithIds.put(R.id.effect_animation, 8);
    sViewsWithIds.put(R.id.hint_text, 9);
    sViewsWithIds.put(R.id.sub_name_text, 10);
    sViewsWithIds.put(R.id.rank_text, 11);
    sViewsWithIds.put(R.id.rank_icon, 12);
    sViewsWithIds.put(R.id.gender_text, 13);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  // 0x4: initial bind
  private long mDirtyFlags = -1;
  public FragmentSuperStarRankListItem01BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FragmentSuperStarRankListItem01BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed by position: view_0636 (slot 6) becomes nameText and user_avatar (slot 3)
    // becomes avatarImage.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (com.airbnb.lottie.LottieAnimationView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.TextView) bindings[11]
        , (com.jalvetor.mutter.view.RoundImageView) bindings[3]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[13]
        );
    // The root is held privately because the super call does not take slot 0.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the initial-bind bit, which executeBindings clears without binding anything.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Ids 6 and 9 match the ids the searched-group row uses for its bean and listener; any other
      // id returns false.
      if (6 == variableId) {
          setCurrentGiftRank((com.jalvetor.mutter.ui.home.bean.CurrentGiftRank) variable);
      }
      else if (9 == variableId) {
          setItemClickListener((ai.zile.app.base.adapter.ItemClickListener) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

      public void setCurrentGiftRank(@Nullable com.jalvetor.mutter.ui.home.bean.CurrentGiftRank CurrentGiftRank) {
          // No dirty bit or property notification follows, so observers of this property are not
          // told of the change.
          this.currentGiftRank = CurrentGiftRank;
      }

      public void setItemClickListener(@Nullable ai.zile.app.base.adapter.ItemClickListener ItemClickListener) {
          this.itemClickListener = ItemClickListener;
      }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }



  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags ends the pass and leaves nothing pending.
      mDirtyFlags = 0;
    }
  }
}
