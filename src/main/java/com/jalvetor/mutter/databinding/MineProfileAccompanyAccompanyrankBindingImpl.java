/*
 * Binds the accompany rank screen by mapping five views into slots and attaching click listeners
 * to the back button and the rules text on a full rebind. Clicks are forwarded to the bound
 * activity: source 1 finishes it and source 2 calls showRules with the clicked view. The activity
 * is read when the click happens, so setActivity only records a dirty bit and requests a rebind.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank.AccompanyRankActivity;
import com.jalvetor.mutter.R;

public class MineProfileAccompanyAccompanyrankBindingImpl extends MineProfileAccompanyAccompanyrankBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 and 4 are found by id. Slots 0 to 2, the root, the back button and the rules
        // text, have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final ai.zile.app.base.binding.ViewClickConsumer ViewBindingAdapterBindViewOnClick;
    @Nullable
    private final ai.zile.app.base.binding.ViewClickConsumer ViewBindingAdapterBindViewOnClick1;
    // runtime flags
    private long databinding;

    public MineProfileAccompanyAccompanyrankBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 5 is the number of slots, 0 to 4.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }
    private MineProfileAccompanyAccompanyrankBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // backButton takes slot 1, rankList slot 4 (id recyclerView), rulesText slot 2 and
        // titleText slot 3 (id title).
        super(component, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // -1 holds every bit until invalidateAll leaves only 0x2.
        this.databinding = -1;
        // Tags are cleared on the back button, the root and the rules text. The two views found by
        // id keep theirs.
        this.backButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rulesText.setTag(null);
        setRootTag(root);
        // listeners
        ViewBindingAdapterBindViewOnClick = new com.jalvetor.mutter.click.ViewClickListener(this, 1);
        ViewBindingAdapterBindViewOnClick1 = new com.jalvetor.mutter.click.ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit, and 0x1 belongs to the activity variable.
                databinding = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (databinding != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is also the id setActivity reports. Other ids return false, and a value of the wrong
        // type throws ClassCastException.
        if (1 == variableId) {
            setActivity((com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank.AccompanyRankActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable AccompanyRankActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // No view depends on this bit. onClick picks up the new activity at its next click.
            databinding |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are zero local fields to observe, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long databinding = 0;
        // The bits are copied and reset together under the lock, so a setActivity call during the
        // pass counts toward the next one.
        synchronized(this) {
            databinding = this.databinding;
            this.databinding = 0;
        }
        // Example: after only setActivity the bits are 0x1, so the listeners from the first pass
        // are kept and none is reattached.
        if ((databinding & 0x2L) != 0) {
            ViewBindingAdapters.setClickListener(this.backButton , ViewBindingAdapterBindViewOnClick);
            ViewBindingAdapters.setClickListener(this.rulesText , ViewBindingAdapterBindViewOnClick1);
        }
    }

    // 1: back, 2: rules
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // A click before any activity is set, or with a number that has no case, does nothing.
        switch(sourceId) {
            case 1: {
                AccompanyRankActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.finish();
                }
                break;
            }
            case 2: {
                AccompanyRankActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    // The clicked view is passed along; with the wiring above it is rulesText.
                    activity.showRules(callbackArg_0);
                }
                break;
            }
        }
    }
}
