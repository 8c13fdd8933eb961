/*
 * Binds one team-list row. The constructor maps the inflated views into fixed slots and hands them
 * to the base binding. It also wraps this object in a ViewClickListener with id 1, which is
 * attached to nameView. On a click, onClick forwards the clicked view and the current item to the
 * ItemClickListener held in itemListener. The setters mark dirty bits, but executeBindings only
 * applies the full-rebind bit 0x4, so item and listener are read at click time rather than pushed
 * into views.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;
import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.room.bean.TeamInfo;

public class ItemTeamListBindingImpl extends ItemTeamListBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots 2 to 14. Slot 0 (the root) and slot 1 (nameView) are not listed
        // here; they are the two views whose tags the private constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarImage, 2);
        sViewsWithIds.put(R.id.nameText, 3);
        sViewsWithIds.put(R.id.new_user_view, 4);
        sViewsWithIds.put(R.id.radio_badge_view, 5);
        sViewsWithIds.put(R.id.noble_icon, 6);
        sViewsWithIds.put(R.id.view_0335, 7);
        sViewsWithIds.put(R.id.view_04ad, 8);
        sViewsWithIds.put(R.id.level_view, 9);
        sViewsWithIds.put(R.id.imageView, 10);
        sViewsWithIds.put(R.id.view_0a87, 11);
        sViewsWithIds.put(R.id.view_0a7c, 12);
        sViewsWithIds.put(R.id.view_0a84, 13);
        sViewsWithIds.put(R.id.view_0731, 14);
    }

    @NonNull
    private final RelativeLayout rootView;
    /**
     * Click consumer built once in the constructor around this object. This, not the
     * ItemClickListener passed to setListener, is what gets attached to nameView.
     */
    @Nullable
    private final ViewClickConsumer listener;

    // pending rebind bits; -1 forces the first full binding
    private long dirtyFlags = -1L;

    public ItemTeamListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots hold indices 0 to 14, and the private constructor casts each slot to a view
        // type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {

        TeamInfo teamInfo = this.item;
        ItemClickListener itemListener = this.itemListener;
        boolean androidViewViewNull = itemListener != null;
        if (androidViewViewNull) {

            itemListener.onItemClick(callbackArg_0, teamInfo);
        }
    }

    public void setItem(@Nullable TeamInfo teamInfo) {
        this.item = teamInfo;
        synchronized (this) {
            // executeBindings never tests bit 0x1, so setting the item redraws no view.
            dirtyFlags |= 0x1L;
        }
        // 6 is the id setVariable routes to setItem, as 9 is for setListener.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setListener(@Nullable ItemClickListener listener) {
        this.itemListener = listener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are taken and reset under the lock. A setter that runs during this pass sets its
        // bit again for the next pass instead of losing it.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // The 0x4 bit is set by the initial -1 and by invalidateAll, but not by setItem (0x1) or
        // setListener (0x2). So the consumer is attached after construction and after each
        // invalidateAll only.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.nameView, listener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, because of the -1 start, and whenever a
            // bit is set but not yet consumed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 or 0x2 bit is replaced by the
            // full-rebind bit.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Casts without a check, so a value of the wrong type for id 6 or 9 throws
        // ClassCastException. Any other id returns false and changes nothing.
        if (6 == variableId) {
            setItem((TeamInfo) variable);
        } else if (9 == variableId) {
            setListener((ItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given 0 observed local fields, so there is no field change to react to.
        return false;
    }

    private ItemTeamListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, and slot 1 becomes nameView.
        // If a slot holds a view of another type, the cast throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (com.jalvetor.mutter.view.RoundImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]);
        // The tags on nameView and the root are cleared once their views are held, so mapBindings
        // markers do not linger.
        this.nameView.setTag(null);
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        // setRootTag links the root view to this binding. The consumer is created next and
        // invalidateAll runs last, so the first pass has a consumer to attach.
        setRootTag(root);
        // listeners
        listener = new ViewClickListener(this, 1);
        // finally
        invalidateAll();
    }

}
