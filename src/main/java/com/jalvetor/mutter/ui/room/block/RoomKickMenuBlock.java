/*
 * Shows a two-option menu for a user on a mic. A UserKickEvent stores the user and shows the menu;
 * a StartEvent or any menu click hides it. accept passes the stored user, with the current room id
 * and type from RoomMicController, to MicActionPresenter.inviteUserToMic, using a duration of
 * 600,000 ms for the first row and 0 for the second. The block is also the presenter's
 * MicStateView, but only onKickFailed reacts, with a toast.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.module.room.contract.MicActionContract;
import com.jalvetor.mutter.contract.MicStateView;
import com.jalvetor.mutter.event.EnterEvent;
import com.jalvetor.mutter.event.StartEvent;
import com.jalvetor.mutter.event.UserKickEvent;
import com.jalvetor.mutter.room.presenter.MicActionPresenter;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 麦上用户下麦选项
 */
public class RoomKickMenuBlock extends BaseFragment2<RoomActivity> implements Consumer<View>, MicStateView {
    @BindView(R.id.mRlMenuItem1)
    RelativeLayout mRlMenuItem1;
    @BindView(R.id.mRlMenuItem2)
    RelativeLayout mRlMenuItem2;
    @BindView(R.id.mRlMenuItemCancel)
    RelativeLayout mRlMenuItemCancel;

    MicActionContract presenter;
    /**
     * Set by the latest UserKickEvent and read when a row is clicked; showing the menu for another
     * user overwrites it.
     */
    UserInfo user;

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
        return R.layout.block_room_kick_menu;
    }

    @Override
    protected void loadData() {
        register();

        ViewClickUtils.setThrottledClick(this.mRlMenuItem1, this);
        ViewClickUtils.setThrottledClick(this.mRlMenuItem2, this);
        ViewClickUtils.setThrottledClick(this.mRlMenuItemCancel, this);

        // The block passes itself as the view, so presenter results come back through the
        // MicStateView callbacks below.
        presenter = new MicActionPresenter(this);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.mRlMenuItem1:

                // 10 * 60 * 1000L is 600,000 ms, that is ten minutes; the second row makes the
                // same call with 0L.
                presenter.inviteUserToMic(RoomMicController.getInstance().getRoomId(),  RoomMicController.getInstance().getRoomType(),user, 10 * 60 * 1000L);
                break;
            case R.id.mRlMenuItem2:

                presenter.inviteUserToMic(RoomMicController.getInstance().getRoomId(),  RoomMicController.getInstance().getRoomType(),user, 0L);
                break;
        }

        // Every click, including cancel and any id not matched above, posts EnterEvent and hides
        // the menu.
        EventBus.getDefault().post(new EnterEvent());
        hideAnimated();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserKickEvent event) {
        // The user is stored before the menu is shown, so the next click acts on this event's
        // user.
        user = event.user;
        showAnimated();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartEvent event) {
        // Hides the menu without clearing user.
        hideAnimated();
    }

    /**
     * This and the other empty MicStateView callbacks leave the menu unchanged when those results
     * arrive.
     */
    @Override
    public void onMicApplySuccess(int micId) {

    }

    @Override
    public void onMicApplyFailed() {

    }

    @Override
    public void onMicLeaveSuccess() {

    }

    @Override
    public void onApplyCountChanged(int count) {

    }

    @Override
    public void onMicLeaveFailed() {

    }

    @Override
    public void onMicInviteSuccess() {

    }

    @Override
    public void onMicInviteFailed() {

    }

    /**
     * The only MicStateView callback with behaviour here; it shows a short toast from the
     * room_operate_success string.
     */
    @Override
    public void onKickFailed() {
        ToastHelper.showResShort(R.string.room_operate_success);
    }

    @Override
    public void onUserUpMic(UserInfo user) {
    }

    @Override
    public void onUserDownMic(UserInfo oldUser) {

    }

    @Override
    public void onMicOpened() {

    }

    @Override
    public void onMicClosed() {

    }

    @Override
    public void onMatchRateLoaded(int micId, UserMatchRate userMatchRate) {

    }

    @Override
    public void onKickSuccess() {

    }
}
