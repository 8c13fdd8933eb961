/*
 * Shows the admin menu for one mic seat. A MicUpdateEvent stores the Mic, decides which of the
 * seven rows are visible, and then shows the menu; the decision uses the mic's state and id, the
 * room type, membership, mute state and ownership from RoomMicController and RoomMemberManager.
 * accept adds a 500 ms throttle to ViewClickUtils' own and acts on the stored mic through
 * RoomMicPresenter, InviteMicActivity, the two customising dialogs or MicEvent, then posts
 * EnterEvent and hides. Presenter failures come back as an error toast through the MicAdminView
 * callbacks, and StartEvent hides the menu.
 */
package com.jalvetor.mutter.ui.room.block;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.contract.MicAdminPresenter;
import com.jalvetor.mutter.home.room.contract.MicAdminView;
import com.jalvetor.mutter.event.EnterEvent;
import com.jalvetor.mutter.event.MicEvent;
import com.jalvetor.mutter.event.MicUpdateEvent;
import com.jalvetor.mutter.event.StartEvent;
import com.jalvetor.mutter.room.presenter.RoomMicPresenter;
import com.jalvetor.mutter.room.RoomMemberManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.room.activity.InviteMicActivity;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.dialog.CustomMicBackgroundPictureDialog;
import com.jalvetor.mutter.ui.room.dialog.CustomMicNameDialog;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 麦位菜单
 */
public class RoomMicMenuBlock extends BaseFragment2 implements Consumer<View>, MicAdminView {
    @BindView(R.id.mRlMenuItem1)
    RelativeLayout mRlMenuItem1;
    @BindView(R.id.mRlMenuItem2)
    RelativeLayout mRlMenuItem2;
    @BindView(R.id.mRlMenuItem3)
    RelativeLayout mRlMenuItem3;
    @BindView(R.id.mRlMenuItem4)
    RelativeLayout mRlMenuItem4;
    @BindView(R.id.mRlMenuItem5)
    RelativeLayout mRlMenuItem5;
    @BindView(R.id.mRlMenuItem6)
    RelativeLayout mRlMenuItem6;
    @BindView(R.id.mRlMenuItem7)
    RelativeLayout mRlMenuItem7;
    @BindView(R.id.mRlMenuItemCancel)
    RelativeLayout mRlMenuItemCancel;


    MicAdminPresenter presenter;
    /**
     * Set only by MicUpdateEvent; accept reads it in most branches, so an event must have arrived
     * before a row is clicked.
     */
    Mic mic;

