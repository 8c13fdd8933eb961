/*
 * Builds the binding for dialog_gift_beneficiary. Four view ids map to slots 1 to 4 of a five-slot
 * array; those slots go to the superclass fields, and slot 0 stays as the root LinearLayout. The
 * dialog is the only variable. setVariable accepts it under id 4, and setDialog stores it, sets
 * its dirty bit and asks for a rebind. executeBindings clears the flags without updating any view.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.room.dialog.GiftBeneficiaryDialog;

/**
 * Binds the dialog_gift_beneficiary layout: finds its views by id for DialogGiftBeneficiaryBinding.
 */
public class DialogGiftBeneficiaryBindingImpl extends DialogGiftBeneficiaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index order here must match the casts in the private constructor: 1 ImageView, 2
        // RecyclerView, 3 and 4 TextView.
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.beneficiary_list, 2);
        sViewsWithIds.put(R.id.diamond, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogGiftBeneficiaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: slot 0 plus the four ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogGiftBeneficiaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Here the initial-binding bit is 0x2, because 0x1 belongs to the dialog. After
            // invalidateAll and then setDialog, the flags read 0x3.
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
        // Only id 4 maps to a variable. For any other id nothing is stored and false is returned.
        if (4 == variableId) {
            setDialog((GiftBeneficiaryDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDialog(@Nullable GiftBeneficiaryDialog dialog) {
        // The field is stored before the bit is set and the rebind is requested, so the pending
        // pass reads the new dialog.
        this.mDialog = dialog;
        synchronized(this) {
            // OR keeps bits that are already set; for example, 0x2 from invalidateAll becomes 0x3.
            // Two setDialog calls in a row still leave 0x1, since 0x1 OR 0x1 is 0x1.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on property 4, the same id that setVariable accepts, are told that the dialog
        // changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing every bit at once also drops the dialog bit, so hasPendingBindings stays
            // false until the next setDialog or invalidateAll.
            mDirtyFlags = 0;
        }
        // the layout binds no expressions: the screens set the views themselves
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
