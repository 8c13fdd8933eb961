/*
 * Implements the accompany row binding. The constructor collects the root LinearLayout and five
 * id'd views into a six-slot array, passes them up and schedules a first bind. A dirty-flag long,
 * guarded by the object's lock, records what changed: setTodayRevenue sets bit 0x1 and
 * invalidateAll resets it to 0x2, and each is followed by requestRebind. executeBindings only
 * clears the flags, so storing a bean writes nothing into the views here.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean;

/**
 * Binds the mine_profile_accompany_item layout: finds its views by id for MineProfileAccompanyItemBinding and takes the row the adapter sets.
 */
public class MineProfileAccompanyItemBindingImpl extends MineProfileAccompanyItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array that mapBindings fills. Slot 0 is the root, so
        // these numbers must match the casts in the private constructor.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.gift_count, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.value, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MineProfileAccompanyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the array size: the root plus the five id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MineProfileAccompanyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag from inflation before setRootTag attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting flags are replaced by 0x2 and
        // a first bind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost, because
            // executeBindings tests no bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // setTodayRevenue until the next bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 8 is recognised; any other id returns false to tell the caller the variable is
        // not part of this layout. A non-null value of another type fails the cast with
        // ClassCastException.
        if (8 == variableId) {
            setTodayRevenue((TodayRevenueBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTodayRevenue(@Nullable TodayRevenueBean todayRevenue) {
        // Null is accepted and stored as is. The rebind it requests ends in executeBindings
        // clearing the flags.
        this.mTodayRevenue = todayRevenue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a bind does here; afterwards hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
        // the layout binds no expressions: the screens set the views themselves
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
