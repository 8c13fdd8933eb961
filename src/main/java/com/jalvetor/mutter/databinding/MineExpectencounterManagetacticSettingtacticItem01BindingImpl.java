/*
 * Holds the views of a settings row inside a ConstraintLayout and accepts a settings bean and an
 * item click listener as binding variables. The static view map tells mapBindings which array slot
 * gets each view with an id. Slot 0 is the root, and the constructor passes slots 1 to 3 to the
 * superclass. The setters only store their variable, and executeBindings writes nothing to the
 * views, so the dirty flags serve only hasPendingBindings.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;

public class MineExpectencounterManagetacticSettingtacticItem01BindingImpl extends MineExpectencounterManagetacticSettingtacticItem01Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array that mapBindings builds; the three
        // entries fill indices 1 to 3, and index 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_0aba, 1);
        sViewsWithIds.put(R.id.countEdit, 2);
        sViewsWithIds.put(R.id.titleUnit, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MineExpectencounterManagetacticSettingtacticItem01BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 covers the root at index 0 plus the three ids mapped in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MineExpectencounterManagetacticSettingtacticItem01BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x4 and requests a rebind, so
        // hasPendingBindings stays true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the single bit used for a full invalidation; any nonzero value makes
                // hasPendingBindings report true.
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
        // Id 8 is settingItem and 9 is listener; any other id returns false and leaves the binding
        // unchanged.
        if (8 == variableId) {
            setSettingItem((com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.SettingTacticItem01Bean) variable);
        }
        else if (9 == variableId) {
            setListener((ai.zile.app.base.adapter.ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSettingItem(@Nullable com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.SettingTacticItem01Bean SettingItem) {
        // Only stores the bean: no dirty bit is set and no rebind is requested, and
        // executeBindings reads no variable.
        this.settingItem = SettingItem;
    }
    public void setListener(@Nullable ai.zile.app.base.adapter.ItemClickListener Listener) {
        this.listener = Listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout binds no expressions, so only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
