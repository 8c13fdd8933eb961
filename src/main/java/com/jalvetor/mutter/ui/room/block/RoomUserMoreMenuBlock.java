/*
 * Pops up a per-user action menu in a room: report, kick, ban or cancel. A UserAuthEvent supplies
 * the target user, decides which rows are visible and shows the menu with its show animation; a
 * StartEvent hides it. Row clicks arrive throttled through accept, which acts on targetUser.
 * Except for the kick row, it then posts an EnterEvent and hides the menu. Ban results come back
 * through the ViewCallback methods from the presenter created in loadData.
 */
package com.jalvetor.mutter.ui.room.block;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.contract.api.ActionApi;
import com.jalvetor.mutter.contract.api.ViewCallback;
import com.jalvetor.mutter.contract.presenter.BackpackPresenter;
import com.jalvetor.mutter.event.EnterEvent;
import com.jalvetor.mutter.event.StartEvent;
import com.jalvetor.mutter.event.UserAuthEvent;
import com.jalvetor.mutter.event.UserKickEvent;
import com.jalvetor.mutter.room.RoomMemberManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomUserMoreMenuBlock extends BaseFragment2<RoomActivity> implements Consumer<View>, ViewCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.slice_room_user_more_menu;
    }

    @BindView(R.id.slice_room_user_more_menu)
    LinearLayout mSliceRoomUserMoreMenu;
    @BindView(R.id.menu_item_1)
    RelativeLayout mMenuItem1;
    @BindView(R.id.rl_user_menu_ban)
    RelativeLayout mRlUserMenuBan;
    @BindView(R.id.menu_item_2)
    RelativeLayout mMenuItem2;
    @BindView(R.id.menu_item_cancel)
    RelativeLayout mMenuItemCancel;

    /**
     * Set by each UserAuthEvent. Every click action reads it, so clicks only make sense after such
     * an event.
     */
    private UserInfo targetUser;
    /**
     * Created in loadData with this block as its callback; it receives ban requests.
     */
    private ActionApi presenter;

    /**
     * The kick row shows when isNotMemberAndNotOwner holds for the target and
     * isCurrentUserInMembers holds, or whenever the room's uid equals the logged-in user's uid.
     * The ban row shows when CommonUtils allows assigning the target's role type.
     */
    private void updateMenuVisibility() {
        if ((RoomMemberManager.isNotMemberAndNotOwner(targetUser) && RoomMemberManager.isCurrentUserInMembers()) || RoomMicController.getInstance().getRoom().getUid() == LoginManager.getInstance().getUser().uid) {
            mMenuItem2.setVisibility(View.VISIBLE);
        } else {
            mMenuItem2.setVisibility(View.GONE);
        }
        if (CommonUtils.canAssignRole(targetUser.getRoleType())) {
            mRlUserMenuBan.setVisibility(View.VISIBLE);
        } else {
            mRlUserMenuBan.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAuthEvent userAuthEvent) {
        targetUser = userAuthEvent.user;
        updateMenuVisibility();
        showAnimated();
    }

    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.anim_room_kick);
    }

    @Override
    protected Animation getHideAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.anim_room_kick_exit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartEvent startEvent) {
        hideAnimated();
    }

    /**
     * Click handler for all four rows, dispatched by view id.
     */
    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            // Opens the report screen for the target with type 1, then continues to the shared
            // hide below.
            case R.id.menu_item_1: {
                Bundle bundle = new Bundle();
                bundle.putString("DATA_ID", String.valueOf(targetUser.getUid()));
                bundle.putInt("DATA_TYPE", 1);
                getHelper().startActivity(ReportPerActivity.class, bundle);
            }
            break;
            // Kick posts its own EnterEvent along with a UserKickEvent. It returns early so the
            // shared tail neither posts a second EnterEvent nor hides again.
            case R.id.menu_item_2: {
                hideAnimated();
                EventBus.getDefault().post(new EnterEvent());
                EventBus.getDefault().post(new UserKickEvent(targetUser));
                return;
            }

            // The menu hides right after the dialog opens. The ban starts only when a duration is
            // picked, and it shows a loading dialog that showCount or showEmpty dismisses.
            case R.id.rl_user_menu_ban: {
                CommonUtils.showBanTimeDialog(getActivity(), new CommonUtils.SelectListener() {
                    @Override
                    public void select(long time) {
                        LoadingDialog.getInstance(getActivity()).show();
                        presenter.banUser(targetUser.getUid(), time);
                    }
                });
            } break;
            case R.id.menu_item_cancel:
                break;
        }
        EventBus.getDefault().post(new EnterEvent());
        hideAnimated();
    }

    /**
     * The presenter is created before the clicks are wired, so a ban selection always finds it.
     */
    @Override
    protected void loadData() {
        register();
        presenter = new BackpackPresenter(this);
        ViewClickUtils.setThrottledClick(mMenuItem1, this);
        ViewClickUtils.setThrottledClick(mRlUserMenuBan, this);
        ViewClickUtils.setThrottledClick(mMenuItem2, this);
        ViewClickUtils.setThrottledClick(mMenuItemCancel, this);
    }

    /**
     * Ban accepted: the count fills the placeholder in the tip string.
     */
    @Override
    public void showCount(int count) {
        LoadingDialog.getInstance(getActivity()).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.ban_user_rest_tip), count));
    }

    /**
     * Ban refused for lack of permission; the loading dialog is closed first.
     */
    @Override
    public void showEmpty() {
        LoadingDialog.getInstance(getActivity()).dismiss();
        ToastHelper.showResShort(R.string.no_permission_ban_user_tip);
    }
}
