/*
 * Implements MineDialogShopBuyBinding for the mine_dialog_shop_buy layout. Construction uses
 * mapBindings and sViewsWithIds to collect the root and twenty-eight views with ids into a 29-slot
 * array. It hands slots 1 to 28 to the base constructor and creates three click consumers numbered
 * 1 to 3. Bits in mDirtyFlags decide what executeBindings redoes: the initial-binding bit attaches
 * the consumers to tvAction1, tvAction2 and tvActiveGiftButton, while setDialog only stores the
 * dialog. Clicks come back through onClick, which reads the current dialog and calls the method
 * matching the consumer's number.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.mine.dialog.ShopBuyDialog;
import com.jalvetor.mutter.view.AvatarView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

/**
 * Binds the mine_dialog_shop_buy layout: finds its views by id for MineDialogShopBuyBinding and hands their clicks to the handlers its users set.
 */
public class MineDialogShopBuyBindingImpl extends MineDialogShopBuyBinding implements ViewClickListener.ClickCallback {

    /**
     * Null because this layout has no included binding layouts for mapBindings to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array mapBindings fills; the root occupies slot 0 and
     * is not listed here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is both the array slot and the constructor position: R.id.tv_action1 maps to
        // 16, so bindings[16] becomes tvAction1, the view that receives mCallback1.
        sViewsWithIds.put(R.id.anim_view, 1);
        sViewsWithIds.put(R.id.avatar_view, 2);
        sViewsWithIds.put(R.id.group_greeting, 3);
        sViewsWithIds.put(R.id.iv_anim_placeholder, 4);
        sViewsWithIds.put(R.id.iv_goods_pic, 5);
        sViewsWithIds.put(R.id.iv_option1_icon, 6);
        sViewsWithIds.put(R.id.iv_option2_icon, 7);
        sViewsWithIds.put(R.id.iv_option3_icon, 8);
        sViewsWithIds.put(R.id.layout_option1, 9);
        sViewsWithIds.put(R.id.layout_option2, 10);
        sViewsWithIds.put(R.id.layout_option3, 11);
        sViewsWithIds.put(R.id.ll_footer, 12);
        sViewsWithIds.put(R.id.ll_options, 13);
        sViewsWithIds.put(R.id.svga_avatar, 14);
        sViewsWithIds.put(R.id.svga_effect, 15);
        sViewsWithIds.put(R.id.tv_action1, 16);
        sViewsWithIds.put(R.id.tv_action2, 17);
        sViewsWithIds.put(R.id.tv_active_gift_button, 18);
        sViewsWithIds.put(R.id.tv_active_gift_tip, 19);
        sViewsWithIds.put(R.id.tv_greeting1, 20);
        sViewsWithIds.put(R.id.tv_greeting2, 21);
        sViewsWithIds.put(R.id.tv_option1_count, 22);
        sViewsWithIds.put(R.id.tv_option1_label, 23);
        sViewsWithIds.put(R.id.tv_option2_count, 24);
        sViewsWithIds.put(R.id.tv_option2_label, 25);
        sViewsWithIds.put(R.id.tv_option3_count, 26);
        sViewsWithIds.put(R.id.tv_option3_label, 27);
        sViewsWithIds.put(R.id.tv_unavailable, 28);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;
    /**
     * The three consumers are final and built once in the constructor, so every rebinding attaches
     * the same consumer objects.
     */
    @Nullable
    private final ViewClickConsumer mCallback2;
    @Nullable
    private final ViewClickConsumer mCallback3;

    /**
     * The size 29 must be one more than the highest index in sViewsWithIds, since slots run from 0
     * for the root to 28; a new id with index 29 would need this count raised.
     */
    public MineDialogShopBuyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to the type its base field expects, so the index in sViewsWithIds and the
     * position here must agree; a mismatch fails with a ClassCastException or puts a view in the
     * wrong field.
     */
    private MineDialogShopBuyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AnimView) bindings[1]
            , (AvatarView) bindings[2]
            , (View) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (LottieAnimationView) bindings[9]
            , (LottieAnimationView) bindings[10]
            , (LottieAnimationView) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (SVGAImageView) bindings[14]
            , (SVGAImageView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            );
        // The root LinearLayout sits in slot 0; its tag is cleared, then setRootTag marks the root
        // with this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Each consumer gets this binding as its callback plus an id from 1 to 3, matching the
        // cases in onClick.
        mCallback1 = new ViewClickListener(this, 1);
        mCallback2 = new ViewClickListener(this, 2);
        mCallback3 = new ViewClickListener(this, 3);
        // Replaces the all-ones start value with 0x2 and requests a rebind, so the first
        // executeBindings attaches the three click consumers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, dropping any pending 0x1 dialog bit; that bit causes no
            // view work in executeBindings anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed; once executeBindings has cleared the
            // flags, this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is accepted, and the value must be a ShopBuyDialog or the cast fails;
        // any other id returns false, so the caller can tell nothing was set.
        if (4 == variableId) {
            setDialog((ShopBuyDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDialog(@Nullable ShopBuyDialog dialog) {
        // The field is written before the flag and the notification, so observers and onClick
        // already see the new dialog; no view changes, because onClick reads mDialog at click
        // time.
        this.mDialog = dialog;
        synchronized(this) {
            // Sets bit 0x1; in executeBindings, 0x1 & 0x2 is 0, so a dialog change alone rebinds
            // nothing.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 4 that setVariable accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, which matches the local field count of 0 passed to the
        // base constructor, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the same lock the setters use, so a setDialog or
        // invalidateAll that lands during this pass leaves its bit for the next pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs on the initial binding and after any invalidateAll, when 0x2 is set; a pass started
        // only by setDialog, with flags 0x1, skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.tvAction1, mCallback1);
            ViewBindingAdapters.bindViewOnClick(this.tvAction2, mCallback2);
            ViewBindingAdapters.bindViewOnClick(this.tvActiveGiftButton, mCallback3);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read once into a local, so the null check and the call act on the same dialog even if
        // setDialog runs meanwhile.
        ShopBuyDialog dialog = this.mDialog;
        // Clicks before a dialog is set, or after it is set to null, do nothing.
        if (dialog == null) {
            return;
        }
        // Case 1 is tvAction1 calling notifyPurchase, case 2 is tvAction2 calling notifySelect,
        // and case 3 is tvActiveGiftButton calling openRollMachine; any other id matches no case
        // and does nothing.
        switch (sourceId) {
            case 1:
                dialog.notifyPurchase();
                break;
            case 2:
                dialog.notifySelect();
                break;
            case 3:
                dialog.openRollMachine();
                break;
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
