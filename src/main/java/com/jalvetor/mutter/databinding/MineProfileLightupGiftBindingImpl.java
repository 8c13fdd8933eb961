/*
 * Wires the back button of the lit-gift screen to the activity: a click finishes the activity when
 * one is set. The constructor maps five view slots, creates one click listener and requests a full
 * rebind. executeBindings passes that listener to the back button only when the full-rebind bit
 * 0x2 is set. setActivity only stores the activity and sets bit 0x1, which executeBindings does
 * not test, because the activity is read when the click happens.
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
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.LightUpGiftActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MineProfileLightupGiftBindingImpl extends MineProfileLightupGiftBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with an id but no binding expression, keyed to their slots; slot 1, the back
        // button, has a binding and is not listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    @Nullable
    private final ViewClickConsumer mCallback32;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MineProfileLightupGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 for the root layout, 1 for the back button, and 2 to 4 for the ids listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MineProfileLightupGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[2]
                , (ImageView) bindings[1]
                , (SwipeRecyclerView) bindings[4]
                , (TextView) bindings[3]
        );
        // Only the back button and the root have bindings, so only their lookup tags are cleared.
        this.backButton.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback32 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the only bit executeBindings tests, so invalidation is what sets up the
            // click listener.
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
        // Variable id 1 selects the activity; any other id returns false.
        if (1 == variableId) {
            setActivity((LightUpGiftActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable LightUpGiftActivity activity) {
        this.activity = activity;
        synchronized (this) {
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
            // Snapshot and clear under the lock, so a setActivity call made at the same moment
            // keeps its bit for another pass.
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {

            ViewBindingAdapters.setOnClick(this.backButton, mCallback32);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // activity
        LightUpGiftActivity activity = this.activity;
        // activity != null
        boolean activityJavaLangObjectNull = false;


        // Reading the field at click time picks up the latest activity; with none set, the click
        // does nothing.
        activityJavaLangObjectNull = (activity != null);
        if (activityJavaLangObjectNull) {

            activity.finish();
        }
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
