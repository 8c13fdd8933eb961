/*
 * Binds a ranking screen's layout by mapping fifteen slots of views into the base class, with no
 * click callbacks and no values written to any view. setFragment only stores the fragment; it
 * marks no dirty bits and requests no rebind. executeBindings only clears the flags. The binding
 * therefore just holds view references and the fragment, and any content on these views has to be
 * set through the views passed to the base class.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;

public class FragmentSuperStarRankBindingImpl extends FragmentSuperStarRankBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 14 are all found by view id; slot 0 is the root FrameLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_0abe, 1);
    sViewsWithIds.put(R.id.imageView, 2);
    sViewsWithIds.put(R.id.second_image, 3);
    sViewsWithIds.put(R.id.view_01ae, 4);
    sViewsWithIds.put(R.id.description_edit, 5);
    sViewsWithIds.put(R.id.avatar_image, 6);
    sViewsWithIds.put(R.id.view_01ad, 7);
    sViewsWithIds.put(R.id.view_0777, 8);
    sViewsWithIds.put(R.id.view_0105, 9);
    sViewsWithIds.put(R.id.view_01af, 10);
    sViewsWithIds.put(R.id.view_0779, 11);
    sViewsWithIds.put(R.id.view_0abf, 12);
    sViewsWithIds.put(R.id.smartRefreshLayout, 13);
    sViewsWithIds.put(R.id.recyclerView, 14);
  }
  @NonNull
  private final FrameLayout mboundView0;

  // 0x2: initial bind
  private long mDirtyFlags = -1;
  public FragmentSuperStarRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 slots: the root plus fourteen views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private FragmentSuperStarRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed by position, so this order must match the base constructor's parameters;
    // for example, slot 6, avatar_image, is the first argument.
    super(bindingComponent, root, 0
        , (com.jalvetor.mutter.view.RoundImageView) bindings[6]
        , (com.jalvetor.mutter.view.RoundImageView) bindings[3]
        , (com.jalvetor.mutter.view.RoundImageView) bindings[9]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[13]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the initial-bind bit is set, and because executeBindings writes nothing, the rebind
        // just clears it.
        mDirtyFlags = 0x2L;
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
      // Id 5 is the only variable accepted; any other id returns false.
      if (5 == variableId) {
          setFragment((com.jalvetor.mutter.ui.home.fragment.rank.superstar.SuperStarRankFragment) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

      @Override
      public void setFragment(@Nullable com.jalvetor.mutter.ui.home.fragment.rank.superstar.SuperStarRankFragment Fragment) {
          // Stores the value only; no view depends on the fragment, so nothing needs rebinding.
          this.fragment = Fragment;
      }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }



  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing all bits makes hasPendingBindings report false after the pass.
      mDirtyFlags = 0;
    }
  }
}