    /**
     * Time of the last accepted click in ms; the starting value of 0 lets the first click through.
     */
    long lastClickTime = 0L;

    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.num_anim_show_0073);
    }

    @Override
    protected Animation getHideAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.num_anim_hide_0075);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_mic_menu;
    }

    @Override
    protected void loadData() {
        register();

        ViewClickUtils.setThrottledClick(this.mRlMenuItem1, this);
        ViewClickUtils.setThrottledClick(this.mRlMenuItem2, this);
        ViewClickUtils.setThrottledClick(this.mRlMenuItem3, this);
        ViewClickUtils.setThrottledClick(this.mRlMenuItem4, this);
        ViewClickUtils.setThrottledClick(this.mRlMenuItemCancel, this);
        ViewClickUtils.setThrottledClick(this.mRlMenuItem5, this);
        ViewClickUtils.setThrottledClick(this.mRlMenuItem6, this);
        ViewClickUtils.setThrottledClick(this.mRlMenuItem7, this);

        presenter = new RoomMicPresenter(this);

        // Owners see the background-image and name rows at load; each MicUpdateEvent then
        // recomputes both rows for the selected seat.
        if (RoomMicController.getInstance().isRoomOwner()) {
            mRlMenuItem5.setVisibility(View.VISIBLE);
            mRlMenuItem6.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Success callbacks and onMicCountChanged are empty; only the failure callbacks react, each
     * with a room_operate_error toast.
     */
    @Override
    public void onKickFromMicSuccess(int micId) {
    }

    @Override
    public void onKickFromMicFailed() {
        ToastHelper.showResShort(R.string.room_operate_error);

    }

    @Override
    public void onUnlockMicSuccess(int micId) {

    }

    @Override
    public void onMicCountChanged(int count) {

    }

    @Override
    public void onLockMicSuccess(int micId) {

    }

    @Override
    public void onLockMicFailed() {
        ToastHelper.showResShort(R.string.room_operate_error);
    }

    @Override
    public void onMuteMicFailed() {
        ToastHelper.showResShort(R.string.room_operate_error);
    }

    @Override
    public void onUnlockMicFailed() {
        ToastHelper.showResShort(R.string.room_operate_error);
    }

    @Override
    public void accept(View view) throws Exception {
        // A click within 500 ms of the last accepted one returns without posting EnterEvent or
        // hiding the menu. For example, with clicks at 1000 and 1400 ms the second returns early,
        // and lastClickTime stays at 1000.
        if (System.currentTimeMillis() - lastClickTime < 500) { // 500毫秒内不能重复点击
            return;
        }
        lastClickTime = System.currentTimeMillis();


        switch (view.getId()) {
            case R.id.mRlMenuItem1:// 邀请上麦
                Bundle bundle = new Bundle();
                // The seat id reaches InviteMicActivity under the mic_id key.
                bundle.putInt("mic_id", mic.getMicId());
                getHelper().startActivity(InviteMicActivity.class, bundle);
                break;
            case R.id.mRlMenuItem2: {// 锁麦
                // micState 1 calls kickFromMic and any other state calls unlockMic, both with the
                // current room id and type.
                if (mic.getMicState() == 1) {
                    presenter.kickFromMic(RoomMicController.getInstance().getRoomId(),  RoomMicController.getInstance().getRoomType(), mic.getMicId());
                } else {
                    presenter.unlockMic(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), mic.getMicId());
                }
            }
                break;
            case R.id.mRlMenuItem4: {// 闭麦
                // micState 3 calls muteMic and any other state calls lockMic; the shared tail of
                // accept hides the menu as well.
                if (mic.getMicState() == 3) {
                    presenter.muteMic(RoomMicController.getInstance().getRoomId(),  RoomMicController.getInstance().getRoomType(),mic.getMicId());
                } else {
                    presenter.lockMic(RoomMicController.getInstance().getRoomId(),  RoomMicController.getInstance().getRoomType(), mic.getMicId());
                }
                hideAnimated();
            }
            break;
            case R.id.mRlMenuItem3: // 禁麦
                // Rows 3 and 7 both post the stored mic through MicEvent; what happens next is up
                // to that event's subscribers.
                MicEvent.post(mic);
                break;
            case R.id.mRlMenuItem5: // 麦位背景图片
                // Both dialogs get the host activity and the stored mic.
                CustomMicBackgroundPictureDialog.showForMic(getActivity(), mic);
                break;

            case R.id.mRlMenuItem7: // 禁麦
                MicEvent.post(mic);
                break;
            case R.id.mRlMenuItem6: // 自定义麦位名称
                CustomMicNameDialog.showForMic(getActivity(), mic);
                break;

            default:
                break;
        }

        // Every click that passes the throttle, including cancel and the default case, ends by
        // posting EnterEvent and hiding the menu.
        EventBus.getDefault().post(new EnterEvent());
        hideAnimated();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicUpdateEvent event) {
        // Row visibility is set in passes, and later passes override earlier ones: mic state, then
        // seat -1 in four room types, then membership and mute, then owner rows 5 and 6, then
        // room-type removals of row 1. A row that no pass touches keeps its visibility from the
        // previous event.
        mic = event.mic;
        // State 1 hides rows 1, 3, 4 and 7; other states show rows 1, 3 and 4. Row 2's label is
        // its first child, cast to TextView, so the layout must keep a TextView in that position.
        if (mic.getMicState() == 1) {
            mRlMenuItem1.setVisibility(View.GONE);
            mRlMenuItem3.setVisibility(View.GONE);
            mRlMenuItem7.setVisibility(View.GONE);
            mRlMenuItem4.setVisibility(View.GONE);
            ((TextView) mRlMenuItem2.getChildAt(0)).setText(R.string.item_unlock_mic);
        } else {
            mRlMenuItem4.setVisibility(View.VISIBLE);
            mRlMenuItem3.setVisibility(View.VISIBLE);
            mRlMenuItem1.setVisibility(View.VISIBLE);
            ((TextView) mRlMenuItem2.getChildAt(0)).setText(R.string.item_lock_mic);
            // Row 4's label follows the same state-3 test that accept uses to choose between
            // muteMic and lockMic.
            if (event.mic.getMicState() == 3) {
                ((TextView) mRlMenuItem4.getChildAt(0)).setText("开麦");
            } else {
                ((TextView) mRlMenuItem4.getChildAt(0)).setText("闭麦");
            }
        }

        // Seat id -1 in ROOM_TYPE_9MICS, ROOM_TYPE_OMIAI, ROOM_TYPE_COOPERRATIVE_COMBAT or
        // ROOM_TYPE_RADIO hides rows 1, 2 and 4. Any other seat or room type shows row 2 again
        // after an earlier -1 seat hid it.
        if ((RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_OMIAI || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_RADIO) && event.mic.getMicId() == -1) {
            mRlMenuItem1.setVisibility(View.GONE);

            mRlMenuItem4.setVisibility(View.GONE);
            mRlMenuItem2.setVisibility(View.GONE);

        } else {
            mRlMenuItem2.setVisibility(View.VISIBLE);
        }

        // Members, and owners in the same four room types, get rows 3 and 7 from the mute state:
        // muted shows 3 and hides 7, otherwise the reverse. For example, a member who is not
        // muted, on a state-0 seat, sees 3 shown by the first pass, then hidden here, with 7
        // shown. In a radio room where getSelfMicIndex is -1, row 3 is hidden even when muted, and
        // a state-1 seat hides both rows. Owners outside this branch lose both rows.
        if (RoomMemberManager.isCurrentUserInMembers() || ((RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_OMIAI || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_RADIO) && RoomMicController.getInstance().isRoomOwner())) {

            if (RoomMicController.getInstance().isMuted()) {
                mRlMenuItem7.setVisibility(View.GONE);
                mRlMenuItem3.setVisibility(View.VISIBLE);
                if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_RADIO && RoomMicController.getInstance().getSelfMicIndex() == -1) {
                    mRlMenuItem3.setVisibility(View.GONE);
                }
            } else {
                mRlMenuItem7.setVisibility(View.VISIBLE);
                mRlMenuItem3.setVisibility(View.GONE);

            }
            // 有人的时候， 关闭闭麦 和 禁麦
            if (event.mic.getMicState() == 1) {
                mRlMenuItem7.setVisibility(View.GONE);
                mRlMenuItem3.setVisibility(View.GONE);
            }
        } else if (RoomMicController.getInstance().isRoomOwner()) {
            mRlMenuItem3.setVisibility(View.GONE);
            mRlMenuItem7.setVisibility(View.GONE);
        }

        // Owners only: in a radio room, a seat other than -1 hides rows 5 and 6; seat -1 in any of
        // the four types keeps only row 6; every other case shows both. For example, radio seat 2
        // hides both rows, and radio seat -1 shows only the name row. Non-owners keep whatever
        // rows 5 and 6 last had.
        if (RoomMicController.getInstance().isRoomOwner()) {
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_RADIO && event.mic.getMicId() != -1) {
                mRlMenuItem5.setVisibility(View.GONE);
                mRlMenuItem6.setVisibility(View.GONE);
            } else if ((RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_RADIO || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_OMIAI || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT) && event.mic.getMicId() == -1) {
                mRlMenuItem5.setVisibility(View.GONE);
                mRlMenuItem6.setVisibility(View.VISIBLE);
            } else {
                mRlMenuItem5.setVisibility(View.VISIBLE);
                mRlMenuItem6.setVisibility(View.VISIBLE);
            }
        }


        // Row 1 is removed in radio rooms whatever the earlier passes set, and likewise in the two
        // ROOM_TYPE_COOPERRATIVE_COMBAT_01 and _02 types below.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_RADIO) {
            mRlMenuItem1.setVisibility(View.GONE);
        }

        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01 || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02) {
            mRlMenuItem1.setVisibility(View.GONE);
        }


        // The menu is shown only after every pass has set the rows.
        showAnimated();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartEvent event) {
        // Hides the menu and keeps the stored mic.
        hideAnimated();
    }
}
