/*
 * Connects the mine_union_input_personal_info layout to an InputPersonalInfoActivity so that a tap
 * on the TextView in slot 10 calls submitPersonalInfo. Construction maps the views into slots and
 * passes them to the superclass. It then wraps this object in one ViewClickListener and marks the
 * binding dirty, so the next executeBindings attaches that listener. The activity can be set
 * before or after that pass, because onClick reads it only at tap time.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.mine.ui.main.sub.union.InputPersonalInfoActivity;

/**
 * Binds the mine_union_input_personal_info layout: finds its views by id for MineUnionInputPersonalInfoBinding and hands their clicks to the handlers its users set.
 */
public class MineUnionInputPersonalInfoBindingImpl extends MineUnionInputPersonalInfoBinding implements ViewClickListener.ClickCallback {

    /**
     * No layout is included here, so sIncludes stays null. sViewsWithIds tells mapBindings which
     * slot each view with an id goes into.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each R.id maps to its slot index in the bindings array. For example, R.id.first_input
        // lands in slot 3, which the private constructor casts to EditText. Slots 0 and 10 are
        // absent because those views are found by their binding tags instead of by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_title, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.first_input, 3);
        sViewsWithIds.put(R.id.icon_image, 4);
        sViewsWithIds.put(R.id.second_input, 5);
        sViewsWithIds.put(R.id.label_text, 6);
        sViewsWithIds.put(R.id.first_divider, 7);
        sViewsWithIds.put(R.id.hint_text, 8);
        sViewsWithIds.put(R.id.second_divider, 9);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;

    public MineUnionInputPersonalInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count, covering indices 0 through 10, which mapBindings fills from the
        // view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MineUnionInputPersonalInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slots 1 to 9 in id order. The 0 is the observed field count,
        // which fits because onFieldChange never reacts to a field.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[2]
            , (EditText) bindings[3]
            , (ImageView) bindings[4]
            , (EditText) bindings[5]
            , (TextView) bindings[6]
            , (View) bindings[7]
            , (TextView) bindings[8]
            , (View) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        // setRootTag stores this binding on root, so a later lookup from that view returns it.
        setRootTag(root);
        // The 1 is the sourceId passed back to onClick; with a single callback, onClick ignores
        // it.
        mCallback1 = new ViewClickListener(this, 1);
        // This must run after mCallback1 is assigned, since the rebind it schedules attaches that
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This overwrites rather than ORs. Only bit 0x2, the one executeBindings checks, needs
            // to be set.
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
        // Only variable id 1 is accepted; any other id returns false so the caller knows nothing
        // was set.
        if (1 == variableId) {
            setActivity((InputPersonalInfoActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable InputPersonalInfoActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // Bit 0x1 marks the activity as changed, but executeBindings does not test it. No
            // listener is re-attached, and onClick still sees the new activity because it reads
            // the field when tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock means a setActivity racing with this
            // call leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the initial or a full invalidation (bit 0x2) attaches the click listener; after
        // that the listener stays on the view.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.mboundView10, mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The local copy keeps a concurrent setActivity(null) from landing between the check and
        // the call. With no activity set, a tap does nothing.
        InputPersonalInfoActivity activity = this.activity;
        if (activity != null) {
            activity.submitPersonalInfo();
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
