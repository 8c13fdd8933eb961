/*
 * Binds the ID card screen so that its back button closes the bound IdCardActivity. The
 * constructor maps twelve view slots, creates one click callback and sets the full-rebind bit 0x2,
 * so the first executeBindings attaches that callback to backButton. setActivity stores the
 * activity and schedules a rebind. onClick reads the activity when tapped and calls finish on it,
 * doing nothing while it is null. The dirty bits are read and written only under the instance
 * lock.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.personalcenter.activity.IdCardActivity;
import com.jalvetor.mutter.R;

public class IdCardActivityBindingImpl extends IdCardActivityBinding
    implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slot 1 the backButton found by tag; these ids fill slots 2 to 11.
        // Example: R.id.checkbox goes to slot 9, which is passed to the base class as an
        // ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_layout, 2);
        sViewsWithIds.put(R.id.contentView, 3);
        sViewsWithIds.put(R.id.view_03cb, 4);
        sViewsWithIds.put(R.id.view_008c, 5);
        sViewsWithIds.put(R.id.view_03ca, 6);
        sViewsWithIds.put(R.id.view_008b, 7);
        sViewsWithIds.put(R.id.view_067b, 8);
        sViewsWithIds.put(R.id.checkbox, 9);
        sViewsWithIds.put(R.id.view_0d56, 10);
        sViewsWithIds.put(R.id.view_01f4, 11);
    }
    @NonNull private final ConstraintLayout mRoot;
    @Nullable private final ViewClickConsumer mCallback1;
    /**
     * Bit 0x1 marks the activity and 0x2 a full rebind. The constructor replaces the all-ones
     * start with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public IdCardActivityBindingImpl(
        @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve is the highest slot index, 11, plus one.
        this(
            bindingComponent,
            root,
            mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private IdCardActivityBindingImpl(
        DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
            bindingComponent,
            root,
            0,
            (TextView) bindings[7],
            (TextView) bindings[5],
            (RelativeLayout) bindings[2],
            (ImageView) bindings[9],
            (TextView) bindings[11],
            (ImageView) bindings[6],
            (TextView) bindings[4],
            (ImageView) bindings[1],
            (LinearLayout) bindings[8],
            (TextView) bindings[10],
            (TextView) bindings[3]);
        // Clears the tags that were used to locate slots 0 and 1.
        this.backButton.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickListener(this, 1);
        // Queues the first pass; backButton has no click listener from this binding until that
        // pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Only id 1 is accepted and any other id returns false. A value that is not an
        // IdCardActivity throws ClassCastException.
        if (1 == variableId) {
            setActivity((IdCardActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(
        @Nullable IdCardActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // executeBindings never acts on 0x1, so the stored activity takes effect at the next
            // tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // Clearing under the lock keeps bits from a concurrent setter for the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only on full rebinds, so setActivity alone does not reattach the listener.
            ViewBindingAdapters.bindViewOnClick(this.backButton, this.mCallback1);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Only one callback exists, so sourceId is ignored. finish is skipped when no activity has
        // been set.
        Activity activity = mActivity;
        boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.finish();
        }
    }
}
