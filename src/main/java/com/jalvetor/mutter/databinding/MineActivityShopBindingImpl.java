/*
 * Binds a shop screen in which five views (back, package, roll machine, wallet, patch guide) each
 * get a ViewClickListener with source ids 1 to 5. Every consumer calls onClick, which switches on
 * the id and calls the matching method on the ShopHomePurActivity held in activity. setActivity
 * stores the activity and requests a rebind, while executeBindings only attaches the five
 * consumers on a full rebind, so the activity is read at click time.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.mine.ui.decoratemyself.ShopHomePurActivity;

public class MineActivityShopBindingImpl extends MineActivityShopBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the tab layout, red point and view pager are found by id, into slots 6 to 8. Slots
        // 0 to 5 are the root and the five clickable views, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.red_point, 7);
        sViewsWithIds.put(R.id.viewPager, 8);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * One consumer per clickable view. The number in each field name is the source id it reports,
     * which onClick uses to choose the action.
     */
    @Nullable
    private final ViewClickConsumer clickListener5;
    @Nullable
    private final ViewClickConsumer clickListener3;
    @Nullable
    private final ViewClickConsumer clickListener4;
    @Nullable
    private final ViewClickConsumer clickListener1;
    @Nullable
    private final ViewClickConsumer clickListener2;

    // pending rebind bits; -1 forces the first full binding
    private long dirtyFlags = -1L;

    public MineActivityShopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots hold indices 0 to 8: the root, five clickable views and the three id-mapped
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Example: tapping walletView runs clickListener4, which reports id 4 and reaches
        // openWallet. An id outside 1 to 5 matches no case and is ignored. Every case rereads
        // activity, so a click made while it is null does nothing.
        switch (sourceId) {
            case 5 : {
                // activity != null
                boolean activityJavaLangObjectNull = (activity) != null;
                if (activityJavaLangObjectNull) {

                    activity.showPatchGuideDialog();
                }
                break;
            }
            case 3 : {
                // activity != null
                boolean activityJavaLangObjectNull = (activity) != null;
                if (activityJavaLangObjectNull) {

                    activity.openRollMachine();
                }
                break;
            }
            case 4 : {
                // activity != null
                boolean activityJavaLangObjectNull = (activity) != null;
                if (activityJavaLangObjectNull) {

                    activity.openWallet();
                }
                break;
            }
            case 1 : {
                // activity != null
                boolean activityJavaLangObjectNull = (activity) != null;
                if (activityJavaLangObjectNull) {

                    activity.goBack();
                }
                break;
            }
            case 2 : {
                // activity != null
                boolean activityJavaLangObjectNull = (activity) != null;
                if (activityJavaLangObjectNull) {

                    activity.openPackage();
                }
                break;
            }
        }
    }

    @Override
    public void setActivity(@Nullable ShopHomePurActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // Bit 0x1 and notification id 1, the id setVariable routes here, mark the change.
            // executeBindings ignores 0x1, so this only changes which activity later clicks reach.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs after the initial -1 or invalidateAll. Each view is paired with the consumer whose
        // id onClick maps to that view's action, so swapping a pair here would swap what two views
        // do.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.backButton, clickListener1);
            ViewBindingAdapters.bindViewOnClick(this.walletView, clickListener4);
            ViewBindingAdapters.bindViewOnClick(this.rollMachineView, clickListener3);
            ViewBindingAdapters.bindViewOnClick(this.packageView, clickListener2);
            ViewBindingAdapters.bindViewOnClick(this.patchGuideView, clickListener5);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and after any setter or invalidateAll
            // until executeBindings resets the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 instead of ORing it in, so a pending 0x1 is discarded.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted. A value that is not a ShopHomePurActivity throws
        // ClassCastException, and every other id returns false.
        if (1 == variableId) {
            setActivity((ShopHomePurActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the base was given 0 observed local fields.
        return false;
    }

    private MineActivityShopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. Slot 6 must
        // inflate as an MTabLayout and slot 8 as a ViewPager, or the cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[7]
                , (com.jalvetor.mutter.view.tab.MTabLayout) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (androidx.viewpager.widget.ViewPager) bindings[8]
        );
        // Tags are cleared on the root and the five clickable views once they are held.
        this.backButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.walletView.setTag(null);
        this.rollMachineView.setTag(null);
        this.packageView.setTag(null);
        this.patchGuideView.setTag(null);
        // setRootTag links the root to this binding. The five consumers are created next, before
        // invalidateAll, so the first pass attaches consumers that exist.
        setRootTag(root);
        // listeners
        clickListener5 = new ViewClickListener(this, 5);
        clickListener3 = new ViewClickListener(this, 3);
        clickListener4 = new ViewClickListener(this, 4);
        clickListener1 = new ViewClickListener(this, 1);
        clickListener2 = new ViewClickListener(this, 2);
        // finally
        invalidateAll();
    }

}
