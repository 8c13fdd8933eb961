/*
 * Connects the create-group layout to a CreateGroupActivity. The constructor finds the root and
 * the eleven id'd views through mapBindings, creates two click listeners and schedules a first
 * binding pass. The dirty-flag long records what is pending. executeBindings attaches the
 * listeners only on the initial or full rebind, while setActivity just stores the activity and
 * requests another pass. Clicks arrive at onClick, which reads the activity at that moment. A
 * click before the activity is set does nothing, and setting the activity later needs no
 * re-attaching of listeners.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup.CreateGroupActivity;
import com.jalvetor.mutter.view.RoundImageView;

/**
 * Binds the fragment_home_seek_friend_create_gruop layout: finds its views by id for FragmentHomeSeekFriendCreateGruopBinding and hands their clicks to the handlers its users set.
 */
public class FragmentHomeSeekFriendCreateGruopBindingImpl extends FragmentHomeSeekFriendCreateGruopBinding implements ViewClickListener.ClickCallback {

    /**
     * This layout has no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, which has no entry
     * here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_input, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.camera_icon, 5);
        sViewsWithIds.put(R.id.intro_input, 6);
        sViewsWithIds.put(R.id.confirm_button, 7);
        sViewsWithIds.put(R.id.count_text, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.hint_text, 10);
        sViewsWithIds.put(R.id.submit_text, 11);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback1;
    /**
     * mCallback1 is built with source id 1 and mCallback2 with source id 2; onClick switches on
     * those same numbers.
     */
    @Nullable
    private final ViewClickConsumer mCallback2;

    /**
     * mapBindings fills a 12-slot array, holding the root plus the 11 mapped ids, before
     * delegating to the private constructor.
     */
    public FragmentHomeSeekFriendCreateGruopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentHomeSeekFriendCreateGruopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[3]
            , (RoundImageView) bindings[4]
            , (ImageView) bindings[5]
            , (EditText) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (View) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once it has been matched. setRootTag then links the root view
        // to this binding, so a later lookup from that view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The listeners are created once with fixed ids and reused; executeBindings only attaches
        // them.
        mCallback1 = new ViewClickListener(this, 1);
        mCallback2 = new ViewClickListener(this, 2);
        // Marks the initial binding as pending, so the first executeBindings attaches both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment rather than OR. A pending 0x1 bit is dropped, which loses nothing
            // because executeBindings acts only on 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including a lone 0x1 from setActivity, even though
            // executeBindings does no view work for that bit alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the activity variable. A value of another type under that id fails the cast with
        // ClassCastException. Any other id returns false, so the caller knows the variable wasn't
        // handled.
        if (1 == variableId) {
            setActivity((CreateGroupActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable CreateGroupActivity activity) {
        this.mActivity = activity;
        // Worked example: right after construction the flags are 0x2. Calling setActivity before
        // the first pass makes them 0x3, and that pass attaches the listeners. A later call leaves
        // only 0x1, so the pass skips the listener code and onClick simply reads the new activity.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding with id 1, before the
        // rebind is scheduled.
        notifyPropertyChanged(1);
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
        // The flags are copied and cleared under the lock. A setter running meanwhile then sets
        // bits for a later pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x2 bit triggers work, so the listeners are bound on the first pass or after
        // invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.bindViewOnClick(this.avatar, mCallback1);
            ViewBindingAdapters.bindViewOnClick(this.confirmButton, mCallback2);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read once into a local, so the null check and the call use the same activity even if
        // another thread replaces it in between.
        CreateGroupActivity activity = this.mActivity;
        // A click before setActivity, or after the activity was set to null, is ignored.
        if (activity == null) {
            return;
        }
        // Id 1 comes from the avatar's listener and 2 from the confirm button's; any other id
        // falls through without action.
        switch (sourceId) {
            case 1:
                activity.uploadClanHeadPic();
                break;
            case 2:
                activity.createGroup();
                break;
        }
    }

    // dirty flags: one bit per variable, then one for the initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;
}
