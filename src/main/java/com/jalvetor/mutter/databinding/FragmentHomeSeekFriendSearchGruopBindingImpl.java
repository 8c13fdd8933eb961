/*
 * Turns an inflated group search layout into a binding and routes the clear button's click to the
 * activity. mapBindings fills an 11-slot array from the static id table. The constructor passes
 * slots 1 to 10 to the parent fields and creates one click callback. The first executeBindings,
 * set off by the 0x2 bit from invalidateAll, attaches that callback to clearButton. A later click
 * reaches onClick, which calls clearSearchInput on whatever activity is set at that moment.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.SearchGroupActivity;
import com.jalvetor.mutter.view.PagePlaceholderView;

/**
 * Binds the fragment_home_seek_friend_search_gruop layout: finds its views by id for FragmentHomeSeekFriendSearchGruopBinding and hands their clicks to the handlers its users set.
 */
public class FragmentHomeSeekFriendSearchGruopBindingImpl extends FragmentHomeSeekFriendSearchGruopBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the casts in the private constructor; slot 2, clear_button, becomes
        // clearButton, the only view given a click handler.
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.clear_button, 2);
        sViewsWithIds.put(R.id.count_text, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
        sViewsWithIds.put(R.id.m_view_loading, 5);
        sViewsWithIds.put(R.id.name_text, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.search_clan_bean, 8);
        sViewsWithIds.put(R.id.search_input, 9);
        sViewsWithIds.put(R.id.time_text, 10);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;

    public FragmentHomeSeekFriendSearchGruopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: slot 0 for the root LinearLayout plus the ten ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentHomeSeekFriendSearchGruopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[3]
            , (PagePlaceholderView) bindings[4]
            , (ProgressBar) bindings[5]
            , (TextView) bindings[6]
            , (RecyclerView) bindings[7]
            , (View) bindings[8]
            , (EditText) bindings[9]
            , (TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag and then calling setRootTag leaves this binding stored on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Built with this binding as its target and source id 1. onClick has only this one source,
        // so it never checks the id.
        mCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the initial-binding bit, so the next pass reattaches the click handler to
            // clearButton.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 maps to the activity; other ids return false, so the caller knows the
        // layout does not declare them.
        if (1 == variableId) {
            setActivity((SearchGroupActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable SearchGroupActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Bit 0x1 marks the activity as changed, although executeBindings tests only 0x2.
            // onClick reads mActivity directly, so clicks see the new value without a rebind.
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
            // Taking and zeroing the flags in one locked step keeps a bit set by a concurrent
            // setter for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.clearButton, mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read into a local so the null check and the call use the same activity.
        SearchGroupActivity activity = this.mActivity;
        if (activity != null) {
            activity.clearSearchInput();
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
