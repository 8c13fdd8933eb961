/*
 * Hooks two clicks on the accompany profile layout to an AccompanyActivity. A tap on the accompany
 * view calls loadAccompanyTimes, and a tap on an untagged text view calls openAccompanyRank. The
 * constructor maps twenty-one slots, which are the root, nineteen id'd views and that text view,
 * then builds one ViewClickListener per source and calls invalidateAll. The first executeBindings
 * attaches both listeners. Because onClick reads mHandler at tap time, setHandler can come before
 * or after that pass.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity;

/**
 * Binds the mine_profile_accompany layout: finds its views by id for MineProfileAccompanyBinding and hands their clicks to the handlers its users set.
 */
public class MineProfileAccompanyBindingImpl extends MineProfileAccompanyBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow this list, so cl_rich_man01 is slot 1 and value_rich_man03 is slot 19.
        // Adding an id means shifting the slot count and every later cast.
        sViewsWithIds.put(R.id.cl_rich_man01, 1);
        sViewsWithIds.put(R.id.cl_rich_man02, 2);
        sViewsWithIds.put(R.id.cl_rich_man03, 3);
        sViewsWithIds.put(R.id.iv_rich_man01, 4);
        sViewsWithIds.put(R.id.iv_rich_man02, 5);
        sViewsWithIds.put(R.id.iv_rich_man03, 6);
        sViewsWithIds.put(R.id.tv01, 7);
        sViewsWithIds.put(R.id.accompany, 8);
        sViewsWithIds.put(R.id.accompany_value, 9);
        sViewsWithIds.put(R.id.name_rich_man01, 10);
        sViewsWithIds.put(R.id.name_rich_man02, 11);
        sViewsWithIds.put(R.id.name_rich_man03, 12);
        sViewsWithIds.put(R.id.recycler_view, 13);
        sViewsWithIds.put(R.id.tip4, 14);
        sViewsWithIds.put(R.id.tip5, 15);
        sViewsWithIds.put(R.id.user_avatar, 16);
        sViewsWithIds.put(R.id.value_rich_man01, 17);
        sViewsWithIds.put(R.id.value_rich_man02, 18);
        sViewsWithIds.put(R.id.value_rich_man03, 19);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView20;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;
    @Nullable
    private final ViewClickConsumer mCallback2;

    public MineProfileAccompanyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-one slots: 0 is the root, 1 to 19 are the ids above, and 20 is a text view with
        // no id found by its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private MineProfileAccompanyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (RecyclerView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (ImageView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 20 gets no public field; it serves only as the second click source.
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        setRootTag(root);
        // These ids come back as sourceId: 1 for the accompany view and 2 for the slot-20 text
        // view.
        mCallback1 = new ViewClickListener(this, 1);
        mCallback2 = new ViewClickListener(this, 2);
        // Leaves the flags at 0x2, so the first pass wires both clicks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the initial binding; bit 0x1 is the handler.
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
        // Returns false for every id, so a handler passed through setVariable is not stored; only
        // setHandler stores it.
        return false;
    }

    public void setHandler(@Nullable AccompanyActivity handler) {
        this.mHandler = handler;
        synchronized(this) {
            // Sets bit 0x1 only. executeBindings never tests that bit, so this rebind changes
            // nothing on screen.
            mDirtyFlags |= 0x1L;
        }
        // Schedules a pass. The listeners attached earlier already read the new handler on the
        // next tap.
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
        // Trace: constructor flags are 0x2, and setHandler makes them 0x3. The pass sees 0x3 & 0x2
        // != 0 and binds both views. A later setHandler leaves 0x1, and 0x1 & 0x2 is 0, so nothing
        // is rebound.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.accompany, mCallback1);
            ViewBindingAdapters.bindViewOnClick(this.mboundView20, mCallback2);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Taken into a local once so the check and the call use the same handler. With no handler,
        // the tap is dropped.
        AccompanyActivity handler = this.mHandler;
        if (handler == null) {
            return;
        }
        // A sourceId other than 1 or 2 matches no case and does nothing.
        switch (sourceId) {
            case 1:
                handler.loadAccompanyTimes();
                break;
            case 2:
                handler.openAccompanyRank();
                break;
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
