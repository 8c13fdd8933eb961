/*
 * Routes taps on three TextViews of the qr_code_dialog layout, in slots 6, 7 and 8, to a
 * RoomQrCodeDialog. They call giftToMicUsers, requestPermissionAndSave and closeWithConfirm. Each
 * TextView gets its own ViewClickListener numbered 1 to 3, and the first executeBindings after
 * construction attaches them. onClick maps the number back to a method on whatever dialog setView
 * last stored.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.room.dialog.RoomQrCodeDialog;

/**
 * Binds the qr_code_dialog layout: finds its views by id for QrCodeDialogBinding and hands their clicks to the handlers its users set.
 */
public class QrCodeDialogBindingImpl extends QrCodeDialogBinding implements ViewClickListener.ClickCallback {

    /**
     * No layout is included; the ids below map to slots 1 to 5.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 6 to 8 are not in this map because those views are found by binding tags
        // instead of ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl01, 1);
        sViewsWithIds.put(R.id.cl02, 2);
        sViewsWithIds.put(R.id.iv_gift, 3);
        sViewsWithIds.put(R.id.iv_qr_code, 4);
        sViewsWithIds.put(R.id.present_name, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;
    @Nullable
    private final ViewClickConsumer mCallback2;
    @Nullable
    private final ViewClickConsumer mCallback3;

    public QrCodeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private QrCodeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (View) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            );
        // Each tagged view's binding tag is cleared once mapBindings has placed it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // The numbers must match onClick's cases. As executeBindings pairs them, 1 goes with slot
        // 6, 2 with slot 7 and 3 with slot 8.
        mCallback1 = new ViewClickListener(this, 1);
        mCallback2 = new ViewClickListener(this, 2);
        mCallback3 = new ViewClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x2 so the next pass attaches all three listeners.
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
        // No id is accepted here, so the dialog can only be set through setView.
        return false;
    }

    public void setView(@Nullable RoomQrCodeDialog view) {
        this.mView = view;
        synchronized(this) {
            // Bit 0x1 marks the change, but executeBindings does not check it. None is needed,
            // since onClick reads mView when tapped.
            mDirtyFlags |= 0x1L;
        }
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
            // The snapshot and reset happen under the lock, so a bit set during this pass waits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on bit 0x2, so a later setView alone does not re-attach
        // them.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.mboundView6, mCallback1);
            ViewBindingAdapters.bindViewOnClick(this.mboundView7, mCallback2);
            ViewBindingAdapters.bindViewOnClick(this.mboundView8, mCallback3);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // mView is read once into a local so all of onClick sees one dialog; if it is null, the
        // tap is dropped.
        RoomQrCodeDialog view = this.mView;
        if (view == null) {
            return;
        }
        // For example, tapping mboundView7 fires mCallback2, giving sourceId 2, which calls
        // requestPermissionAndSave. Unknown ids fall through with no effect.
        switch (sourceId) {
            case 1:
                view.giftToMicUsers();
                break;
            case 2:
                view.requestPermissionAndSave();
                break;
            case 3:
                view.closeWithConfirm();
                break;
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
