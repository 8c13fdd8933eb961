/*
 * Binds a chat-lobby list row so that a tap on roomMic reports the row's message to the click
 * handler. The constructor maps the layout into nine slots, creates one click callback and sets
 * the full-rebind bit. executeBindings attaches the callback to roomMic only when that bit is set.
 * setHandler and setChatMessage store their value and schedule a rebind, and onClick reads both at
 * tap time under no lock, while the dirty bits are handled only under the instance lock.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;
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

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean;
import com.jalvetor.mutter.view.AvatarView;

public class HomeChatLobbyItemBindingImpl extends HomeChatLobbyItemBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slot 1 the roomMic view found by tag; these ids fill the rest.
        // Example: R.id.content_view goes to slot 8, which becomes the fourth view argument of the
        // base constructor, cast to TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.count_text, 2);
        sViewsWithIds.put(R.id.noble_icon, 3);
        sViewsWithIds.put(R.id.rv_pre_member_setting_all, 4);
        sViewsWithIds.put(R.id.ivSystemIcon, 5);
        sViewsWithIds.put(R.id.tvViewPagebtn, 6);
        sViewsWithIds.put(R.id.tv_vip_level, 7);
        sViewsWithIds.put(R.id.content_view, 8);
    }
    @NonNull
    private final ConstraintLayout mRoot;
    @Nullable
    private final ViewClickConsumer mCallback1;
    /**
     * Bit 0x1 marks the handler, 0x2 the message and 0x4 a full rebind. The constructor replaces
     * the all-ones start with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HomeChatLobbyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the highest slot index, 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private HomeChatLobbyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[4], (AvatarView) bindings[1], (ImageView) bindings[5], (TextView) bindings[8], (TextView) bindings[2], (ImageView) bindings[3], (TextView) bindings[6], (ImageView) bindings[7]);
        // Clears the tags that were used to find slots 0 and 1.
        this.roomMic.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickListener(this, 1);
        // Queues the first binding pass, which is the pass that wires the click listener onto
        // roomMic.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Ids 9 and 6 match those the setters pass to notifyPropertyChanged. Any other id returns
        // false.
        if (9 == variableId) {
            setHandler((ItemClickListener) variable);
        } else if (6 == variableId) {
            setChatMessage((ChatCommonMessageBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(@Nullable ItemClickListener Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            // executeBindings never tests this bit. onClick reads mHandler directly, so the new
            // handler is used from the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setChatMessage(@Nullable ChatCommonMessageBean ChatMessage) {
        this.mChatMessage = ChatMessage;
        synchronized (this) {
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
            // Clearing under the lock keeps bits set by a concurrent setter for the following
            // pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the full-rebind bit attaches the listener, so passes caused by setters alone
            // skip this step.
            ViewBindingAdapters.bindViewOnClick(this.roomMic, this.mCallback1);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // mCallback1 is the only callback, so sourceId is not checked. A null handler ignores the
        // tap, and a null message is forwarded.
        ItemClickListener handler = mHandler;
        ChatCommonMessageBean roomInfo = mChatMessage;
        boolean handlerJavaLangObjectNull = false;

        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.onItemClick(callbackArg_0, roomInfo);
        }
    }
}
