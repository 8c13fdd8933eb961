/*
 * Binds the info editing screen. It maps eight slots of views, attaches click callbacks to
 * leftImage, rightImage and titleText on the first bind, and routes each tap by source id to the
 * bound SettingInfoActivity. setActivity stores the activity and marks it dirty, but
 * executeBindings acts only on the initial-bind bit. Views are therefore wired once, and the
 * activity is read at tap time. Until an activity is set, or after it is set to null, taps have no
 * effect.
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

public class FragmentHomeSeekFriendSettingInfoBindingImpl extends FragmentHomeSeekFriendSettingInfoBinding implements ViewClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 4 to 7 are found by view id. Slots 0 to 3 have no entry here; the constructor reads
    // the root from slot 0 and the three click targets from slots 1 to 3.
    sViewsWithIds.put(R.id.relative_layout, 4);
    sViewsWithIds.put(R.id.contentView, 5);
    sViewsWithIds.put(R.id.count_text, 6);
    sViewsWithIds.put(R.id.description_edit, 7);
  }
  @NonNull
  private final ConstraintLayout mboundView0;
    @Nullable
    private final ViewClickConsumer mCallback3;
    @Nullable
    private final ViewClickConsumer mCallback1;
    @Nullable
    private final ViewClickConsumer mCallback2;

  // 0x1: activity, 0x2: initial bind
  private long mDirtyFlags = -1;
  public FragmentHomeSeekFriendSettingInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentHomeSeekFriendSettingInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go by position, not by id name: count_text (slot 6) becomes nameEdit and contentView
    // (slot 5) becomes subtitleText.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        );
    this.leftImage.setTag(null);
    this.rightImage.setTag(null);
    // Slot 0 is held privately because the super call does not take it.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // Source ids do not follow the field numbers: mCallback1 has id 3, mCallback2 has id 1 and
    // mCallback3 has id 2.
    mCallback3 = new ViewClickListener(this, 2);
    mCallback1 = new ViewClickListener(this, 3);
    mCallback2 = new ViewClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the initial-bind bit survives, and it is the one executeBindings checks.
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
      if (1 == variableId) {
          setActivity((com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo.SettingInfoActivity) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

      @Override
      public void setActivity(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo.SettingInfoActivity Activity) {
          this.activity = Activity;
          synchronized(this) {
              // Bit 0x1 is set, but no binding reads it, so the rebind changes no view.
              mDirtyFlags |= 0x1L;
          }
          notifyPropertyChanged(1);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: a tap on rightImage fires mCallback2 with id 1, so onClick calls finish();
    // titleText fires id 2 and calls onRightClick(); leftImage fires id 3 and calls onLeftClick().
    if ((dirtyFlags & 0x2L) != 0) {
        ViewBindingAdapters.bindViewOnClick(this.leftImage, mCallback1);
        ViewBindingAdapters.bindViewOnClick(this.rightImage, mCallback2);
        ViewBindingAdapters.bindViewOnClick(this.titleText, mCallback3);
    }
  }

  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // Read once, so each case checks and calls the same reference.
    final  com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.sub.setinfo.SettingInfoActivity activity = this.activity;


    switch(sourceId) {
      case 3: {
        final  boolean androidxDatabindingViewDataBindingSafeUnboxActivityJavaLangObjectNull = (activity) != (null);
        if (androidxDatabindingViewDataBindingSafeUnboxActivityJavaLangObjectNull) {
          activity.onLeftClick();
        }
        break;
      }
      case 2: {
        final  boolean androidxDatabindingViewDataBindingSafeUnboxActivityJavaLangObjectNull = (activity) != (null);
        if (androidxDatabindingViewDataBindingSafeUnboxActivityJavaLangObjectNull) {
          activity.onRightClick();
        }
        break;
      }
      case 1: {
        final  boolean androidxDatabindingViewDataBindingSafeUnboxActivityJavaLangObjectNull = (activity) != (null);
        if (androidxDatabindingViewDataBindingSafeUnboxActivityJavaLangObjectNull) {
          activity.finish();
        }
        break;
      }
    }
  }
}
