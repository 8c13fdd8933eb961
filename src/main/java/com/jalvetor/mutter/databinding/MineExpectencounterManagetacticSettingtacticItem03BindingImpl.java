/*
 * Binds the settings row declared in the abstract class: a click on titleText forwards the view,
 * the settings bean and the item binding to the BindingItemClickListener. Each setter stores its
 * variable, sets its dirty bit, notifies observers and requests a rebind, and setItemBinding also
 * observes the binding it receives as local field 0. executeBindings takes and clears the flags
 * under the lock and attaches the single click consumer only when the full-invalidation bit 0x8 is
 * set. Later variable changes therefore leave the views as they are.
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

public class MineExpectencounterManagetacticSettingtacticItem03BindingImpl extends MineExpectencounterManagetacticSettingtacticItem03Binding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only line1 is mapped, to slot 2; slot 1 is titleText, which has no entry here, and slot
        // 0 is the root.
        sViewsWithIds.put(R.id.line1, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;

    public MineExpectencounterManagetacticSettingtacticItem03BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, titleText and the line1 view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MineExpectencounterManagetacticSettingtacticItem03BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the observed item binding.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.titleText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickListener(this, 1);
        // Called after mCallback1 exists, so the rebind it requests can attach that consumer.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit that executeBindings checks; bits 0x1, 0x2 and 0x4 belong to
                // itemBinding, listener and settingItem.
                mDirtyFlags = 0x8L;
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
        // Id 10 is listener, 8 is settingItem and 3 is itemBinding; any other id returns false.
        if (10 == variableId) {
            setListener((ai.zile.app.base.adapter.BindingItemClickListener) variable);
        }
        else if (8 == variableId) {
            setSettingItem((com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.SettingTacticItem03Bean) variable);
        }
        else if (3 == variableId) {
            setItemBinding((androidx.databinding.ViewDataBinding) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSettingItem(@Nullable com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.SettingTacticItem03Bean SettingItem) {
        this.settingItem = SettingItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setListener(@Nullable ai.zile.app.base.adapter.BindingItemClickListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setItemBinding(@Nullable androidx.databinding.ViewDataBinding ItemBinding) {
        // Moves the observation to the new binding, so changes in a replaced binding no longer
        // reach onFieldChange.
        updateRegistration(0, ItemBinding);
        this.itemBinding = ItemBinding;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0 is observed, so any other id reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItemBinding((androidx.databinding.ViewDataBinding) object, fieldId);
    }
    private boolean onChangeItemBinding(androidx.databinding.ViewDataBinding ItemBinding, int fieldId) {
        // field id 0 means any property of the observed binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true asks the base class for a rebind, and that pass sets nothing on the
            // views unless bit 0x8 is also set.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags under the lock keeps a bit that a setter sets on another thread
            // for the next pass instead of clearing it here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the constructor's invalidateAll leaves the flags at 0x8, so titleText gets
        // mCallback1; a later setSettingItem leaves 0x4, and nothing is attached again.
        if ((dirtyFlags & 0x8L) != 0) {
                ViewBindingAdapters.setOnClick(
            this.titleText,
            mCallback1
            );
        }
    }
    // Listeners
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        ai.zile.app.base.adapter.BindingItemClickListener listener = this.listener;
        // settingItem
        com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.SettingTacticItem03Bean settingItem = this.settingItem;
        // itemBinding
        androidx.databinding.ViewDataBinding itemBinding = this.itemBinding;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // sourceId is not checked because mCallback1 is the only consumer; without a listener the
        // click is ignored, while a null settingItem or itemBinding is passed through.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            listener.onItemBindingClick(callbackArg_0, settingItem
                , itemBinding);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemBinding
        flag 1 (0x2L): listener
        flag 2 (0x4L): settingItem
        flag 3 (0x8L): null
    flag mapping end*/
}
