/*
 * Binds a gift beneficiary list item layout. It looks up the root and four mapped views, stores a
 * presenter and a user-info value, and attaches a single click handler to the root
 * ConstraintLayout. Each setter records its change in mDirtyFlags and requests a rebind.
 * executeBindings clears the flags and attaches the click handler only when the full-invalidate
 * bit is set. A click on the root is forwarded to the presenter's onItemClick, together with
 * whatever user info is stored at that moment.
 */
package com.jalvetor.mutter.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;

public class DialogGiftBeneficiaryItemBindingImpl extends DialogGiftBeneficiaryItemBinding implements com.jalvetor.mutter.click.ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the array that mapBindings fills. Slot 0 is the root, so the
        // four ids take slots 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_043c, 1);
        sViewsWithIds.put(R.id.view_0bb1, 2);
        sViewsWithIds.put(R.id.view_025c, 3);
        sViewsWithIds.put(R.id.view_025e, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final ai.zile.app.base.binding.ViewClickConsumer mCallback;

    public DialogGiftBeneficiaryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 5 is the size of the array: the root in slot 0 plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogGiftBeneficiaryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Passes 0 local observable fields, so no field listener is registered and onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag and then lets setRootTag store this binding on the root view, so
        // the binding can be found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new com.jalvetor.mutter.click.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It replaces any pending presenter (0x1) or user-info
                // (0x2) bits instead of OR-ing with them, because a full pass covers both.
                mDirtyFlags = 0x4L;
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
        if (9 == variableId) {
            setPresenter((ai.zile.app.base.adapter.ItemClickListener) variable);
        }
        else if (6 == variableId) {
            setUserInfo((com.jalvetor.mutter.ui.register.bean.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserInfo(@Nullable com.jalvetor.mutter.ui.register.bean.UserInfo userInfo) {
        this.mUserInfo = userInfo;
        synchronized(this) {
            // Marks user info as changed. No view is filled from it during binding; it is only
            // read when the root is clicked.
            mDirtyFlags |= 0x2L;
        }
        // 6 here and 9 in setPresenter are the same ids that setVariable dispatches on, so callers
        // and observers must use matching ids.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setPresenter(@Nullable ai.zile.app.base.adapter.ItemClickListener presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags under the lock, so a setter running at the same time
            // sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full bit attaches the click handler. Setting the presenter or user info alone
        // binds nothing, since both are read at click time. Example: after only setUserInfo the
        // flags are 0x2, and 0x2 & 0x4 is 0, so this block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            ai.zile.app.base.binding.ViewBindingAdapters.bindViewOnClick(this.mboundView0, mCallback);
        }
    }

        /**
         * sourceId is not examined because this binding has a single click source.
         */
        @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        ai.zile.app.base.adapter.ItemClickListener presenter = mPresenter;
        // userInfo
        com.jalvetor.mutter.ui.register.bean.UserInfo userInfo = mUserInfo;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;


        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            // userInfo is passed on as is, so it is null if setUserInfo was never called.
            presenter.onItemClick(callbackArg_0, userInfo);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
