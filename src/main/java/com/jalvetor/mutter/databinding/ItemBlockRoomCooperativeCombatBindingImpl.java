/*
 * Binds a cooperative-combat row so that a tap anywhere on its root RelativeLayout passes the
 * row's combat bean to the listener. The constructor maps five slots and sets the full-rebind bit
 * 0x4, so the first executeBindings attaches the single click callback to the root. setListener
 * and setCombatBean store their value and schedule a rebind, and onClick reads both at tap time.
 * The dirty bits are only touched under the instance lock.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;
import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.room.bean.RoomCooperativeCombatBean;
import com.jalvetor.mutter.view.RoundImageView;

public class ItemBlockRoomCooperativeCombatBindingImpl extends ItemBlockRoomCooperativeCombatBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and these ids fill slots 1 to 4. Example: R.id.count_text is slot 1,
        // which the constructor passes last, so it becomes the base class's secondText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.count_text, 1);
        sViewsWithIds.put(R.id.first_image, 2);
        sViewsWithIds.put(R.id.second_image, 3);
        sViewsWithIds.put(R.id.first_text, 4);
    }
    @NonNull
    private final RelativeLayout mRoot;
    @Nullable
    private final ViewClickConsumer mCallback1;
    /**
     * Bit 0x1 marks the listener, 0x2 the combat bean and 0x4 a full rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemBlockRoomCooperativeCombatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five is the highest slot index, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemBlockRoomCooperativeCombatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor: slots 2, 3 and 4 become firstImage, secondImage
        // and firstText, and slot 1 becomes secondText.
        super(bindingComponent, root, 0, (RoundImageView) bindings[2], (RoundImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[1]);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Keeps only the bit that executeBindings acts on.
            mDirtyFlags = 0x4L;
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
        // Ids 9 and 6 match those the setters pass to notifyPropertyChanged. Other ids return
        // false, and a mistyped value throws ClassCastException.
        if (9 == variableId) {
            setListener((ItemClickListener) variable);
        } else if (6 == variableId) {
            setCombatBean((RoomCooperativeCombatBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(@Nullable ItemClickListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setCombatBean(@Nullable RoomCooperativeCombatBean CombatBean) {
        this.mCombatBean = CombatBean;
        synchronized (this) {
            // executeBindings never tests this bit; the bean reaches the listener only through
            // onClick.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps bits set by a concurrent setter for the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The whole row is the click target. It is attached only on full rebinds, not when a
            // setter alone triggers the pass.
            ViewBindingAdapters.bindViewOnClick(this.mRoot, this.mCallback1);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read at tap time. A null listener ignores the tap, and a null bean is forwarded
        // unchanged.
        ItemClickListener listener = mListener;
        RoomCooperativeCombatBean combatBean = mCombatBean;
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onItemClick(callbackArg_0, combatBean);
        }
    }
}
