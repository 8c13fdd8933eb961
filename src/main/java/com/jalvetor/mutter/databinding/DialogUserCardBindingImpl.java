/*
 * Implements the user card dialog binding. It looks up 37 views plus the root and routes clicks
 * from seven views to actions on the stored UserCardDialog. Each clickable view gets its own
 * listener created with a distinct id, and onClick switches on that id to call the matching dialog
 * method. setUserCardDialog sets bit 0x1 and requests a rebind, but executeBindings attaches the
 * listeners only for the full bit 0x2. The dialog is therefore read when a click happens, not when
 * binding runs.
 */
package com.jalvetor.mutter.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;

public class DialogUserCardBindingImpl extends DialogUserCardBinding implements com.jalvetor.mutter.click.ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These ids fill slots 8 to 37. Slots 0 to 7 are found through binding tags; the
        // constructor clears those tags on the card layout and the seven click targets.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_0ef5, 8);
        sViewsWithIds.put(R.id.view_04e0, 9);
        sViewsWithIds.put(R.id.view_09db, 10);
        sViewsWithIds.put(R.id.view_0444, 11);
        sViewsWithIds.put(R.id.view_0445, 12);
        sViewsWithIds.put(R.id.view_03e0, 13);
        sViewsWithIds.put(R.id.view_0efd, 14);
        sViewsWithIds.put(R.id.bg_view, 15);
        sViewsWithIds.put(R.id.view_0d80, 16);
        sViewsWithIds.put(R.id.ivSystemIcon, 17);
        sViewsWithIds.put(R.id.tvViewPagebtn, 18);
        sViewsWithIds.put(R.id.view_05af, 19);
        sViewsWithIds.put(R.id.view_0ec5, 20);
        sViewsWithIds.put(R.id.view_082c, 21);
        sViewsWithIds.put(R.id.view_0e31, 22);
        sViewsWithIds.put(R.id.view_038f, 23);
        sViewsWithIds.put(R.id.view_0a07, 24);
        sViewsWithIds.put(R.id.view_0a08, 25);
        sViewsWithIds.put(R.id.view_0a06, 26);
        sViewsWithIds.put(R.id.view_072d, 27);
        sViewsWithIds.put(R.id.view_0c4f, 28);
        sViewsWithIds.put(R.id.view_0c50, 29);
        sViewsWithIds.put(R.id.view_0c51, 30);
        sViewsWithIds.put(R.id.view_050c, 31);
        sViewsWithIds.put(R.id.view_0e52, 32);
        sViewsWithIds.put(R.id.view_0e6d, 33);
        sViewsWithIds.put(R.id.view_0e34, 34);
        sViewsWithIds.put(R.id.view_0c99, 35);
        sViewsWithIds.put(R.id.view_0689, 36);
        sViewsWithIds.put(R.id.message_text, 37);
    }
    // listeners
    @Nullable
    private final ai.zile.app.base.binding.ViewClickConsumer mUnfollowCallback;
    @Nullable
    private final ai.zile.app.base.binding.ViewClickConsumer mGiftCallback;
    @Nullable
    private final ai.zile.app.base.binding.ViewClickConsumer mAvatarCallback;
    @Nullable
    private final ai.zile.app.base.binding.ViewClickConsumer mChatCallback;
    @Nullable
    private final ai.zile.app.base.binding.ViewClickConsumer mFollowCallback;
    @Nullable
    private final ai.zile.app.base.binding.ViewClickConsumer mReportCallback;
    @Nullable
    private final ai.zile.app.base.binding.ViewClickConsumer mCloseCallback;

    public DialogUserCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 38 slots: the highest mapped index is 37, plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private DialogUserCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The views are passed in the base class's constructor order, not slot order; for example,
        // slot 23 comes second and slot 13 third. Reordering these arguments would hand a view to
        // the wrong field, or fail the cast when the types differ.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[11]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[9]
            , (android.widget.ImageView) bindings[31]
            , (com.jalvetor.mutter.view.AvatarView) bindings[2]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[27]
            , (android.widget.Space) bindings[21]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[15]
            , (com.jalvetor.mutter.view.GenderView) bindings[20]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[1]
            , (com.jalvetor.mutter.view.CpValueView) bindings[14]
            );
        // These eight views were found by their binding tags. Clearing the tags once the
        // references are held sets them back to null.
        this.cardLayout.setTag(null);
        this.ivAvatar.setTag(null);
        this.llFollow.setTag(null);
        this.llUnfollow.setTag(null);
        this.llChat.setTag(null);
        this.llGift.setTag(null);
        this.reportText.setTag(null);
        this.viewClose.setTag(null);
        setRootTag(root);
        // listeners
        mUnfollowCallback = new com.jalvetor.mutter.click.ViewClickListener(this, 6);
        mGiftCallback = new com.jalvetor.mutter.click.ViewClickListener(this, 4);
        mAvatarCallback = new com.jalvetor.mutter.click.ViewClickListener(this, 2);
        mChatCallback = new com.jalvetor.mutter.click.ViewClickListener(this, 7);
        mFollowCallback = new com.jalvetor.mutter.click.ViewClickListener(this, 5);
        mReportCallback = new com.jalvetor.mutter.click.ViewClickListener(this, 3);
        mCloseCallback = new com.jalvetor.mutter.click.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 bit. The full pass 0x2 is the only one that binds
                // anything.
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
        // 4 is also the id that setUserCardDialog sends to notifyPropertyChanged.
        if (4 == variableId) {
            setUserCardDialog((com.jalvetor.mutter.ui.home.dialog.UserCardDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserCardDialog(@Nullable com.jalvetor.mutter.ui.home.dialog.UserCardDialog UserCardDialog) {
        // Assigns the field declared in the base class. It may be set before or after the first
        // bind, because onClick reads it only at click time.
        this.mUserCardDialog = UserCardDialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared inside the lock so a setter running concurrently marks a fresh
            // bit for the next pass.
            mDirtyFlags = 0;
        }
        // Example: after only setUserCardDialog the flags are 0x1, and 0x1 & 0x2 is 0, so the
        // listeners are not re-attached. After invalidateAll the flags are 0x2 and all seven
        // listeners are attached again to the same views.
        if ((dirtyFlags & 0x2L) != 0) {
            ai.zile.app.base.binding.ViewBindingAdapters.bindViewOnClick(this.ivAvatar, mAvatarCallback);
            ai.zile.app.base.binding.ViewBindingAdapters.bindViewOnClick(this.llFollow, mFollowCallback);
            ai.zile.app.base.binding.ViewBindingAdapters.bindViewOnClick(this.llUnfollow, mUnfollowCallback);
            ai.zile.app.base.binding.ViewBindingAdapters.bindViewOnClick(this.llChat, mChatCallback);
            ai.zile.app.base.binding.ViewBindingAdapters.bindViewOnClick(this.llGift, mGiftCallback);
            ai.zile.app.base.binding.ViewBindingAdapters.bindViewOnClick(this.reportText, mReportCallback);
            ai.zile.app.base.binding.ViewBindingAdapters.bindViewOnClick(this.viewClose, mCloseCallback);
        }
    }

        @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // An id with no case does nothing. Each case reads mUserCardDialog fresh and skips the
        // call when it is null, so clicks that arrive before the dialog is set are ignored.
        switch(sourceId) {
            case 6: {
                // localize variables for thread safety
                // userCardDialog != null
                boolean userCardDialogJavaLangObjectNull = false;
                // userCardDialog
                com.jalvetor.mutter.ui.home.dialog.UserCardDialog userCardDialog = mUserCardDialog;



                userCardDialogJavaLangObjectNull = (userCardDialog) != (null);
                if (userCardDialogJavaLangObjectNull) {

                    // Id 6 comes from the listener on llUnfollow.
                    userCardDialog.confirmUnfollow();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // userCardDialog != null
                boolean userCardDialogJavaLangObjectNull = false;
                // userCardDialog
                com.jalvetor.mutter.ui.home.dialog.UserCardDialog userCardDialog = mUserCardDialog;



                userCardDialogJavaLangObjectNull = (userCardDialog) != (null);
                if (userCardDialogJavaLangObjectNull) {

                    // Id 4 comes from the listener on llGift.
                    userCardDialog.sendGift();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // userCardDialog != null
                boolean userCardDialogJavaLangObjectNull = false;
                // userCardDialog
                com.jalvetor.mutter.ui.home.dialog.UserCardDialog userCardDialog = mUserCardDialog;



                userCardDialogJavaLangObjectNull = (userCardDialog) != (null);
                if (userCardDialogJavaLangObjectNull) {

                    // Id 2 comes from the listener on ivAvatar.
                    userCardDialog.openPersonalCenter();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // userCardDialog != null
                boolean userCardDialogJavaLangObjectNull = false;
                // userCardDialog
                com.jalvetor.mutter.ui.home.dialog.UserCardDialog userCardDialog = mUserCardDialog;



                userCardDialogJavaLangObjectNull = (userCardDialog) != (null);
                if (userCardDialogJavaLangObjectNull) {

                    // Id 7 comes from the listener on llChat.
                    userCardDialog.openChat();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // userCardDialog != null
                boolean userCardDialogJavaLangObjectNull = false;
                // userCardDialog
                com.jalvetor.mutter.ui.home.dialog.UserCardDialog userCardDialog = mUserCardDialog;



                userCardDialogJavaLangObjectNull = (userCardDialog) != (null);
                if (userCardDialogJavaLangObjectNull) {

                    // Id 5 comes from the listener on llFollow.
                    userCardDialog.follow();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // userCardDialog != null
                boolean userCardDialogJavaLangObjectNull = false;
                // userCardDialog
                com.jalvetor.mutter.ui.home.dialog.UserCardDialog userCardDialog = mUserCardDialog;



                userCardDialogJavaLangObjectNull = (userCardDialog) != (null);
                if (userCardDialogJavaLangObjectNull) {

                    // Id 3 comes from the listener on reportText.
                    userCardDialog.report();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // userCardDialog != null
                boolean userCardDialogJavaLangObjectNull = false;
                // userCardDialog
                com.jalvetor.mutter.ui.home.dialog.UserCardDialog userCardDialog = mUserCardDialog;



                userCardDialogJavaLangObjectNull = (userCardDialog) != (null);
                if (userCardDialogJavaLangObjectNull) {

                    // Id 1 comes from the listener on viewClose, so tapping it dismisses the
                    // dialog.
                    userCardDialog.dismiss();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the 0 passed to super), so no field change can
        // reach here to mark anything dirty.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
