/*
 * Shows a combo button for sending a gift again: each tap plays a shrink animation, then a looping
 * pulse, and asks the GiftSendPresenter to send. loadData sets the listeners and obtains the
 * presenter from the host activity, passing this block as the ComboView. onComboShown starts
 * setCountDown(5000) on the progress view and posts MuteEvent(false). hideCombo runs on countdown
 * end, on error and on request finish; it stops the animation and posts MuteEvent(true). A coin
 * counter refreshes on each GoodsNumChangedEvent.
 */
package com.jalvetor.mutter.ui.room.block;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.home.goods.event.GoodsNumChangedEvent;
import com.jalvetor.mutter.module.room.contract.ComboView;
import com.jalvetor.mutter.event.MuteEvent;
import com.jalvetor.mutter.room.presenter.GiftSendPresenter;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.view.RoundProgressView;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomComboBlock extends BaseFragment2<RoomActivity> implements ComboView {

    @BindView(R.id.rl_bac_c)
    View mrootView;

    @BindView(R.id.cpv_combo)
    RoundProgressView mCpvCombo;

    @BindView(R.id.iv_combo)
    ImageView mIvCombo;
    @BindView(R.id.tv_coin_count)
    TextView tv_coin_count;
    @BindView(R.id.RLCoin)
    RelativeLayout RLCoin;

    /**
     * Used to start the pulse once the 300 tap animation has finished.
     */
    Handler handler = new Handler();

    /**
     * Scales the root view from 1.0 to 1.1 about its centre, 750 per half cycle, reversing forever
     * until cleared. The null check skips the animation once the views are unbound.
     */
    private void startPulseAnimation() {
        if (mrootView != null) {
            mrootView.clearAnimation();
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(750);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            mrootView.startAnimation(scaleAnimation);
        }
    }

    /**
     * Scales from 1.3 back to 1 over 300, and the delayed post uses the same 300 so the pulse
     * starts as the shrink ends.
     */
    private void playTapAnimation() {
        mrootView.clearAnimation(); // 先将其他动画，进入combo 动画结束
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.3f, 1,
                1.3f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        mrootView.startAnimation(scaleAnimation);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the pulse if the activity was destroyed during the 300 delay.
                if (!ActivityUtils.isDestroyed(getActivity())) {
                    startPulseAnimation();
                }
            }
        }, 300);
    }

    /**
     * Hides the combo first, then picks feedback. Code 60003 opens recharge when option is 1 and
     * otherwise shows present_no_enough. Code 40015 shows give_self_no. Any other code, for
     * example 50001, is formatted into red_packet_error_code.
     */
    @Override
    public void onPresentError(int present_error_code, int option) {
        hideCombo();
        if (present_error_code == 60003) {
            if (option == 1) {
                CommonUtils.openRecharge(getActivity());
            } else {
                ToastHelper.showRes(R.string.present_no_enough);
            }
        } else if (present_error_code == 40015) {
            ToastHelper.showRes(R.string.give_self_no);
        } else {
            ToastHelper.showText(String.format(CommonUtils.getString(R.string.red_packet_error_code), present_error_code));
        }
    }

    @Override
    public void onRequestFinished() {
        hideCombo();
    }

    /**
     * comboPresenter is assigned last; the click listener reads it only when the button is tapped.
     */
    @Override
    protected void loadData() {
        register();

        mCpvCombo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playTapAnimation();
                comboPresenter.sendGift();
            }
        });

        // The countdown started in onComboShown ends here and hides the combo.
        mCpvCombo.setCallback(new RoundProgressView.CountDownCallback() {
            @Override
            public void onCountdownFinished() {
                hideCombo();
            }
        });

        comboPresenter = (GiftSendPresenter) getActivity().obtainPresenter(GiftSendPresenter.class, this);
    }

    GiftSendPresenter comboPresenter;

    @Override
    public void onComboShown() {
        // RLCoin is shown only when the presenter holds a present whose getLuckGoodsLevel is
        // non-zero; when present is null, the visibility is left as it was.
        if (comboPresenter.present != null) {
            if (comboPresenter.present.getLuckGoodsLevel() != 0) {
                RLCoin.setVisibility(View.VISIBLE);
            } else {
                RLCoin.setVisibility(View.GONE);
            }
        }

        // Restarts the countdown at 5000 on each show, so every new combo gets the full window.
        mCpvCombo.setCountDown(5000);
        showAnimated();
        startPulseAnimation();
        // Pairs with the MuteEvent(true) posted from hideCombo.
        EventBus.getDefault().post(new MuteEvent(false));
    }

    @Override
    public void hideCombo() {
        // Reached from countdown end, from onPresentError and from onRequestFinished.
        mrootView.clearAnimation();
        hideAnimated();
        EventBus.getDefault().post(new MuteEvent(true));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_combo;
    }

    /**
     * Runs on the main thread and shows GoodsNumManager's getType100NumText rather than reading
     * anything from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsNumChangedEvent event) {
        tv_coin_count.setText(GoodsNumManager.getInstance().getType100NumText());
    }


}
