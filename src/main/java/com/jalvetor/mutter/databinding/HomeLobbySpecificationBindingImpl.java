/*
 * Binds a screen layout whose back and confirm buttons both close the bound AccompanyActivity. The
 * constructor maps ten view slots, creates callbacks 1 and 2 and sets the full-rebind bit 0x2. The
 * first executeBindings then attaches callback 1 to backButton and callback 2 to confirmButton.
 * setActivity stores the activity and schedules a rebind, and onClick reads it at tap time, so a
 * tap before any activity is set does nothing. The dirty bits are touched only under the instance
 * lock.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity;

public class HomeLobbySpecificationBindingImpl extends HomeLobbySpecificationBinding
    implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 and 2 are backButton and confirmButton, found by tag, and slot 0 is the root
        // lobbyContainer. Example: R.id.relative_layout maps to slot 3, which is passed as the
        // RelativeLayout argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_layout, 3);
        sViewsWithIds.put(R.id.contentView, 4);
        sViewsWithIds.put(R.id.view_003c, 5);
        sViewsWithIds.put(R.id.view_0086, 6);
        sViewsWithIds.put(R.id.view_0087, 7);
        sViewsWithIds.put(R.id.view_003d, 8);
        sViewsWithIds.put(R.id.view_0088, 9);
    }

    @Nullable private final ViewClickConsumer mCallback1;
    @Nullable private final ViewClickConsumer mCallback2;
    /**
     * Bit 0x1 marks the activity and 0x2 a full rebind. The constructor replaces the all-ones
     * start with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HomeLobbySpecificationBindingImpl(
        @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is the highest slot index, 9, plus one.
        this(
            bindingComponent,
            root,
            mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private HomeLobbySpecificationBindingImpl(
        DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
            bindingComponent,
            root,
            0,
            (ConstraintLayout) bindings[0],
            (ImageView) bindings[5],
            (ImageView) bindings[8],
            (TextView) bindings[6],
            (TextView) bindings[7],
            (TextView) bindings[9],
            (ImageView) bindings[1],
            (RelativeLayout) bindings[3],
            (ImageView) bindings[2],
            (TextView) bindings[4]);
        // Clears the tags of the three views that were located by tag.
        this.lobbyContainer.setTag(null);
        this.backButton.setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickListener(this, 1);
        // Source ids 1 and 2 become the cases in onClick, for backButton and confirmButton
        // respectively.
        mCallback2 = new ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the bit that executeBindings checks and discards 0x1.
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
        // Any id other than 1 returns false. A value of another type throws ClassCastException.
        if (1 == variableId) {
            setActivity((AccompanyActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(
        @Nullable AccompanyActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // executeBindings ignores this bit, so the new activity is read by onClick at the next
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
            // Bits set by a setter after this point survive to the next pass.
            mDirtyFlags = 0;
        }
        // Listeners are attached once per full rebind, not on each setActivity.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.backButton, this.mCallback1);
            ViewBindingAdapters.bindViewOnClick(this.confirmButton, this.mCallback2);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Held as a plain Activity because only finish is called on it.
        Activity activity = mActivity;
        boolean activityJavaLangObjectNull = false;

        // The two cases do the same thing, and other source ids have no effect.
        switch (sourceId) {
            case 1:
                {
                    activityJavaLangObjectNull = (activity) != (null);
                    if (activityJavaLangObjectNull) {
                        activity.finish();
                    }
                    break;
                }
            case 2:
                {
                    activityJavaLangObjectNull = (activity) != (null);
                    if (activityJavaLangObjectNull) {
                        activity.finish();
                    }
                    break;
                }
        }
    }
}
