/*
 * Shows a floating entry point that opens WebLuckDrawActivity in a room, and hides or reveals it
 * from a RoomDrawConfigBean saved in SharedPrefsHelper and from events posted on EventBus.
 * loadData routes clicks to accept, checks GoodsManager's switch, then calls
 * updateLuckDrawEntrance, which reads the saved config, decides visibility and plays a one-off
 * Lottie badge. MuteEvent toggles the button and records hiddenByEvent, and updateLuckDrawEntrance
 * checks that flag so a config refresh does not reveal a button the event has hidden. On pause an
 * SVGA jump animation is loaded until its first finish, with the static image shown again
 * afterwards.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.manage.bean.RoomDrawConfigBean;
import com.jalvetor.mutter.event.MicStateEvent;
import com.jalvetor.mutter.event.MuteEvent;
import com.jalvetor.mutter.room.DrawConfigManager;
import com.jalvetor.mutter.room.GoodsManager;
import com.jalvetor.mutter.cache.count.CountHolder;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :    幸运礼物小窗
 */
public class RoomJumpLucyButtomBlock extends BaseFragment2 implements Consumer<View> {
    @BindView(R.id.mJumpLucyButtom)
    SVGAImageView mJumpLucyButtom;
    @BindView(R.id.rlucyButtom)
    RelativeLayout rlucyButtom;
    @BindView(R.id.ivJumpLucy)
    ImageView ivJumpLucy;

    @BindView(R.id.draw_update_anim)
    LottieAnimationView drawUpdateAnim;

    /**
     * Set by the SVGA callback's onFinished; until then every onPause reloads the jump animation
     * and hides ivJumpLucy.
     */
    private boolean jumpAnimEnded;
    /**
     * True after a MuteEvent with muted false hid the button, and false again after one with muted
     * true; updateLuckDrawEntrance will not call showAnimated while it is set.
     */
    boolean hiddenByEvent;

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_jump_lucy_buttom;
    }


    @Override
    protected void loadData() {

        register();

        // 幸运抽奖
        ViewClickUtils.setThrottledClick(this.mJumpLucyButtom, this);
        // Both the animated view and the static image route to accept, so either surface opens the
        // same page.
        ViewClickUtils.setThrottledClick(this.ivJumpLucy, this);

        // A missing type-3 times info or a false luck switch hides the button, but
        // updateLuckDrawEntrance, called next, may call showAnimated again when the saved entrance
        // is 1 and no MuteEvent has hidden it.
        if (GoodsManager.getInstance().getTimesInfoType3() == null || !GoodsManager.getInstance().getTimesInfoType3().isLuckShowSwitch()){
            hideAnimated();
        }

        // 初始化礼物抽奖入口配置
        updateLuckDrawEntrance();

        // Nothing here waits for this load; the saved config is applied again only when a
        // CountHolder event with value 1 arrives.
        DrawConfigManager.INSTANCE.loadDrawConfigs();
    }


    @Override
    public void onDestroyView() {
        // Stopped before super.onDestroyView; the null check covers a view that was never bound.
        if (mJumpLucyButtom != null) {
            mJumpLucyButtom.stopAnimation();
        }

        super.onDestroyView();
    }

    @Override
    public void accept(View view) throws Exception {
        // 打开玩法
        WebLuckDrawActivity.startWebActivity(getActivity(), UrlResolver.resolveHost("room_luck_h5_url"), 0);

        // 抽奖礼物入口
        EventTracker.trackEvent(getActivity(), "roll_gift", null, null);

    }

    /**
     * Applies the config saved under ROOM_LUCK_DRAW_CONFIG. The update badge is hidden first, so
     * it is visible only when this call replays it. With no saved config nothing else changes, and
     * entrance values other than 0 and 1 leave the button's visibility as it is.
     */
    public void updateLuckDrawEntrance() {

        RoomDrawConfigBean bean = SharedPrefsHelper.getInstance().getObject("ROOM_LUCK_DRAW_CONFIG", RoomDrawConfigBean.class);

        drawUpdateAnim.setVisibility(View.GONE);

        if (bean != null) {

            if (bean.getEntrance() == 0){ // 不展示
                hideAnimated();
            }else  if (bean.getEntrance() == 1){ // 展示入口按钮

                // Skipped while a MuteEvent has hidden the button, so a config refresh does not
                // override that event.
                if (!isVisible() && !hiddenByEvent) {
                    showAnimated();
                }

                // 是否有更新的动画
                if (bean.isNew() == 0){
                    drawUpdateAnim.setVisibility(View.VISIBLE);
                    drawUpdateAnim.setAnimation("updateDraw/data.json");
                    drawUpdateAnim.setImageAssetsFolder("updateDraw/images");
                    drawUpdateAnim.setRepeatCount(0);
                    drawUpdateAnim.playAnimation();
                    // Writing isNew back as 2 means neither badge branch matches on the next call.
                    // For example, isNew 0 plays the updateDraw animation and stores 2, and the
                    // next call only hides the badge.
                    bean.setNew(2);
                    SharedPrefsHelper.getInstance().putObject("ROOM_LUCK_DRAW_CONFIG", bean);
                }else if (bean.isNew() == 1){
                    // Same steps as above, but with the newDraw assets.
                    drawUpdateAnim.setVisibility(View.VISIBLE);
                    drawUpdateAnim.setAnimation("newDraw/data.json");
                    drawUpdateAnim.setImageAssetsFolder("newDraw/images");
                    drawUpdateAnim.setRepeatCount(0);
                    drawUpdateAnim.playAnimation();
                    bean.setNew(2);
                    SharedPrefsHelper.getInstance().putObject("ROOM_LUCK_DRAW_CONFIG", bean);
                }
            }
        }
    }

    @Override
    public boolean useEventBus() {
        // Registered so the MicStateEvent handler below can move the button.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicStateEvent event) {
        if (rlucyButtom != null) {
            ConstraintLayout.LayoutParams layoutParams =(ConstraintLayout.LayoutParams) rlucyButtom.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtils.dpToPx(300.0F);
            rlucyButtom.setLayoutParams(layoutParams);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // The jump animation is loaded with looping set to false. ivJumpLucy stays gone until
        // onFinished shows it again, and once the animation has finished later pauses skip this
        // block.
        if (mJumpLucyButtom != null && !jumpAnimEnded) {
            ivJumpLucy.setVisibility(View.GONE);
            SvgaUtils.loadAssetSvga(mJumpLucyButtom, "houseanim/svga_jump.svga", false);
            mJumpLucyButtom.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    jumpAnimEnded = true;
                    // The callback can run after the host activity is destroyed, so the image is
                    // shown again only while the activity is alive and both views are still bound.
                    if (!ActivityUtils.isDestroyed(getActivity()) && mJumpLucyButtom != null && ivJumpLucy != null) {
                        ivJumpLucy.setVisibility(View.VISIBLE);
                    }

                }
                @Override
                public void onStep(int frame, double percentage) {
                }

                @Override
                public void onRepeat() {
                }
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MuteEvent event) {
        if (event.muted) {
            try {
                RoomDrawConfigBean bean = SharedPrefsHelper.getInstance().getObject("ROOM_LUCK_DRAW_CONFIG", RoomDrawConfigBean.class);
                if (bean == null || bean.getEntrance() == 1) {
                    showAnimated();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            hiddenByEvent = false;
        } else {
            hideAnimated();
            hiddenByEvent = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountHolder countHolder) {
        // Only a value of exactly 1 applies the saved config again; other values are ignored.
        if (countHolder.getValue() == 1) {
            updateLuckDrawEntrance();
        }
    }
}
