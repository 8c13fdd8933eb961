/*
 * Binds the signature tip dialog layout by mapping six views into slots and attaching three click
 * listeners on a full rebind. Each click is routed by its source number to the bound dialog. Close
 * dismisses the dialog, while confirm and cancel call onSelected with 0 and 1. The dialog is read
 * from the field at click time, so setting it needs only a dirty bit and a rebind request, not new
 * listeners.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureTipDialog;
import com.jalvetor.mutter.R;

public class MineMainSignatureTipBindingImpl extends MineMainSignatureTipBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 4 and 5 are found by id. Slots 0 to 3, the root and the three buttons, have
        // no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.tv_valuation_input, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final ai.zile.app.base.binding.ViewClickConsumer ViewBindingAdapterBindViewOnClick;
    @Nullable
    private final ai.zile.app.base.binding.ViewClickConsumer ViewBindingAdapterBindViewOnClick1;
    @Nullable
    private final ai.zile.app.base.binding.ViewClickConsumer ViewBindingAdapterBindViewOnClick2;
    // runtime flags
    private long databinding;

    public MineMainSignatureTipBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 6 is the number of slots, 0 to 5.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }
    private MineMainSignatureTipBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // titleText takes slot 5, the view with id tv_valuation_input, and messageText takes slot
        // 4, the view with id title. Confirm, close and cancel take slots 2, 1 and 3.
        super(component, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // -1 marks every bit dirty until invalidateAll narrows it to 0x2.
        this.databinding = -1;
        // The three buttons and the root have their tags cleared. The two text views found by id
        // are left as they are.
        this.confirmButton.setTag(null);
        this.closeButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelButton.setTag(null);
        setRootTag(root);
        // listeners
        ViewBindingAdapterBindViewOnClick = new com.jalvetor.mutter.click.ViewClickListener(this, 2);
        ViewBindingAdapterBindViewOnClick1 = new com.jalvetor.mutter.click.ViewClickListener(this, 3);
        ViewBindingAdapterBindViewOnClick2 = new com.jalvetor.mutter.click.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidation bit here, because the only variable, the
                // dialog, uses 0x1.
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
        // 4 is the id setDialog also reports through notifyPropertyChanged. Other ids return
        // false, and a value of another type throws ClassCastException.
        if (4 == variableId) {
            setDialog((com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureTipDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable SignatureTipDialog dialog) {
        this.dialog = dialog;
        synchronized(this) {
            // executeBindings does not depend on this bit. It only keeps hasPendingBindings true
            // until the next pass.
            databinding |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was created with zero local fields, so nothing is observed and this never
        // requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long databinding = 0;
        // Taking and clearing the bits together under the lock keeps a setDialog call made during
        // the pass for the next one.
        synchronized(this) {
            databinding = this.databinding;
            this.databinding = 0;
        }
        // Listeners are attached only on a full invalidation. For example, after setDialog alone
        // the bits are 0x1 and nothing is reattached.
        if ((databinding & 0x2L) != 0) {
            ai.zile.app.base.binding.ViewBindingAdapters.setClickListener(this.confirmButton , ViewBindingAdapterBindViewOnClick);
            ai.zile.app.base.binding.ViewBindingAdapters.setClickListener(this.closeButton , ViewBindingAdapterBindViewOnClick2);
            ai.zile.app.base.binding.ViewBindingAdapters.setClickListener(this.cancelButton , ViewBindingAdapterBindViewOnClick1);
        }
    }

    // 1: close, 2: confirm, 3: cancel
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Example: cancelButton's listener was built with 3, so its click ends in onSelected(1). A
        // number with no case falls through the switch and does nothing.
        switch(sourceId) {
            case 1: {
                SignatureTipDialog dialog = this.dialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;

                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {
                    // Every case skips its call when no dialog is bound yet.
                    dialog.dismiss();
                }
                break;
            }
            case 2: {
                SignatureTipDialog dialog = this.dialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;

                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {
                    // The confirm path selects 0, and the cancel path below selects 1.
                    dialog.onSelected(0);
                }
                break;
            }
            case 3: {
                SignatureTipDialog dialog = this.dialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;

                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {
                    dialog.onSelected(1);
                }
                break;
            }
        }
    }
}
