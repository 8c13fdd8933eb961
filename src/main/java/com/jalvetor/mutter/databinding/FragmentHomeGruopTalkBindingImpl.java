/*
 * Binds the group talk screen's views to a GroupTalkActivity and routes three button taps to it.
 * The constructor pulls 24 views from the KPSwitchRootFrameLayout root with mapBindings, hands
 * them to FragmentHomeGruopTalkBinding and creates three ViewClickListener callbacks numbered 1 to
 * 3. invalidateAll queues the executeBindings pass that attaches those callbacks. onClick then
 * switches on the number to call a method on the activity stored at tap time. setActivity and
 * setVariable only store the activity and queue a rebind, so the activity can be set before or
 * after the listeners are attached.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;

public class FragmentHomeGruopTalkBindingImpl extends FragmentHomeGruopTalkBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 23 come from these ids. Slots 0 to 3 are not in this table and are found by
        // their tags, which makes the 24 passed to mapBindings.
        sViewsWithIds.put(R.id.root_layout, 4);
        sViewsWithIds.put(R.id.relative_layout, 5);
        sViewsWithIds.put(R.id.contentView, 6);
        sViewsWithIds.put(R.id.rlTitle, 7);
        sViewsWithIds.put(R.id.refreshLayout, 8);
        sViewsWithIds.put(R.id.view_0710, 9);
        sViewsWithIds.put(R.id.view_070a, 10);
        sViewsWithIds.put(R.id.top_gift_anim_layout, 11);
        sViewsWithIds.put(R.id.tvMessage, 12);
        sViewsWithIds.put(R.id.view_0719, 13);
        sViewsWithIds.put(R.id.view_0701, 14);
        sViewsWithIds.put(R.id.view_0706, 15);
        sViewsWithIds.put(R.id.view_0708, 16);
        sViewsWithIds.put(R.id.view_0703, 17);
        sViewsWithIds.put(R.id.view_0707, 18);
        sViewsWithIds.put(R.id.view_070d, 19);
        sViewsWithIds.put(R.id.view_0709, 20);
        sViewsWithIds.put(R.id.view_06fe, 21);
        sViewsWithIds.put(R.id.view_06fd, 22);
        sViewsWithIds.put(R.id.view_0700, 23);
    }
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback5;
    @Nullable
    private final ViewClickConsumer mCallback6;
    @Nullable
    private final ViewClickConsumer mCallback7;

    public FragmentHomeGruopTalkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots, indexes 0 to 23, one for each view the base class receives.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentHomeGruopTalkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class field order. Each cast must match the view actually at
        // that slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.viewpager.widget.ViewPager) bindings[21]
            , (com.jalvetor.mutter.ui.present.view.GiftPanelLayout) bindings[23]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[10]
            , (cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            );
        // The views found by tag have those tags cleared once mapping is done.
        this.backButton.setTag(null);
        this.closeButton.setTag(null);
        this.moreButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ViewClickListener(this, 3);
        mCallback6 = new ViewClickListener(this, 2);
        mCallback5 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 makes the next pass reattach all three listeners.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id that setActivity reports through notifyPropertyChanged; any other id returns
        // false.
        if (1 == variableId) {
            setActivity((com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x1 only marks the activity as changed. No branch in executeBindings uses it,
            // because clicks read mActivity on each tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock, so a change made during the
            // pass waits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // closeButton gets source 1 (finish), backButton source 2 (openClanPage) and moreButton
        // source 3 (sendInputMessage).
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.setOnClick(this.backButton, mCallback6);
            ViewBindingAdapters.setOnClick(this.closeButton, mCallback5);
            ViewBindingAdapters.setOnClick(this.moreButton, mCallback7);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // An unknown sourceId matches no case, and the tap is dropped.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // activity
                com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                // With no activity set, this button and the two below it all do nothing.
                if (activityJavaLangObjectNull) {


                    activity.finish();
                }
                // The break keeps a close tap from running openClanPage as well.
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity
                com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.openClanPage();
                }
                // The break stops a clan tap from falling into sendInputMessage.
                break;
            }
            case 3: {
                // localize variables for thread safety
                // activity
                com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.sendInputMessage();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
