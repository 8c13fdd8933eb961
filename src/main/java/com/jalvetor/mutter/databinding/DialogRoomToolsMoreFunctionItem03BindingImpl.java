/*
 * Implements the second tool-list item binding, where no view content depends on the variables.
 * Both setters only store their values: they set no dirty bit and request no rebind.
 * executeBindings just clears the flags, so hasPendingBindings becomes false after the first pass,
 * which invalidateAll in the constructor requests.
 */
package com.jalvetor.mutter.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;

public class DialogRoomToolsMoreFunctionItem03BindingImpl extends DialogRoomToolsMoreFunctionItem03Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_dot, 1);
        // R.id.iv_dot goes to slot 1, which is passed as the icon. R.id.name_text goes to slot 2,
        // which is passed as the title.
        sViewsWithIds.put(R.id.name_text, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogRoomToolsMoreFunctionItem03BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 3 slots: the root LinearLayout in slot 0 and the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogRoomToolsMoreFunctionItem03BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 makes hasPendingBindings report true until executeBindings runs. No code
                // tests for this bit specifically.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for ids 9 and 6 even though neither value reaches a view. Any other id
        // returns false, telling the caller that this layout has no such variable.
        if (9 == variableId) {
            setPresenter((ai.zile.app.base.adapter.ItemClickListener) variable);
        }
        else if (6 == variableId) {
            setItem((com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setPresenter(@Nullable ai.zile.app.base.adapter.ItemClickListener Presenter) {
        // Only an assignment: the presenter can be read through getPresenter but triggers no
        // binding.
        this.presenter = Presenter;
    }
    public void setItem(@Nullable com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean Item) {
        this.item = Item;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound in this layout, only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
