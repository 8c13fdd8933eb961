/*
 * Implements the help dialog binding and serves as the click callback for one tagged text view.
 * The constructor maps the root, the id'd icon and the TextView into three slots, builds a
 * ViewClickListener on this object and requests a first bind. Three bits in a lock-guarded long
 * track state: 0x1 gift info, 0x2 presenter and 0x4 the initial bind. executeBindings attaches the
 * listener only when 0x4 is set. A click is passed to sendGift on the presenter stored at that
 * moment.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2;
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.dialog.GiftHelpDialog;

/**
 * Binds the mine_profile_custom_gift_help_dialog layout: finds its views by id for MineProfileCustomGiftHelpDialogBinding and hands their clicks to the handlers its users set.
 */
public class MineProfileCustomGiftHelpDialogBindingImpl extends MineProfileCustomGiftHelpDialogBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The icon is the only view with an id; the TextView in slot 2 is located by its binding
        // tag.
        sViewsWithIds.put(R.id.icon_image, 1);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The clickable view. Its listener is attached in executeBindings, not in the constructor.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;

    public MineProfileCustomGiftHelpDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, the icon and the tagged TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MineProfileCustomGiftHelpDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so the first bind has a listener to attach.
        mCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the highest of the three bits. Assigning it replaces any pending 0x1 or 0x2.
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
        // Only id 9, the presenter, is routed here, so setGiftInfo has to be called directly. Any
        // other id returns false.
        if (9 == variableId) {
            setPresenter((GiftHelpDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGiftInfo(@Nullable GiftWallPerInfo2 giftInfo) {
        this.mGiftInfo = giftInfo;
        synchronized(this) {
            // Marks bit 0x1. Since executeBindings only tests 0x4, this leads to a bind that
            // writes nothing to the views.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setPresenter(@Nullable GiftHelpDialog presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of property 9 that the presenter changed; setGiftInfo sends no such
        // notice.
        notifyPropertyChanged(9);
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
        // Example: the flags are 0x4 after construction, so the listener is attached. A later
        // setPresenter leaves the flags at 0x2; 0x2 & 0x4 is 0, so the listener stays as it was
        // and reads the new presenter at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.mboundView2, mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Taken once into a local so the check and the call see the same presenter. A tap with no
        // presenter set is ignored.
        GiftHelpDialog presenter = this.mPresenter;
        if (presenter != null) {
            presenter.sendGift();
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
