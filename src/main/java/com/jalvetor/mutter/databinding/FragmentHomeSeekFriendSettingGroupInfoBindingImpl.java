/*
 * Binds the group-settings screen. It maps seventeen slots of views, attaches five click callbacks
 * on the first bind, and routes each tap by source id to a method on the bound
 * SettingGroupInfoActivity. The activity is set through setActivity, or through setVariable with
 * id 1, and is read again inside onClick. Taps before it is set, or after it is set to null,
 * therefore do nothing. executeBindings acts only on the initial-bind bit, so the click wiring
 * happens once, and changing the activity never rebinds views.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;
import com.jalvetor.mutter.click.ViewClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;

public class FragmentHomeSeekFriendSettingGroupInfoBindingImpl extends FragmentHomeSeekFriendSettingGroupInfoBinding implements ViewClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 6 to 16 are found by view id; slots 0 to 5, which include the root and the private
    // text view at slot 3, have no entry here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.relative_layout, 6);
    sViewsWithIds.put(R.id.contentView, 7);
    sViewsWithIds.put(R.id.view_09dc, 8);
    sViewsWithIds.put(R.id.view_00f4, 9);
    sViewsWithIds.put(R.id.line1, 10);
    sViewsWithIds.put(R.id.view_09dd, 11);
    sViewsWithIds.put(R.id.view_00f5, 12);
    sViewsWithIds.put(R.id.view_063c, 13);
    sViewsWithIds.put(R.id.view_09de, 14);
    sViewsWithIds.put(R.id.view_00f6, 15);
    sViewsWithIds.put(R.id.line3, 16);
  }
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final TextView mboundView3;
  @Nullable
  private final ViewClickConsumer mCallback5;
  @Nullable
  private final ViewClickConsumer mCallback6;
  @Nullable
  private final ViewClickConsumer mCallback2;
  @Nullable
  private final ViewClickConsumer mCallback3;
  @Nullable
  private final ViewClickConsumer mCallback4;

  // 0x1: activity, 0x2: initial bind
  private long mDirtyFlags = -1;
  public FragmentHomeSeekFriendSettingGroupInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is the array size, one past the highest slot index, 16.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private FragmentHomeSeekFriendSettingGroupInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (com.jalvetor.mutter.view.RoundImageView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.view.View) bindings[10]
        , (android.view.View) bindings[13]
        , (android.view.View) bindings[16]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[7]
        );
    // The super call takes every slot except 0 and 3, so these two are held privately; slot 3 must
    // be kept because it receives a click callback.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.optionOneView.setTag(null);
    this.optionTwoView.setTag(null);
    this.saveView.setTag(null);
    this.closeView.setTag(null);
    setRootTag(root);
    // Each callback carries the source id that onClick switches on, and the field numbers differ
    // from the ids (mCallback5 has id 4), so follow the id, not the name.
    mCallback5 = new ViewClickListener(this, 4);
    mCallback6 = new ViewClickListener(this, 5);
    mCallback2 = new ViewClickListener(this, 1);
    mCallback3 = new ViewClickListener(this, 2);
    mCallback4 = new ViewClickListener(this, 3);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Leaves only the initial-bind bit, so the next executeBindings attaches all five
        // listeners again.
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
          setActivity((com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.SettingGroupInfoActivity) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

      @Override
      public void setActivity(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.SettingGroupInfoActivity Activity) {
          this.activity = Activity;
          synchronized(this) {
              // Bit 0x1 is set, but no binding reads it; the next tap reads the new activity
              // directly.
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
    // Example: a tap on saveView fires mCallback2, whose source id is 1, so onClick calls
    // activity.finish(); a tap on optionOneView carries id 5 and calls openSettingInfo(2).
    if ((dirtyFlags & 0x2L) != 0) {
        ViewBindingAdapters.bindViewOnClick(this.optionOneView, mCallback6);
        ViewBindingAdapters.bindViewOnClick(this.optionTwoView, mCallback3);
        ViewBindingAdapters.bindViewOnClick(this.saveView, mCallback2);
        ViewBindingAdapters.bindViewOnClick(this.mboundView3, mCallback4);
        ViewBindingAdapters.bindViewOnClick(this.closeView, mCallback5);
    }
  }

  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // Read once, so every case checks and uses the same reference.
    final  com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo.SettingGroupInfoActivity activity = this.activity;


    switch(sourceId) {
      // Ids 5 and 4 differ only in the argument: optionOneView passes 2 and closeView passes 1.
      case 5: {
        final  boolean androidxDatabindingViewDataBindingSafeUnboxActivityJavaLangObjectNull = (activity) != (null);
        if (androidxDatabindingViewDataBindingSafeUnboxActivityJavaLangObjectNull) {
          activity.openSettingInfo(2);
        }
        break;
      }
      case 4: {
        final  boolean androidxDatabindingViewDataBindingSafeUnboxActivityJavaLangObjectNull = (activity) != (null);
        if (androidxDatabindingViewDataBindingSafeUnboxActivityJavaLangObjectNull) {
          activity.openSettingInfo(1);
        }
        break;
      }
      // Id 2 comes from optionTwoView.
      case 2: {
        final  boolean androidxDatabindingViewDataBindingSafeUnboxActivityJavaLangObjectNull = (activity) != (null);
        if (androidxDatabindingViewDataBindingSafeUnboxActivityJavaLangObjectNull) {
          activity.chooseHeadPic();
        }
        break;
      }
      // Id 3 comes from the private text view at slot 3.
      case 3: {
        final  boolean androidxDatabindingViewDataBindingSafeUnboxActivityJavaLangObjectNull = (activity) != (null);
        if (androidxDatabindingViewDataBindingSafeUnboxActivityJavaLangObjectNull) {
          activity.dissolveClan();
        }
        break;
      }
      // Id 1 comes from saveView.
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
