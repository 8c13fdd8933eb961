/*
 * Wires the rules screen layout to its activity by mapping the inflated views into the parent's
 * fields. On the first full binding pass it attaches a click listener to the header image, and a
 * click finishes the activity. mDirtyFlags records what must be rebound: bit 0x1 for a new
 * activity and bit 0x2 for a full rebind. executeBindings consumes these bits under the object's
 * lock. Clicks come back through onClick, which reads the current activity, so replacing the
 * activity needs no rebinding.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.personalcenter.activity.GuardWallRulesActivity;
import com.jalvetor.mutter.R;

/**
 * <p>CLASSNAME ActivityGuardWalRulesBindingImpl</p>
 * <p>PACKAGE com.jalvetor.mutter.databinding</p>
 */
public class ActivityGuardWalRulesBindingImpl extends ActivityGuardWalRulesBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Values are slots in the array mapBindings returns: slot 0 is the root and slot 1 the
        // tagged header image, so these ids fill slots 2 to 4.
        sViewsWithIds.put(R.id.relative_layout, 2);
        sViewsWithIds.put(R.id.contentView, 3);
        sViewsWithIds.put(R.id.title, 4);
    }

    @NonNull private final ConstraintLayout mRoot;
    @Nullable private final ViewClickConsumer mCallback;
    private long mDirtyFlags;

    public ActivityGuardWalRulesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the image and the three ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityGuardWalRulesBindingImpl(DataBindingComponent bindingComponent, View root,
                                             Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[2], (ImageView) bindings[1],
                (TextView) bindings[4], (TextView) bindings[3]);
        // -1 sets every bit; the invalidateAll call just below narrows this to the full-rebind
        // bit.
        this.mDirtyFlags = -1;
        this.imageView.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.setRootTag(root);
        // listeners
        this.mCallback = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than adding to them, leaving only the full-rebind bit
            // pending.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        // Variable id 1 is the activity; any other id is reported as not set.
        case 1 :
            setActivity((GuardWallRulesActivity) variable);
            break;
        default:
            variableSet = false;
            break;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable GuardWallRulesActivity activity) {
        this.activity = activity;
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind attaches the listener; a later setActivity alone sets bit 0x1, which
        // this method clears without touching any view.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.setOnClick(this.imageView, mCallback);
        }
    }

    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        // localize variables for thread safety
        GuardWallRulesActivity activity = this.activity;
        boolean activityJavaLangObjectNull = false;



        // When no activity is set, the click does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.finish();
        }
    }
}
