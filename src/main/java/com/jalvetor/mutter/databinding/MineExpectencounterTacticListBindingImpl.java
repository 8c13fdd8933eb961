/*
 * Binds the tactic list screen: the back button and the manage text send clicks to the bound
 * TacticListActivity, which either finishes or opens tactic management. setActivity stores the
 * activity and sets bit 0x1, while executeBindings attaches the two click consumers only when the
 * full-invalidation bit 0x2 is set. onClick reads the activity at click time, so after a new
 * activity is bound, clicks reach it without the views being rebound.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.R;

public class MineExpectencounterTacticListBindingImpl extends MineExpectencounterTacticListBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids listed here fill slots 3 to 6; slot 0 is the root, and slots 1 and 2, the back
        // button and the manage text, have no entry in this map.
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.tv_valuation_input, 4);
        sViewsWithIds.put(R.id.placeholderView, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;
    @Nullable
    private final ViewClickConsumer mCallback2;

    public MineExpectencounterTacticListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus indices 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MineExpectencounterTacticListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (com.jalvetor.mutter.view.PagePlaceholderView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.backButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.manageText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickListener(this, 1);
        mCallback2 = new ViewClickListener(this, 2);
        // Comes after both consumers are built, so the first executeBindings can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit that executeBindings checks; 0x1 belongs to activity.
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
        // Only id 1, the activity, is accepted; any other id returns false.
        if (1 == variableId) {
            setActivity((com.jalvetor.mutter.mine.ui.expectencounter.TacticListActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.jalvetor.mutter.mine.ui.expectencounter.TacticListActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Sets only 0x1, which executeBindings ignores, so the rebind requested here leaves
            // the click consumers as they were.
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
            // Reads and clears the flags under the lock, so a bit that a concurrent setActivity
            // sets is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the constructor leaves the flags at 0x2, so backButton gets mCallback1 and
        // manageText gets mCallback2; after setActivity alone the flags are 0x1, and nothing is
        // attached again.
        if ((dirtyFlags & 0x2L) != 0) {
                ViewBindingAdapters.setOnClick(
            this.backButton,
            mCallback1
            );
                ViewBindingAdapters.setOnClick(
            this.manageText,
            mCallback2
            );
        }
    }
    // Listeners
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from the back button's consumer and 2 from the manage text's, as
        // attached in executeBindings.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // activity
        com.jalvetor.mutter.mine.ui.expectencounter.TacticListActivity activity = this.activity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // A click before any activity is bound does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.finish();
        }
                // The break keeps a back click from also opening tactic management.
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity
        com.jalvetor.mutter.mine.ui.expectencounter.TacticListActivity activity = this.activity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.openManageTactic();
        }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
