/*
 * Connects the group-square layout to a GroupSquareActivity held in mClick. The constructor
 * collects the root, the 13 id'd views and two TextViews with no mapped id via mapBindings. It
 * then creates five click listeners and schedules a first pass. executeBindings attaches all five
 * listeners when the initial-binding bit is set. onClick routes each listener's id to one method
 * on the current mClick, so the activity may be set before or after the listeners are attached.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.GroupSquareActivity;
import com.jalvetor.mutter.view.tab.MTabLayout;

/**
 * Binds the fragment_home_seek_friend_gruop_square layout: finds its views by id for FragmentHomeSeekFriendGruopSquareBinding and hands their clicks to the handlers its users set.
 */
public class FragmentHomeSeekFriendGruopSquareBindingImpl extends FragmentHomeSeekFriendGruopSquareBinding implements ViewClickListener.ClickCallback {

    /**
     * This layout has no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the 13 view ids to slots 1 through 13 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.count, 1);
        sViewsWithIds.put(R.id.creat_group, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.img_camp, 4);
        sViewsWithIds.put(R.id.iv_visible, 5);
        sViewsWithIds.put(R.id.my_gmroup, 6);
        sViewsWithIds.put(R.id.name, 7);
        sViewsWithIds.put(R.id.room_view_pager, 8);
        sViewsWithIds.put(R.id.rules2, 9);
        sViewsWithIds.put(R.id.slogan, 10);
        sViewsWithIds.put(R.id.tab_layout, 11);
        sViewsWithIds.put(R.id.tip1, 12);
        sViewsWithIds.put(R.id.title, 13);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 0, 14 and 15 have no entry in sViewsWithIds, yet mapBindings still fills them. These
     * private fields keep slots 14 and 15, since the base class has no fields for them.
     */
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;
    /**
     * mCallback1 to mCallback5 are built with source ids 1 to 5 in order; onClick switches on
     * those same numbers.
     */
    @Nullable
    private final ViewClickConsumer mCallback2;
    @Nullable
    private final ViewClickConsumer mCallback3;
    @Nullable
    private final ViewClickConsumer mCallback4;
    @Nullable
    private final ViewClickConsumer mCallback5;

    public FragmentHomeSeekFriendGruopSquareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at 0, the 13 mapped ids at 1 through 13, and the two extra TextViews
        // at 14 and 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentHomeSeekFriendGruopSquareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (View) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (View) bindings[6]
            , (TextView) bindings[7]
            , (ViewPager) bindings[8]
            , (View) bindings[9]
            , (TextView) bindings[10]
            , (MTabLayout) bindings[11]
            , (View) bindings[12]
            , (TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared once the view has been matched. setRootTag then links the root view
        // to this binding, so a later lookup from it finds this instance.
        this.mboundView0.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        setRootTag(root);
        mCallback1 = new ViewClickListener(this, 1);
        mCallback2 = new ViewClickListener(this, 2);
        mCallback3 = new ViewClickListener(this, 3);
        mCallback4 = new ViewClickListener(this, 4);
        mCallback5 = new ViewClickListener(this, 5);
        // Marks the initial binding as pending, so the first executeBindings attaches all five
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment drops any pending 0x1 bit, which loses nothing because
            // executeBindings acts only on 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including a lone 0x1 from setClick, even though that bit alone
            // causes no view work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is handled, so a generic setVariable call leaves mClick untouched and
        // setClick has to be called directly.
        return false;
    }

    public void setClick(@Nullable GroupSquareActivity click) {
        // Worked example: before the first pass the flags go from 0x2 to 0x3, and that pass
        // attaches the listeners. After it, a call leaves only 0x1, which executeBindings ignores,
        // and clicks reach the new activity through onClick.
        this.mClick = click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter running meanwhile sets bits
        // for a later pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x2 bit triggers work. creatGroup gets id 1, myGmroup 2, rules2 3, and the two
        // extra TextViews 4 and 5.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.creatGroup, mCallback1);
            ViewBindingAdapters.bindViewOnClick(this.myGmroup, mCallback2);
            ViewBindingAdapters.bindViewOnClick(this.rules2, mCallback3);
            ViewBindingAdapters.bindViewOnClick(this.mboundView14, mCallback4);
            ViewBindingAdapters.bindViewOnClick(this.mboundView15, mCallback5);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read once into a local, so the null check and the call use the same activity even if it
        // is replaced in between.
        GroupSquareActivity click = this.mClick;
        // A click before setClick, or after it was set to null, is ignored.
        if (click == null) {
            return;
        }
        // For example, a tap on mboundView14 arrives with id 4 and calls openSearchGroup; an id
        // outside 1 to 5 does nothing.
        switch (sourceId) {
            case 1:
                click.onCreateGroupClick();
                break;
            case 2:
                click.openClanH5();
                break;
            case 3:
                click.showRankTip();
                break;
            case 4:
                click.openSearchGroup();
                break;
            case 5:
                click.openClanRule();
                break;
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
