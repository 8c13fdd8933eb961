/*
 * Wires two clicks on the set-password layout to a PayPasswordDialog: the send-code view calls
 * onSendCodeClick, and an untagged text view calls submitPassword. The constructor maps nine
 * slots, which are the root, seven id'd views and that extra text view, then creates one
 * ViewClickListener per source. invalidateAll then schedules the pass that attaches them.
 * setDialog may arrive before or after that pass, because onClick reads the dialog only at tap
 * time.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword.dialog.PayPasswordDialog;

/**
 * Binds the mine_main_setting_setpassword layout: finds its views by id for MineMainSettingSetpasswordBinding and hands their clicks to the handlers its users set.
 */
public class MineMainSettingSetpasswordBindingImpl extends MineMainSettingSetpasswordBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id is mapped to the slot the constructor reads. For example, send_code goes to slot
        // 4, which becomes the sendCode field.
        sViewsWithIds.put(R.id.auth_code, 1);
        sViewsWithIds.put(R.id.password01, 2);
        sViewsWithIds.put(R.id.password02, 3);
        sViewsWithIds.put(R.id.send_code, 4);
        sViewsWithIds.put(R.id.tip2, 5);
        sViewsWithIds.put(R.id.tip3, 6);
        sViewsWithIds.put(R.id.tip4, 7);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView8;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;
    @Nullable
    private final ViewClickConsumer mCallback2;

    public MineMainSettingSetpasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root, 1 to 7 are the ids above, and 8 is a text view with no id
        // that is found by its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MineMainSettingSetpasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The text view in slot 8 has no public field; it is used only as the submit click source.
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 come back as sourceId and pick the branch in onClick.
        mCallback1 = new ViewClickListener(this, 1);
        mCallback2 = new ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x2, the initial-binding bit. Bit 0x1 belongs to the dialog.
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
        // Only id 4 is accepted, and it goes through setDialog so the dirty bit and notification
        // happen too. Any other id returns false.
        if (4 == variableId) {
            setDialog((PayPasswordDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDialog(@Nullable PayPasswordDialog dialog) {
        this.mDialog = dialog;
        synchronized(this) {
            // Sets bit 0x1. If the first pass has not run yet, the flags become 0x3 and that pass
            // still wires the clicks.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of property 4 that the dialog changed.
        notifyPropertyChanged(4);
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
        // Only the initial bit wires the listeners. Trace: after the constructor the flags are
        // 0x2, and setDialog makes them 0x3. The pass sees 0x3 & 0x2 != 0 and binds both views. A
        // later setDialog sets 0x1 alone, so the next pass binds nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.sendCode, mCallback1);
            ViewBindingAdapters.bindViewOnClick(this.mboundView8, mCallback2);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // With no dialog set, both clicks are dropped.
        PayPasswordDialog dialog = this.mDialog;
        if (dialog == null) {
            return;
        }
        // Any sourceId other than 1 or 2 falls through and does nothing.
        switch (sourceId) {
            case 1:
                dialog.onSendCodeClick();
                break;
            case 2:
                dialog.submitPassword();
                break;
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
