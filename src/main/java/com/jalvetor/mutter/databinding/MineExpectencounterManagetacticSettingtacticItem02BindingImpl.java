/*
 * Binds a larger settings row whose editText, radioGroup, timeText and unit views forward clicks
 * to a BindingItemClickListener, together with the current DataInfo and item binding. Each setter
 * stores its variable, ORs in its own dirty bit, notifies observers and requests a rebind.
 * setItemBinding also registers the binding it receives as observed field 0, so that binding's
 * property changes set bit 0x1 through onFieldChange. executeBindings takes and clears the flags
 * under the lock and attaches the four click consumers only when the full-invalidation bit 0x8 is
 * set. Each click reaches onClick with the number its consumer was built with, and every number
 * leads to the same forwarding call.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.R;

public class MineExpectencounterManagetacticSettingtacticItem02BindingImpl extends MineExpectencounterManagetacticSettingtacticItem02Binding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids listed here fill slots 5 to 22 of the bindings array; slot 0 is the root, and
        // slots 1 to 4 have no entry in this map.
        sViewsWithIds.put(R.id.line1, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.radioButton, 7);
        sViewsWithIds.put(R.id.contentService, 8);
        sViewsWithIds.put(R.id.manHost, 9);
        sViewsWithIds.put(R.id.womanHost, 10);
        sViewsWithIds.put(R.id.myChange, 11);
        sViewsWithIds.put(R.id.serviceText, 12);
        sViewsWithIds.put(R.id.timeRecyclerView, 13);
        sViewsWithIds.put(R.id.serviceLayout, 14);
        sViewsWithIds.put(R.id.fromText, 15);
        sViewsWithIds.put(R.id.fromEdit, 16);
        sViewsWithIds.put(R.id.avatar, 17);
        sViewsWithIds.put(R.id.description, 18);
        sViewsWithIds.put(R.id.values, 19);
        sViewsWithIds.put(R.id.order, 20);
        sViewsWithIds.put(R.id.inOrder, 21);
        sViewsWithIds.put(R.id.sendImage, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final ViewClickConsumer mCallback3;
    @Nullable
    private final ViewClickConsumer mCallback1;
    @Nullable
    private final ViewClickConsumer mCallback4;
    @Nullable
    private final ViewClickConsumer mCallback2;

    public MineExpectencounterManagetacticSettingtacticItem02BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the root at index 0 and indices 1 to 22 for the views passed to the
        // superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private MineExpectencounterManagetacticSettingtacticItem02BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is the single slot 0 that
        // setItemBinding uses for the item binding.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (com.jalvetor.mutter.ui.room.view.WaveView) bindings[16]
            );
        // mapBindings located these views and the root through their tags; the tags are cleared
        // here, and setRootTag then ties the root view to this binding.
        this.editText.setTag(null);
        this.radioGroup.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText.setTag(null);
        this.unit.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ViewClickListener(this, 3);
        // Each ViewClickListener takes this binding as its callback and a number from 1 to 4,
        // which comes back as sourceId in onClick; mCallback3 above is built the same way.
        mCallback1 = new ViewClickListener(this, 1);
        mCallback4 = new ViewClickListener(this, 4);
        mCallback2 = new ViewClickListener(this, 2);
        // Runs after all four consumers exist, so the first executeBindings it schedules can
        // attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit that executeBindings checks, so a pass triggered only by the
                // setters' bits 0x1 to 0x4 changes no view.
                mDirtyFlags = 0x8L;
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
        // Id 8 is dataInfo, 3 is itemBinding and 10 is listener; any other id returns false and
        // leaves the binding unchanged.
        if (8 == variableId) {
            setDataInfo((com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo) variable);
        }
        else if (3 == variableId) {
            setItemBinding((androidx.databinding.ViewDataBinding) variable);
        }
        else if (10 == variableId) {
            setListener((ai.zile.app.base.adapter.BindingItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDataInfo(@Nullable com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo DataInfo) {
        this.dataInfo = DataInfo;
        synchronized(this) {
            // Sets bit 0x2 (dataInfo); onClick reads the field at click time, so the stored value
            // alone decides what a click sends.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setItemBinding(@Nullable androidx.databinding.ViewDataBinding ItemBinding) {
        // Registers the new binding as observed local field 0 and drops the registration of any
        // earlier one, so only the current binding's property changes reach onFieldChange.
        updateRegistration(0, ItemBinding);
        this.itemBinding = ItemBinding;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setListener(@Nullable ai.zile.app.base.adapter.BindingItemClickListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item binding, is observed; any other id reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItemBinding((androidx.databinding.ViewDataBinding) object, fieldId);
    }
    private boolean onChangeItemBinding(androidx.databinding.ViewDataBinding ItemBinding, int fieldId) {
        // field id 0 means any property of the observed binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true asks the base class for a rebind; the pass it triggers sees only bit
            // 0x1, which executeBindings does not act on.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a bit that a setter sets on
            // another thread in the meantime is kept for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x8, so all four consumers are attached;
        // after only setListener they are 0x4, the test fails, and the views keep the consumers
        // they already have.
        if ((dirtyFlags & 0x8L) != 0) {
                ViewBindingAdapters.setOnClick(
            this.editText,
            mCallback1
            );
                ViewBindingAdapters.setOnClick(
            this.radioGroup,
            mCallback3
            );
                ViewBindingAdapters.setOnClick(
            this.timeText,
            mCallback4
            );
                ViewBindingAdapters.setOnClick(
            this.unit,
            mCallback2
            );
        }
    }
    // Listeners
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Numbers 1 to 4 match mCallback1 to mCallback4, which executeBindings attached to
        // editText, unit, radioGroup and timeText in that order; every case makes the same call,
        // so only the clicked view passed as callbackArg_0 tells them apart.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // listener
        ai.zile.app.base.adapter.BindingItemClickListener listener = this.listener;
        // dataInfo
        com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo dataInfo = this.dataInfo;
        // itemBinding
        androidx.databinding.ViewDataBinding itemBinding = this.itemBinding;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // With no listener set the click is dropped; dataInfo and itemBinding may still be null,
        // and they are passed on as they are.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            listener.onItemBindingClick(callbackArg_0, dataInfo
                , itemBinding);
        }
                // The break keeps case 3 from falling into case 1 and calling the listener a
                // second time.
                break;
            }
            case 1: {
                // localize variables for thread safety
                // listener
        ai.zile.app.base.adapter.BindingItemClickListener listener = this.listener;
        // dataInfo
        com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo dataInfo = this.dataInfo;
        // itemBinding
        androidx.databinding.ViewDataBinding itemBinding = this.itemBinding;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            // Same forwarding call as case 3, here for a click on editText.
            listener.onItemBindingClick(callbackArg_0, dataInfo
                , itemBinding);
        }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // listener
        ai.zile.app.base.adapter.BindingItemClickListener listener = this.listener;
        // dataInfo
        com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo dataInfo = this.dataInfo;
        // itemBinding
        androidx.databinding.ViewDataBinding itemBinding = this.itemBinding;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            // Same forwarding call, here for a click on timeText.
            listener.onItemBindingClick(callbackArg_0, dataInfo
                , itemBinding);
        }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener
        ai.zile.app.base.adapter.BindingItemClickListener listener = this.listener;
        // dataInfo
        com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo dataInfo = this.dataInfo;
        // itemBinding
        androidx.databinding.ViewDataBinding itemBinding = this.itemBinding;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            // Same forwarding call, here for a click on unit.
            listener.onItemBindingClick(callbackArg_0, dataInfo
                , itemBinding);
        }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemBinding
        flag 1 (0x2L): dataInfo
        flag 2 (0x4L): listener
        flag 3 (0x8L): null
    flag mapping end*/
}
