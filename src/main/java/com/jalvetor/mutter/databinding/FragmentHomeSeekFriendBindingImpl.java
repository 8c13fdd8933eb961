/*
 * Connects the seek friend home layout to a HomeSeekFriendFragment by wiring six buttons to
 * fragment methods. The constructor maps 15 views under a CoordinatorLayout root, clears the tags
 * on the root and the six buttons, and creates six ViewClickListener callbacks numbered 1 to 6. It
 * then calls invalidateAll so that executeBindings attaches them. Each tap lands in onClick, which
 * reads mFragment at that moment and, if one is set, calls the fragment method chosen by the
 * number. setFragment and setVariable with id 5 only swap the fragment and queue a rebind; the
 * listeners stay attached.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;

public class FragmentHomeSeekFriendBindingImpl extends FragmentHomeSeekFriendBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 7 to 14. Slots 0 to 6 are the root and the six buttons, found by
        // tag, giving the 15 passed to mapBindings.
        sViewsWithIds.put(R.id.view_00f3, 7);
        sViewsWithIds.put(R.id.view_01e8, 8);
        sViewsWithIds.put(R.id.view_01c3, 9);
        sViewsWithIds.put(R.id.view_09dc, 10);
        sViewsWithIds.put(R.id.view_0427, 11);
        sViewsWithIds.put(R.id.view_09c1, 12);
        sViewsWithIds.put(R.id.smartRefreshLayout, 13);
        sViewsWithIds.put(R.id.recyclerView, 14);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback3;
    @Nullable
    private final ViewClickConsumer mCallback4;
    @Nullable
    private final ViewClickConsumer mCallback1;
    @Nullable
    private final ViewClickConsumer mCallback2;
    @Nullable
    private final ViewClickConsumer mCallback5;
    @Nullable
    private final ViewClickConsumer mCallback6;

    public FragmentHomeSeekFriendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentHomeSeekFriendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class field order, so the slot numbers jump about. A view
        // whose type differs from its cast fails here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[10]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[13]
            );
        // Each button, and the root below, has the tag mapBindings used cleared once it has been
        // mapped.
        this.refreshButton.setTag(null);
        this.quickMatchButton.setTag(null);
        this.searchButton.setTag(null);
        this.groupSquareButton.setTag(null);
        this.chatMatchButton.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sexFilterButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ViewClickListener(this, 5);
        mCallback6 = new ViewClickListener(this, 6);
        mCallback3 = new ViewClickListener(this, 3);
        mCallback4 = new ViewClickListener(this, 4);
        mCallback1 = new ViewClickListener(this, 1);
        mCallback2 = new ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 means the next pass reattaches all six listeners.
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
        // 5 matches the id that setFragment passes to notifyPropertyChanged. A value that is not a
        // HomeSeekFriendFragment throws a ClassCastException.
        if (5 == variableId) {
            setFragment((com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x1 has no branch in executeBindings; it only keeps hasPendingBindings true until
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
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
            // The flags are copied and zeroed together under the lock, so a concurrent setFragment
            // is seen by the next pass.
            mDirtyFlags = 0;
        }
        // Mapping: searchButton is 1 (onSearchClick), quickMatchButton 2 (requestQuickMatch),
        // chatMatchButton 3 (onChatMatchClick), groupSquareButton 4 (openGroupSquare),
        // refreshButton 5 (refreshData) and sexFilterButton 6 (showSexFilterPopup).
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.setOnClick(this.refreshButton, mCallback5);
            ViewBindingAdapters.setOnClick(this.quickMatchButton, mCallback2);
            ViewBindingAdapters.setOnClick(this.searchButton, mCallback1);
            ViewBindingAdapters.setOnClick(this.groupSquareButton, mCallback4);
            ViewBindingAdapters.setOnClick(this.chatMatchButton, mCallback3);
            ViewBindingAdapters.setOnClick(this.sexFilterButton, mCallback6);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Cases 1 to 6 each repeat the same read and null check before one fragment call; any
        // other id matches no case and has no effect.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // fragment
                com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                // With no fragment set, the search tap is ignored, and the same holds in every
                // case below.
                if (fragmentJavaLangObjectNull) {


                    fragment.onSearchClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment
                com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // Runs only while a fragment is bound. Repeated taps each call
                    // requestQuickMatch again, since nothing here blocks a second tap.
                    fragment.requestQuickMatch();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // fragment
                com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onChatMatchClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // fragment
                com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.openGroupSquare();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // fragment
                com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // refreshData is only reached through refreshButton, source 5.
                    fragment.refreshData();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // fragment
                com.jalvetor.mutter.ui.home.fragment.seekfriend.HomeSeekFriendFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    // sexFilterButton, source 6, is the last case; each case ends with a break, so
                    // no case runs into the next.
                    fragment.showSexFilterPopup();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
