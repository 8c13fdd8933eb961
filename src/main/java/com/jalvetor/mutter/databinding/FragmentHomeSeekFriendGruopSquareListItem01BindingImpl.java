/*
 * Turns an inflated group-square row into a binding. The static id table tells mapBindings which
 * child view goes in which array slot, and the private constructor hands slots 1 to 9 to the
 * parent fields. executeBindings wires clicks on the row root and on the join view to one shared
 * callback. A click then runs onClick, which passes the clicked view and the current bean to the
 * listener set through setListener. mDirtyFlags, guarded by synchronized(this), records whether
 * that one-time click wiring is still pending.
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
import ai.zile.app.base.adapter.ItemClickListener;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean;

/**
 * Binds the fragment_home_seek_friend_gruop_square_list_item_01 layout: finds its views by id for FragmentHomeSeekFriendGruopSquareListItem01Binding and hands their clicks to the handlers its users set.
 */
public class FragmentHomeSeekFriendGruopSquareListItem01BindingImpl extends FragmentHomeSeekFriendGruopSquareListItem01Binding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must line up with the casts in the private constructor; for example, slot
        // 5, tv_btn_joinorwithdraw, becomes the join field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.description, 1);
        sViewsWithIds.put(R.id.img_hat, 2);
        sViewsWithIds.put(R.id.img_head, 3);
        sViewsWithIds.put(R.id.img_level, 4);
        sViewsWithIds.put(R.id.tv_btn_joinorwithdraw, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.rank_index, 7);
        sViewsWithIds.put(R.id.slogan, 8);
        sViewsWithIds.put(R.id.tv_rank, 9);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;
    // variables
    @Nullable
    private ItemClickListener mListener;

    public FragmentHomeSeekFriendGruopSquareListItem01BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: slot 0 for the root LinearLayout plus the nine ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentHomeSeekFriendGruopSquareListItem01BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag and then calling setRootTag leaves this binding stored on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The one callback for both clickable views, built with this binding as its target and
        // source id 1. onClick ignores the id.
        mCallback1 = new ViewClickListener(this, 1);
        // Replaces the field's all-ones start value with only the initial-binding bit 0x2, so the
        // first executeBindings installs the click handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 6 sets the bean and id 9 sets the listener. Any other id returns false,
        // which tells the caller that this layout does not declare that variable.
        if (6 == variableId) {
            setBean((SearchClanBean) variable);
        } else if (9 == variableId) {
            setListener((ItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBean(@Nullable SearchClanBean bean) {
        this.mBean = bean;
        synchronized(this) {
            // Bit 0x1 marks the bean as changed. executeBindings binds nothing from the bean, so
            // this rebind only clears the flags again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setListener(@Nullable ItemClickListener listener) {
        // Sets no dirty bit. onClick reads mListener when the click happens, so a new listener
        // takes effect at once.
        this.mListener = listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and zeroed in one locked step, so a bit set meanwhile by a setter is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2, so the handlers are reattached after a full invalidation
        // and not on every setBean.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.mboundView0, mCallback1);
            ViewBindingAdapters.bindViewOnClick(this.join, mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The listener is copied to a local so the null check and the call see the same object.
        // With no listener set, a click does nothing.
        ItemClickListener listener = this.mListener;
        if (listener != null) {
            listener.onItemClick(callbackArg_0, mBean);
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
