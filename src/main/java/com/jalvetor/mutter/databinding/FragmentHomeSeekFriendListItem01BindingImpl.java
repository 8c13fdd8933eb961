/*
 * Turns an inflated seek-friend row into a binding. mapBindings fills a 16-slot array using the
 * static id table. The private constructor hands slots 1 to 15 to the parent's view fields and
 * keeps slot 0, the root LinearLayout, for itself. The only variable, info, is stored and sets a
 * dirty bit, but executeBindings just clears the flags, so a binding pass never touches the views.
 * Dirty-flag access is guarded by synchronized(this).
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.home.bean.UserInfo;

/**
 * Binds the fragment_home_seek_friend_list_item_01 layout: finds its views by id for FragmentHomeSeekFriendListItem01Binding and takes the row the adapter sets.
 */
public class FragmentHomeSeekFriendListItem01BindingImpl extends FragmentHomeSeekFriendListItem01Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers match the order of the casts in the private constructor; for example, slot
        // 8, room_anim, becomes roomAnim.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.age_info, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.go, 3);
        sViewsWithIds.put(R.id.img_hi, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.online_img, 6);
        sViewsWithIds.put(R.id.online_tv, 7);
        sViewsWithIds.put(R.id.room_anim, 8);
        sViewsWithIds.put(R.id.room_tag, 9);
        sViewsWithIds.put(R.id.room_tag_layout, 10);
        sViewsWithIds.put(R.id.sexual, 11);
        sViewsWithIds.put(R.id.signature, 12);
        sViewsWithIds.put(R.id.tv_u_tag1, 13);
        sViewsWithIds.put(R.id.tv_u_tag2, 14);
        sViewsWithIds.put(R.id.tv_u_tag3, 15);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHomeSeekFriendListItem01BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: slot 0 for the root plus the fifteen ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentHomeSeekFriendListItem01BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (View) bindings[7]
            , (LottieAnimationView) bindings[8]
            , (TextView) bindings[9]
            , (FrameLayout) bindings[10]
            , (ImageView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag and then calling setRootTag leaves this binding stored on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the field's all-ones start value with only the initial-binding bit 0x2 and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // While any bit is set, hasPendingBindings reports true.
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
        // Variable id 6 maps to info; any other id returns false.
        if (6 == variableId) {
            setInfo((UserInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInfo(@Nullable UserInfo info) {
        this.mInfo = info;
        synchronized(this) {
            // Bit 0x1 records the change, and requestRebind schedules executeBindings, which only
            // clears the bit again.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports that no observed field changed. This binding observes none; the
        // constructor passes a field count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flags under the lock ends any pending pass, so hasPendingBindings
            // reports false until the next setter or invalidateAll.
            mDirtyFlags = 0;
        }
        // the layout binds no expressions: the screens set the views themselves
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
