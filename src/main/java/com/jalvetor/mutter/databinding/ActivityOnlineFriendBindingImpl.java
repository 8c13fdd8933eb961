/*
 * Connects the online-friend layout to its activity. Two click listeners, ids 1 and 2, are
 * attached on the first full binding pass: the header image finishes the activity and the title
 * asks it to reload its data. mDirtyFlags keeps bit 0x1 for a changed activity and bit 0x2 for a
 * full rebind. setActivity and invalidateAll set these bits and request a rebind, and
 * executeBindings clears them under the lock. Because onClick reads the activity when a click
 * arrives, swapping activities needs no listener change.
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
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.home.activity.onlinefriend.OnlineFriendActivity;
import com.jalvetor.mutter.view.PagePlaceholderView;

/**
 * <p>CLASSNAME ActivityOnlineFriendBindingImpl</p>
 * <p>PACKAGE com.jalvetor.mutter.databinding</p>
 */
public class ActivityOnlineFriendBindingImpl extends ActivityOnlineFriendBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 2 are the root, the tagged header image and the tagged title, so these ids
        // take slots 3 to 7. Slot 5 (the contentView id) becomes subtitleView, and slot 3 becomes
        // rootLayout, which is separate from the slot-0 root.
        sViewsWithIds.put(R.id.root_layout, 3);
        sViewsWithIds.put(R.id.relative_layout, 4);
        sViewsWithIds.put(R.id.contentView, 5);
        sViewsWithIds.put(R.id.placeholder_view, 6);
        sViewsWithIds.put(R.id.recycle_view, 7);
    }

    @NonNull
    private final ConstraintLayout mRoot;
    @Nullable
    private final ViewClickConsumer mCallback1;
    @Nullable
    private final ViewClickConsumer mCallback2;
    private long mDirtyFlags;

    public ActivityOnlineFriendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the three tagged views plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityOnlineFriendBindingImpl(DataBindingComponent bindingComponent, View root,
                                            Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[3], (TextView) bindings[2], (RelativeLayout) bindings[4], (PagePlaceholderView) bindings[6], (ImageView) bindings[1], (RecyclerView) bindings[7], (TextView) bindings[5]);
        this.mDirtyFlags = -1;
        // Clears the layout tags that mapBindings used to find these views.
        this.titleView.setTag(null);
        this.imageView.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.setRootTag(root);
        // listeners
        this.mCallback1 = new ViewClickListener(this, 1);
        // In onClick, id 2 is routed to reloadData and id 1 to finish.
        this.mCallback2 = new ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                setActivity((OnlineFriendActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable OnlineFriendActivity activity) {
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
            mDirtyFlags = 0;
        }
        // Only a full rebind attaches the listeners: the title gets id 2 and the image gets id 1.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.setOnClick(this.titleView, mCallback2);
            ViewBindingAdapters.setOnClick(this.imageView, mCallback1);
        }
    }

    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        // localize variables for thread safety
        boolean activityJavaLangObjectNull = false;
        // The id chosen in the constructor selects the action. An unknown id does nothing, and so
        // does either case while no activity is set.
        switch (callbackArg_0) {
            case 1: {
                OnlineFriendActivity activity = this.activity;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.finish();
                }
                break;
            }
            case 2: {
                OnlineFriendActivity activity = this.activity;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.reloadData();
                }
                break;
            }
        }
    }
}
