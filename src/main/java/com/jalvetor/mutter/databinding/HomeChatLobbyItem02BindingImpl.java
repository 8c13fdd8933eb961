/*
 * Binds one list row to a message and a click listener, and sends taps on the avatar and on the
 * content text to that listener. mapBindings fills a 13-slot array: slots 0 to 2 (row root,
 * avatar, content text) are the views whose tags are cleared, and slots 3 to 12 come from the id
 * table. Two callbacks with ids 1 and 2 are attached when executeBindings consumes the 0x4 bit set
 * by invalidateAll. Setting the message or presenter only marks a bit and requests a rebind;
 * onClick reads both fields at tap time, so after setMessage the next tap reports the new message
 * without reattaching listeners.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;
import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean;

public class HomeChatLobbyItem02BindingImpl extends HomeChatLobbyItem02Binding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number must match the index the private constructor casts; for example, slot 5
        // becomes clMantle.
        sViewsWithIds.put(R.id.count_text, 3);
        sViewsWithIds.put(R.id.noble_icon, 4);
        sViewsWithIds.put(R.id.rv_pre_member_setting_all, 5);
        sViewsWithIds.put(R.id.ivSystemIcon, 6);
        sViewsWithIds.put(R.id.tvViewPagebtn, 7);
        sViewsWithIds.put(R.id.tv_vip_level, 8);
        sViewsWithIds.put(R.id.iv_dot, 9);
        sViewsWithIds.put(R.id.view_0e7c, 10);
        sViewsWithIds.put(R.id.content_view, 11);
        sViewsWithIds.put(R.id.tv_hot_house_man, 12);
    }
    /**
     * Row root from slot 0, kept here because the parent class has no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mCallback2 carries id 1 and is attached to ivAvatar; mCallback3 carries id 2 and is attached
     * to contentTv.
     */
    @Nullable
    private final ViewClickConsumer mCallback2;
    @Nullable
    private final ViewClickConsumer mCallback3;

    /**
     * Entry point for a row view; 13 is the size of the array that mapBindings fills.
     */
    public HomeChatLobbyItem02BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private HomeChatLobbyItem02BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, in line with onFieldChange returning false; each cast reads
        // a fixed slot, so bindings[1] becomes ivAvatar and bindings[2] becomes contentTv.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.jalvetor.mutter.view.AvatarView) bindings[1]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            );
        // Clears the tags on the three views in slots 0 to 2 once they have been located.
        this.contentTv.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so that the rebind it requests sees both callbacks assigned.
        mCallback2 = new ViewClickListener(this, 1);
        mCallback3 = new ViewClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Both ids call the same presenter method with the tapped view and the current message, so the
     * listener tells avatar from content by the view argument. A null presenter drops the tap, a
     * null message is passed through, and ids other than 1 and 2 leave the switch with no effect.
     */
    @Override
    public final void onClick(int id, View view) {
        switch(id) {
            case 1: {
                ItemClickListener presenter = mPresenter;
                ChatCommonMessageBean message = mMessage;
                if (presenter != null) {
                    presenter.onItemClick(view, message);
                }
                break;
            }
            case 2: {
                ItemClickListener presenter = mPresenter;
                ChatCommonMessageBean message = mMessage;
                boolean presenterHasValue = (presenter != null) ? true : false;
                if (presenterHasValue) {
                    presenter.onItemClick(view, message);
                }
                break;
            }
        }
    }

    /**
     * Stores the message, sets bit 0x1, notifies property 6 and requests a rebind; that bit causes
     * no view work, so the new value matters only to later clicks.
     */
    public void setMessage(@Nullable com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean message) {
        this.mMessage = message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Same pattern, with bit 0x2 and property 9.
     */
    public void setPresenter(@Nullable ai.zile.app.base.adapter.ItemClickListener presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under one lock, so a concurrent setter's bit is kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x4 attaches the listeners, so this happens on the first bind and after each
        // invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.contentTv, mCallback3);
            ViewBindingAdapters.bindViewOnClick(this.ivAvatar, mCallback2);
        }
    }

    /**
     * Returns true while any bit is set, including 0x1 or 0x2, which lead to no view changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // The assignment drops any pending 0x1 or 0x2 bits, which carry no work of their own.
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Accepts id 6 for the message and id 9 for the presenter, the same ids the setters notify;
     * any other id returns false, and a value of the wrong type for 6 or 9 throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (6 == variableId) {
            setMessage((ChatCommonMessageBean) variable);
        } else {
            if (9 != variableId) {
                return false;
            }
            setPresenter((ItemClickListener) variable);
        }
        return true;
    }

    /**
     * No observable fields are tracked, so no change is ever handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flags: 0x1 message, 0x2 presenter, 0x4 click listeners not yet bound
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
