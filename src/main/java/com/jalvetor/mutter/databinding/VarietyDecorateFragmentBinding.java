/*
 * Base class for the decorate fragment binding. It holds the RecyclerView resolved by its subclass
 * and the VarietyDecorateFragment variable. The subclass implements setFragment, and getFragment
 * returns the stored fragment, or null before one is set.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.VarietyDecorateFragment;

public abstract class VarietyDecorateFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Set through setFragment, which in this binding only stores it.
   */
  @Bindable
  protected VarietyDecorateFragment fragment;

  protected VarietyDecorateFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setFragment(@Nullable VarietyDecorateFragment fragment);

    @Nullable
    public VarietyDecorateFragment getFragment() {
        return fragment;
    }
}
