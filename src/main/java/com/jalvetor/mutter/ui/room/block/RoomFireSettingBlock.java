/*
 * Shows a slide-in panel that turns a room's fire state on or off and clears it, keeping its three
 * buttons in step with the room. loadData reads the current room from RoomMicController, sets the
 * buttons, builds the two presenters and routes throttled clicks through accept. Turning on or off
 * sends a settings JSON through fireSwitchPresenter, and clearing calls fireClearPresenter. Both
 * show a shared LoadingDialog that each success or failure callback dismisses. Results are
 * rebroadcast as VolumeEvent on the EventBus, which the panel also listens to, and it reappears on
 * every RefreshTickEvent.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.contract.FireActionView;
import com.jalvetor.mutter.contract.FireClearPresenter;
import com.jalvetor.mutter.contract.FireStatusView;
import com.jalvetor.mutter.contract.FireSwitchPresenter;
import com.jalvetor.mutter.event.RefreshTickEvent;
import com.jalvetor.mutter.event.VolumeEvent;
import com.jalvetor.mutter.room.presenter.RoomSettingsPresenter;
import com.jalvetor.mutter.room.presenter.SeatLockPresenter;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomFireSettingBlock extends BaseFragment2 implements Consumer<View>, FireStatusView, FireActionView{
    @BindView(R.id.sliceRoomFireSetting)
    FrameLayout mSliceRoomFireSetting;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.tv_open_fire)
    TextView mTvOpenFire;
    @BindView(R.id.tv_clear_fire)
    TextView mTvClearFire;
    @BindView(R.id.tv_close_fire)
    TextView mTvCloseFire;

    private FireSwitchPresenter fireSwitchPresenter;
    private FireClearPresenter fireClearPresenter;

    @Override
    protected Animation getShowAnimation() {
        // The slide distance is 257 dp in pixels: the panel starts that far below its resting
        // place and moves up to 0 over 200 ms.
        int value = DisplayUtils.dpToPx(257.0F);
        TranslateAnimation show = new TranslateAnimation(0, 0
                , value, 0);
        show.setDuration(200);
        return show;
    }

    @Override
    protected Animation getHideAnimation() {
        // The reverse of the show animation: from 0 down by the same 257 dp distance over the same
        // 200 ms.
        int value = DisplayUtils.dpToPx(257.0F);
        TranslateAnimation hide = new TranslateAnimation(0, 0
                , 0, value);
        hide.setDuration(200);
        return hide;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.slice_room_fire_setting2;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshTickEvent event) {
        showAnimated();
    }

    // Event codes: 1 = fire on, 2 = fire off, 3 = fire cleared
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VolumeEvent event) {
        int type = event.volume;
        // Only codes 1 and 2 change the buttons; code 3 and any other value leave them as they
        // are. For example, VolumeEvent(1) hides open and shows clear and close.
        if (type == 1 || type == 2) {
            updateFireButtons(type == 1);
        }
    }

    @Override
    protected void loadData() {
        register();
        Room room = RoomMicController.getInstance().getRoom();
        // With no current room, the buttons fall back to the off layout, where only the open
        // button is visible.
        if (room == null) {
            updateFireButtons(false);
        } else {
            updateFireButtons(room.isFire());
        }
        // The presenters are created before the click listeners below are attached, because accept
        // and the dialog callbacks call them.
        fireSwitchPresenter = new RoomSettingsPresenter(this);
        fireClearPresenter = new SeatLockPresenter(this);
        // All five views share this block as their Consumer. A tap on ll_container reaches the
        // default branch and is ignored, while a tap on the outer frame hides the panel.
        ViewClickUtils.setThrottledClick(mSliceRoomFireSetting, this);
        ViewClickUtils.setThrottledClick(mLlContainer, this);
        ViewClickUtils.setThrottledClick(mTvOpenFire, this);
        ViewClickUtils.setThrottledClick(mTvClearFire, this);
        ViewClickUtils.setThrottledClick(mTvCloseFire, this);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.tv_open_fire:
                setFireEnabled(true);
                break;
            case R.id.tv_clear_fire: {
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                confirmDialog.setContentText(CommonUtils.getString(R.string.clear_fire_confirm));
                // The clear request runs from the dialog's cancel-listener callback and passes the
                // current room id, room type and 0. Its result comes back through
                // onFireClearSucceeded or onError.
                confirmDialog.setCancelListener(new ConfirmDialog.CancelListener() {
                    @Override
                    public void onCancel(ConfirmDialog confirmDialog) {
                        LoadingDialog.getInstance(getActivity()).show();
                        fireClearPresenter.setSeatLock(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), 0);
                    }
                });
                confirmDialog.show();
                break;
            }
            case R.id.tv_close_fire: {
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                confirmDialog.setContentText(CommonUtils.getString(R.string.close_fire_confirm));
                // Closing also waits for the dialog's cancel-listener callback before it sends the
                // off setting.
                confirmDialog.setCancelListener(new ConfirmDialog.CancelListener() {
                    @Override
                    public void onCancel(ConfirmDialog confirmDialog) {
                        setFireEnabled(false);
                    }
                });
                confirmDialog.show();
                break;
            }
            case R.id.sliceRoomFireSetting:
                hideAnimated();
                break;
            default:
                break;
        }
    }

    /**
     * Builds {"56": "true"} or {"56": "false"} with string values rather than JSON booleans, then
     * shows loading and saves with a null first argument. Success arrives in
     * onFireStatusRefreshed; failure arrives in onFireOpenFailed or onFireCloseFailed.
     */
    private void setFireEnabled(boolean isOpen) {
        try {
            JSONObject params = new JSONObject();
            // "56" is the room setting key for the fire switch
            params.put("56", isOpen ? "true" : "false");
            LoadingDialog.getInstance(getActivity()).show();
            fireSwitchPresenter.saveRoomSettings(null, params);
        } catch (JSONException e) {
            LoadingDialog.getInstance(getActivity()).dismiss();
            ToastHelper.showShort(e.getLocalizedMessage());
        }
    }

    @Override
    public void onFireStatusRefreshed() {
        LoadingDialog.getInstance(getActivity()).dismiss();
        Room room = RoomMicController.getInstance().getRoom();
        if (room == null) {
            return;
        }
        boolean isOpen = room.isFire();
        updateFireButtons(isOpen);
        // Posts 1 for on and 2 for off. This block's own VolumeEvent subscriber also receives it
        // and reapplies the same state.
        VolumeEvent volumeEvent = new VolumeEvent(isOpen? 1 : 2);
        EventBus.getDefault().post(volumeEvent);
    }

    private void updateFireButtons(boolean isOpen) {
        // The on and off layouts are exact opposites. GONE removes a button from the layout
        // entirely, so the visible buttons close up.
        if (isOpen) {
            mTvOpenFire.setVisibility(View.GONE);
            mTvClearFire.setVisibility(View.VISIBLE);
            mTvCloseFire.setVisibility(View.VISIBLE);
        } else {
            mTvOpenFire.setVisibility(View.VISIBLE);
            mTvClearFire.setVisibility(View.GONE);
            mTvCloseFire.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFireOpenFailed(int errorCode) {
        LoadingDialog.getInstance(getActivity()).dismiss();
        // Formats the error code into the request_error string and shows it as a short toast.
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_error), errorCode));
    }

    @Override
    public void onFireCloseFailed(int errorCode) {
        LoadingDialog.getInstance(getActivity()).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_error), errorCode));
    }

    /**
     * Clearing the fire failed on the server.
     */
    @Override
    public void onError(int code) {
        LoadingDialog.getInstance(getActivity()).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_error), code));
    }

    @Override
    public void onFireClearSucceeded(int room) {
        // Clears profits on the controller and posts code 3. This block's own subscriber ignores
        // code 3, so the buttons stay in the on layout.
        LoadingDialog.getInstance(getActivity()).dismiss();
        RoomMicController.getInstance().clearProfits();
        EventBus.getDefault().post(new VolumeEvent(3));
    }
}
