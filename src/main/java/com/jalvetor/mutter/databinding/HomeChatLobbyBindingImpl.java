/*
 * Builds the chat lobby binding from a laid-out root and routes seven view clicks to the bound
 * activity. The public constructor has mapBindings fill a 40-slot array, and the private one casts
 * each slot into a parent field, creates seven callbacks with ids 1 to 7 and calls invalidateAll.
 * A 64-bit dirty mask guarded by the object's lock drives rebinding: the setters set bits 0x1 and
 * 0x2, invalidateAll sets 0x4, and executeBindings takes and clears the mask, attaching the
 * callbacks only when 0x4 is present. onClick reads the current variables at click time, so later
 * setter calls change behaviour without reattaching listeners.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.binding.ViewBindingAdapters;
import ai.zile.app.base.binding.ViewClickConsumer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.click.ViewClickListener;
import com.jalvetor.mutter.ui.home.activity.chatlobby.ChatLobbyActivity;
import com.jalvetor.mutter.ui.home.dialog.UserCardDialog;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * Implementing ViewClickListener.ClickCallback lets this object be handed to each
 * ViewClickListener as its callback, with the numeric id telling the clicks apart in onClick.
 */
public class HomeChatLobbyBindingImpl extends HomeChatLobbyBinding implements ViewClickListener.ClickCallback {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to the fixed slots 8 to 39 of the bindings array; slots 0 to 7 have no entry
     * here, and the constructor clears the tags of exactly those views after lookup.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put pairs a view id with a slot, and the private constructor casts from the same
        // slot numbers, so changing a number here without changing the matching cast hands the
        // wrong view to a field; for example, slot 8 becomes activityHomeChat.
        sViewsWithIds.put(R.id.activity_home_chat, 8);
        sViewsWithIds.put(R.id.relative_layout, 9);
        sViewsWithIds.put(R.id.contentView, 10);
        sViewsWithIds.put(R.id.tv_clear_chat, 11);
        sViewsWithIds.put(R.id.room_agora_invite_audience, 12);
        sViewsWithIds.put(R.id.bottom_card, 13);
        sViewsWithIds.put(R.id.rv_show_content, 14);
        sViewsWithIds.put(R.id.count_text, 15);
        sViewsWithIds.put(R.id.noble_icon, 16);
        sViewsWithIds.put(R.id.rv_pre_member_setting_all, 17);
        sViewsWithIds.put(R.id.ivSystemIcon, 18);
        sViewsWithIds.put(R.id.tvViewPagebtn, 19);
        sViewsWithIds.put(R.id.time_text, 20);
        sViewsWithIds.put(R.id.tv_valuation_input, 21);
        sViewsWithIds.put(com.jalvetor.mutter.R.id.time, 22);
        sViewsWithIds.put(R.id.rlTitle, 23);
        sViewsWithIds.put(R.id.recyclerView, 24);
        sViewsWithIds.put(R.id.tv_iv_close, 25);
        sViewsWithIds.put(R.id.tv_create_class, 26);
        sViewsWithIds.put(R.id.tv_avatar_girl, 27);
        sViewsWithIds.put(R.id.tv_view_page, 28);
        sViewsWithIds.put(R.id.tv_valuation_status, 29);
        sViewsWithIds.put(R.id.tv_join_the_private_chat_list, 30);
        sViewsWithIds.put(R.id.ll_check_class_agreement, 31);
        sViewsWithIds.put(R.id.tv_valuation_output, 32);
        sViewsWithIds.put(R.id.top_gift_anim_layout, 33);
        sViewsWithIds.put(R.id.tvMessage, 34);
        sViewsWithIds.put(R.id.bottom_actions, 35);
        sViewsWithIds.put(R.id.tvSingleAmount, 36);
        sViewsWithIds.put(R.id.tv_invite_status, 37);
        sViewsWithIds.put(R.id.live_video_bg, 38);
        sViewsWithIds.put(R.id.tv_host_change_pass, 39);
    }
    /**
     * Seven click callbacks kept for the binding's lifetime so that executeBindings attaches the
     * same instances on every full rebind; the number in each name differs from the id it is built
     * with, for example mCallback13 carries id 1.
     */
    @Nullable
    private final ViewClickConsumer mCallback13;
    @Nullable
    private final ViewClickConsumer mCallback14;
    @Nullable
    private final ViewClickConsumer mCallback15;
    @Nullable
    private final ViewClickConsumer mCallback16;
    @Nullable
    private final ViewClickConsumer mCallback17;
    @Nullable
    private final ViewClickConsumer mCallback18;
    @Nullable
    private final ViewClickConsumer mCallback19;

    /**
     * Entry point given a root view; mapBindings walks the hierarchy and returns an array of 40
     * views indexed by the slots above.
     */
    public HomeChatLobbyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * Runs after mapBindings, so the array must already hold every slot that this constructor
     * casts.
     */
    private HomeChatLobbyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched, which matches
        // onFieldChange always returning false. Casts go by position: bindings[1] becomes ivClose,
        // and bindings[0], the root, becomes kpSwitchRoot.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout) bindings[0]
            , (androidx.viewpager.widget.ViewPager) bindings[38]
            , (android.widget.CheckBox) bindings[31]
            , (android.widget.RelativeLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (com.jalvetor.mutter.view.RoundImageView) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.EditText) bindings[34]
            , (android.widget.ImageView) bindings[5]
            , (cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.view.View) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            );
        // These eight views fill slots 0 to 7, the ones with no id entry; their tags are cleared
        // once they have been found.
        ivClose.setTag(null);
        kpSwitchRoot.setTag(null);
        tvAvatarGuy.setTag(null);
        tvSend.setTag(null);
        tvHeartbeatInvitation.setTag(null);
        tvL.setTag(null);
        tvOnCount.setTag(null);
        tvSidLeft.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        // The callbacks are created before invalidateAll so that the rebind it requests finds
        // every field assigned.
        mCallback18 = new ViewClickListener(this, 6);
        mCallback14 = new ViewClickListener(this, 2);
        mCallback15 = new ViewClickListener(this, 3);
        mCallback16 = new ViewClickListener(this, 4);
        mCallback19 = new ViewClickListener(this, 7);
        mCallback17 = new ViewClickListener(this, 5);
        mCallback13 = new ViewClickListener(this, 1);
        // Replaces the all-ones initial mask with 0x4 alone, which asks the first executeBindings
        // to attach the listeners.
        invalidateAll();
    }

    /**
     * Reached with the id given to each ViewClickListener; each of ids 1 to 7 reads the current
     * variable at click time and does nothing when the activity is null. Traced through
     * executeBindings, a tap on tvOnCount goes through mCallback19 with id 7 and calls
     * sendMessage, and a tap on tvSidLeft goes through mCallback18 with id 6 and calls
     * toggleFacePanel.
     */
    @Override
    public final void onClick(int id, View view) {
        switch(id) {
            case 1: {
                // Copying the field into a local keeps the null check and the call on the same
                // reference, even if a setter replaces the field in between.
                ChatLobbyActivity lobbyActivity = this.mLobbyActivity;
                if (lobbyActivity != null) {
                    lobbyActivity.finish();
                }
                break;
            }
            case 2: {
                ChatLobbyActivity lobbyActivity = this.mLobbyActivity;
                if (lobbyActivity != null) {
                    lobbyActivity.openRoomDesc();
                }
                break;
            }
            // Needs both variables: the user goes to the activity's options dialog only when both
            // the activity and that dialog exist, and a null user is passed on unchanged.
            case 3: {
                UserInfo userInfo = this.mUserInfo;
                ChatLobbyActivity lobbyActivity = this.mLobbyActivity;

                boolean lobbyActivityNotNull = lobbyActivity != null;
                if (lobbyActivityNotNull) {
                    UserCardDialog userCardDialog = lobbyActivity.getOptionsDialog();
                    if (userCardDialog != null) {
                        userCardDialog.showUserInfo(userInfo);
                    }
                }
                break;
            }
            case 4: {
                ChatLobbyActivity lobbyActivity = this.mLobbyActivity;
                if (lobbyActivity != null) {
                    lobbyActivity.showCreateRedEnvelopeDialog();
                }
                break;
            }
            case 5: {
                ChatLobbyActivity lobbyActivity = this.mLobbyActivity;
                if (lobbyActivity != null) {
                    lobbyActivity.showNotOpenToast();
                }
                break;
            }
            case 6: {
                ChatLobbyActivity lobbyActivity = this.mLobbyActivity;
                if (lobbyActivity != null) {
                    lobbyActivity.toggleFacePanel();
                }
                break;
            }
            case 7: {
                ChatLobbyActivity lobbyActivity = this.mLobbyActivity;
                if (lobbyActivity != null) {
                    lobbyActivity.sendMessage();
                }
                break;
            }
            // Ids outside 1 to 7 are ignored.
            default:
                break;
        }
    }

    /**
     * Stores the value first, then sets bit 0x1 under the lock so that executeBindings and
     * hasPendingBindings see a consistent mask.
     */
    @Override
    public void setLobbyActivity(@Nullable ChatLobbyActivity lobbyActivity) {
        this.mLobbyActivity = lobbyActivity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the id that setVariable accepts for this variable.
        notifyPropertyChanged(1);
        // Requests a rebind, but executeBindings acts only on 0x4, so the listeners stay as they
        // are; onClick picks up the new activity on the next tap.
        super.requestRebind();
    }

    @Override
    public void setUserInfo(@Nullable com.jalvetor.mutter.ui.register.bean.UserInfo userInfo) {
        // Same sequence as setLobbyActivity, with bit 0x2 and property id 2; a call after the
        // first bind leaves the mask at 0x2, so the next executeBindings clears it without
        // touching any view.
        this.mUserInfo = userInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Runs when the base class carries out a pending rebind.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the mask and zeroing it under one lock means a concurrent setter either lands in
        // this snapshot or leaves its bit for the next pass, and the bit is never lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x4 bit leads to work, and only invalidateAll sets it, so listeners are
        // attached on the first bind and after any later invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            // Pairs each view with its callback; the id inside the callback, not the view, picks
            // the branch in onClick. For example, ivClose gets id 1 and finishes the activity, and
            // tvL gets id 4 and opens the red envelope dialog.
            ViewBindingAdapters.bindViewOnClick(this.ivClose, mCallback13);
            ViewBindingAdapters.bindViewOnClick(this.tvAvatarGuy, mCallback15);
            ViewBindingAdapters.bindViewOnClick(this.tvSend, mCallback17);
            ViewBindingAdapters.bindViewOnClick(this.tvHeartbeatInvitation, mCallback14);
            ViewBindingAdapters.bindViewOnClick(this.tvL, mCallback16);
            ViewBindingAdapters.bindViewOnClick(this.tvOnCount, mCallback19);
            ViewBindingAdapters.bindViewOnClick(this.tvSidLeft, mCallback18);
        }
    }

    /**
     * Returns true while any bit is set, such as 0x2 right after setUserInfo, even though that bit
     * alone triggers no view work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Overwrites the mask instead of ORing into it, so pending 0x1 or 0x2 bits are dropped;
     * nothing is lost because those bits produce no work.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Generic entry point that sends id 1 to setLobbyActivity and id 2 to setUserInfo; the casts
     * throw ClassCastException if a value of another type comes with those ids.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setLobbyActivity((ChatLobbyActivity) variable);
        } else if (2 == variableId) {
            setUserInfo((UserInfo) variable);
        } else {
            // Unknown ids are reported as not set instead of throwing.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * No observable fields are registered, so there is never a change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flags: 0x1 lobbyActivity, 0x2 userInfo, 0x4 click listeners not yet bound
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
