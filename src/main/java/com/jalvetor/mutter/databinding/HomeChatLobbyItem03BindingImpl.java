/*
 * Binds a chat-lobby list row so that taps on two of its views report the row's message to a click
 * handler. The constructor maps the inflated layout into thirteen view slots, creates two numbered
 * click callbacks and sets the full-rebind bit, so the first executeBindings attaches those
 * callbacks to linearLayout and tvLevel. setChatMessage and setHandler only store their value and
 * schedule a rebind, because onClick reads both fields at tap time rather than copying them into
 * the views. The dirty bits are read and written only under the instance lock.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;
import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.R;

public class HomeChatLobbyItem03BindingImpl extends HomeChatLobbyItem03Binding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps layout ids to their slot in the bindings array; slot 0 is the root and slots 1 and
        // 2 are found by tag instead. Example: R.id.title lands in slot 9, which the constructor
        // casts to TextView and passes to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.count_text, 3);
        sViewsWithIds.put(R.id.noble_icon, 4);
        sViewsWithIds.put(R.id.rv_pre_member_setting_all, 5);
        sViewsWithIds.put(R.id.ivSystemIcon, 6);
        sViewsWithIds.put(R.id.tvViewPagebtn, 7);
        sViewsWithIds.put(R.id.tv_vip_level, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.view_01ce, 10);
        sViewsWithIds.put(R.id.content_tv, 11);
        sViewsWithIds.put(R.id.view_01cf, 12);
    }
    @NonNull
    private final ConstraintLayout mRoot;
    @Nullable
    private final ViewClickConsumer mCallback1;
    @Nullable
    private final ViewClickConsumer mCallback2;
    /**
     * Bit 0x1 marks the message, 0x2 the handler and 0x4 a full rebind. The all-ones start is
     * replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HomeChatLobbyItem03BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen is the highest slot index, 12, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private HomeChatLobbyItem03BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (RoundImageView) bindings[10], (TextView) bindings[12], (TextView) bindings[11], (ConstraintLayout) bindings[5], (AvatarView) bindings[1], (ImageView) bindings[6], (TextView) bindings[3], (ImageView) bindings[4], (TextView) bindings[9], (TextView) bindings[7], (ImageView) bindings[8]);
        // Clears the tags that were used to locate slots 0 to 2, then stores the binding on the
        // root.
        this.linearLayout.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.tvLevel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickListener(this, 1);
        // Source ids 1 and 2 are the cases onClick switches on: 1 comes from tvLevel and 2 from
        // linearLayout, as paired in executeBindings.
        mCallback2 = new ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit and drops any per-variable bits, because
            // executeBindings does all its work under 0x4 alone.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and true again after any
            // setter runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 6 or 9 returns false, so the caller can tell this layout has no such
        // variable. A value of the wrong type throws ClassCastException.
        if (6 == variableId) {
            setChatMessage((ChatCommonMessageBean) variable);
        } else if (9 == variableId) {
            setHandler((ItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setChatMessage(@Nullable ChatCommonMessageBean ChatMessage) {
        this.mMessage = ChatMessage;
        synchronized (this) {
            // executeBindings never tests this bit, so the new message is picked up by onClick at
            // the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setHandler(@Nullable ItemClickListener Handler) {
        this.mPresenter = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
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
            // Takes the snapshot and clears it under the lock, so a setter running meanwhile sets
            // bits for the next pass instead of losing them.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on the first pass or after invalidateAll. Passes caused by setters alone
            // leave the listeners as they are.
            ViewBindingAdapters.bindViewOnClick(this.linearLayout, this.mCallback2);
            ViewBindingAdapters.bindViewOnClick(this.tvLevel, this.mCallback1);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read at tap time. A null handler makes the tap a no-op, and a null message is passed on
        // as is.
        ItemClickListener handler = mPresenter;
        ChatCommonMessageBean roomInfo = mMessage;
        boolean handlerJavaLangObjectNull = false;
        boolean handlerJavaLangObjectNull1 = false;

        // Both cases forward the same view and message, and an unknown source id does nothing.
        switch (sourceId) {
            case 1: {
                handlerJavaLangObjectNull1 = (handler) != (null);
                if (handlerJavaLangObjectNull1) {
                    handler.onItemClick(callbackArg_0, roomInfo);
                }
                break;
            }
            case 2: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onItemClick(callbackArg_0, roomInfo);
                }
                break;
            }
        }
    }
}
