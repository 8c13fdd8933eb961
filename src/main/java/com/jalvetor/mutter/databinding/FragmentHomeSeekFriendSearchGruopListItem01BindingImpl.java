/*
 * Binds one searched-group row. It maps the inflated row's views into the base class, wires one
 * click callback onto the root layout, and forwards each tap to the item listener together with
 * the row's SearchClanBean. The setters record the listener and bean and mark dirty bits, and
 * executeBindings consumes those bits on the next rebind. onClick reads the current fields at tap
 * time, so a bean or listener swapped after binding is used by the next tap without any view
 * update.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentHomeSeekFriendSearchGruopListItem01BindingImpl extends FragmentHomeSeekFriendSearchGruopListItem01Binding implements ViewClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 4 are found by view id; slot 0 holds the root layout, which the constructor
    // passes on as rootLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar_image, 1);
    sViewsWithIds.put(R.id.count_text, 2);
    sViewsWithIds.put(R.id.name_text, 3);
    sViewsWithIds.put(R.id.time_text, 4);
  }
  @Nullable
  private final ViewClickConsumer mCallback1;

  // 0x1: itemClickListener, 0x2: searchClanBean, 0x4: initial bind
  private long mDirtyFlags = -1;
  public FragmentHomeSeekFriendSearchGruopListItem01BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentHomeSeekFriendSearchGruopListItem01BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed by position, so name_text (slot 3) becomes nameText and count_text (slot 2)
    // becomes countText; changing sViewsWithIds means changing these indexes too.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (com.jalvetor.mutter.view.RoundImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Source id 1 is ignored by onClick, so any click on this row lands in the
    // same handler.
    mCallback1 = new ViewClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so only the initial-bind bit remains, and that bit is the only
        // one executeBindings acts on.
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
      if (9 == variableId) {
          setItemClickListener((ai.zile.app.base.adapter.ItemClickListener) variable);
      }
      else if (6 == variableId) {
          setSearchClanBean((com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

      public void setItemClickListener(@Nullable ai.zile.app.base.adapter.ItemClickListener ItemClickListener) {
          this.itemClickListener = ItemClickListener;
          synchronized(this) {
              // Bit 0x1 is recorded, but executeBindings only checks 0x4, so the new listener
              // takes effect at the next tap rather than through a rebind.
              mDirtyFlags |= 0x1L;
          }
          notifyPropertyChanged(9);
          super.requestRebind();
      }

      public void setSearchClanBean(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean SearchClanBean) {
          this.searchClanBean = SearchClanBean;
          synchronized(this) {
              mDirtyFlags |= 0x2L;
          }
          notifyPropertyChanged(6);
          super.requestRebind();
      }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }



  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags under the lock, so a setter that runs during this pass leaves
      // its bit for the next pass instead of losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x4L) != 0) {
        ViewBindingAdapters.bindViewOnClick(this.rootLayout, mCallback1);
    }
  }

  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // Copies both fields to locals once, so the null check and the call see the same listener; a
    // null bean is still passed through to the listener.
    final  com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean searchClanBean = this.searchClanBean;
      final  ai.zile.app.base.adapter.ItemClickListener itemClickListener = this.itemClickListener;
      final  boolean androidDatabindingAdaptersCommonBindingAdapterItemClickJavaLangObjectNull = (itemClickListener) != (null);
      if (androidDatabindingAdaptersCommonBindingAdapterItemClickJavaLangObjectNull) {
          itemClickListener.onItemClick(callbackArg_0, searchClanBean);
      }
  }
}
