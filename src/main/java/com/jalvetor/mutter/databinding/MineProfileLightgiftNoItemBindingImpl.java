/*
 * Binds a gift entry, a click handler and another binding to a row: the entry's goods name is
 * shown as text, and a click on the root layout forwards the view, the entry and the other binding
 * to the handler. Each setter sets its own dirty bit (0x1 for the other binding, 0x2 for the
 * handler, 0x4 for the entry) and requests a rebind, while invalidateAll sets 0x8. executeBindings
 * passes the click listener to the root only on a full rebind, and it refreshes the text on 0x4 or
 * 0x8. The other binding is registered as observable field 0, so its change notifications also set
 * bit 0x1.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.BindingItemClickListener;
import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvetor.mutter.BR;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.bean.GiftWallPerInfo2;

public class MineProfileLightgiftNoItemBindingImpl extends MineProfileLightgiftNoItemBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids of views with no binding expression, mapped to their slots in the bindings array.
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.icon_image, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    @Nullable
    private final ViewClickConsumer mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MineProfileLightgiftNoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the length of the bindings array, for slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MineProfileLightgiftNoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields; field 0 is the other binding registered in
        // setIncludedBinding.
        super(bindingComponent, root, 1
                , (ImageView) bindings[3]
                , (TextView) bindings[1]
                , (View) bindings[2]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is the full-rebind bit and the only one that makes executeBindings set up
            // the click listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 10, 8 and 3 select the handler, the entry and the other binding; any other id
        // returns false.
        if (10 == variableId) {
            setClickHandler((BindingItemClickListener) variable);
        } else if (8 == variableId) {
            setGiftInfo((GiftWallPerInfo2) variable);
        } else if (3 == variableId) {
            setIncludedBinding((ViewDataBinding) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setIncludedBinding(@Nullable ViewDataBinding IncludedBinding) {
        // Registering under local field 0 replaces any binding observed before and routes this
        // one's later change notifications to onFieldChange.
        updateRegistration(0, IncludedBinding);
        this.includedBinding = IncludedBinding;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setGiftInfo(@Nullable GiftWallPerInfo2 GiftWallPerInfo2) {
        this.giftInfo = GiftWallPerInfo2;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setClickHandler(@Nullable BindingItemClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the other binding, is observed, so every other id returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeIncludedBinding((ViewDataBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeIncludedBinding(ViewDataBinding IncludedBinding, int fieldId) {
        // Only the catch-all notification sets bit 0x1 and returns true, which lets the base class
        // schedule a rebind; a change to a single property returns false and is dropped.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setter called during this pass sets new bits
            // for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        String giftInfoGoodsName = null;
        GiftWallPerInfo2 giftInfo = this.giftInfo;

        // 0xe covers the handler, entry and full bits, but the name is read only when 0xc (the
        // entry or full bit) is set; for a null entry it stays null.
        if ((dirtyFlags & 0xeL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {

                if (giftInfo != null) {
                    // read giftInfo.goodsName
                    giftInfoGoodsName = giftInfo.goodsName;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Set only on a full rebind, because the callback reads the handler when the click
            // happens, so a new handler needs no new listener.
            ViewBindingAdapters.setOnClick(this.mRootLayout, mCallback1);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.nameText, giftInfoGoodsName);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        BindingItemClickListener clickHandler = this.clickHandler;
        // giftInfo
        GiftWallPerInfo2 giftInfo = this.giftInfo;
        // includedBinding
        ViewDataBinding includedBinding = this.includedBinding;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;


        // All three values are read at click time rather than at binding time, so the latest ones
        // are used; the entry and the other binding may be null and are passed on as they are.
        clickHandlerJavaLangObjectNull = (clickHandler != null);
        // With a null handler the click is ignored.
        if (clickHandlerJavaLangObjectNull) {

            clickHandler.onItemBindingClick(callbackArg_0, giftInfo, includedBinding);
        }
    }
    /* flag mapping
        flag 0 (0x1L): includedBinding
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): giftInfo
        flag 3 (0x8L): null
    flag mapping end*/
}
