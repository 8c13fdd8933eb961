/*
 * Queues users who enter a room and plays one entrance effect at a time in a fragment overlay.
 * Users arrive from loadData (the logged-in user, once per room) and from BanMessage events.
 * showNextEntrance pops the head of the queue and drops entries without a usable entrance good. It
 * picks an SVGA mount effect for grade-2 goods and a sliding level banner otherwise. The isShowing
 * flag keeps a second entrance from starting; each playback path clears it and calls
 * showNextEntrance again, forming a chain. Timed steps go through handler, which onDestroyView
 * empties.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.manage.api.message.room.BanMessage;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.room.GoodsFileNames;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.BadgeHelper;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomUserJoinBlock extends BaseFragment2<RoomActivity> {

    /**
     * Banner animation paired with mountSVGA. The banner's finish callback, not the mount's, ends
     * a mount entrance.
     */
    @BindView(R.id.bannerSVGA)
    SVGAImageView bannerSVGA;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_user_join;
    }

    @BindView(R.id.fr_container)
    ConstraintLayout frContainer;
    @BindView(R.id.iv_level_badge)
    ImageView ivLevelBadge;
    @BindView(R.id.iv_join_bg)
    ImageView ivJoinBg;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.mountSVGA)
    SVGAImageView mountSVGA;


    /**
     * Level ranges with badge images, filled once in loadData from saved preferences. If nothing
     * was saved the list stays empty and no badge is set.
     */
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();

    /**
     * FIFO queue of users waiting to be shown. It is created in loadData, and showNextEntrance
     * removes its head.
     */
    List<UserInfo> pendingUsers;
    /**
     * True from the moment an entrance is chosen until its playback path resets it. While it is
     * set, showNextEntrance leaves the queue untouched.
     */
    boolean isShowing = false;
    /**
     * Runs the timed steps of the level banner and the first dispatch. All of its pending posts
     * are dropped in onDestroyView.
     */
    Handler handler = new Handler();

    /**
     * Delayed entry point for the first dispatch from loadData. It bails out if the activity is
     * gone when the 500 ms delay elapses.
     */
    private void dispatchNext() {
        if (ActivityUtils.isDestroyed(getActivity())) return;
        showNextEntrance();
    }

    /**
     * Last step of the level banner: hides the container, clears isShowing and moves on to the
     * next queued user. The body runs only while the container is bound and the activity alive.
     */
    private void hideAndNext() {
        if (frContainer != null && !ActivityUtils.isDestroyed(getActivity())) {
            frContainer.setVisibility(View.INVISIBLE);
            isShowing = false;
            showNextEntrance();
        }
    }

    /**
     * Middle step: fades the banner from opaque to transparent over 3000 ms. It then schedules
     * hideAndNext for the end of the fade, because the alpha animation by itself does not change
     * the view's visibility.
     */
    private void fadeOutAndHide() {
        if (frContainer != null && !ActivityUtils.isDestroyed(getActivity())) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(3000L);
            frContainer.startAnimation(alphaAnimation);
            handler.postDelayed(this::hideAndNext, 3000L);

        }
    }

    /**
     * Slide-in banner for entrances that are not grade 2. The badge comes from the first config
     * whose range includes the level; for example, level 15 matches a 10..19 entry but not a
     * 20..29 one. With no match, the badge view keeps whatever it showed before. The background
     * comes from the goods resource and falls back to a bundled image.
     */
    private void showLevelEntrance(UserInfo userInfo, GoodsItemBean goodsItemBean) {
        List<LevelConfigBean> levelConfigBeans = levelConfigs;
        int userLevel = userInfo.getUserLevel();
        tvLevel.setText(userLevel + "");
        for (LevelConfigBean levelConfigBean : levelConfigBeans) {
            if (levelConfigBean.getMaxLevel() >= userLevel && levelConfigBean.getMinLevel() <= userLevel) {
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                BadgeHelper.Companion.setLevelBadge(getActivity(), ivLevelBadge, tvLevel, userLevel, levelConfigBean.getPicUrl());
                break;
            }
        }
        ImageLoader.loadImageWithFallback(getActivity(), ivJoinBg, UrlResolver.toImageUrl(goodsItemBean.resource), R.mipmap.im_hud_join);
        mTvUserName.setText(userInfo.getUserName());
        frContainer.setVisibility(View.VISIBLE);
        // Slides in from one full width to the right of its resting place (fromX is 1.0 of its own
        // width), with no vertical motion.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        translateAnimation.setDuration(500L);
        frContainer.startAnimation(translateAnimation);
        // The fade starts as the 500 ms slide ends, so one level entrance takes about 3.5 s before
        // the next one is shown.
        handler.postDelayed(this::fadeOutAndHide, 500L);
    }

    /**
     * Plays the mount and banner SVGA files stored in the goods directory for this id. The mount
     * loads only if its file exists, and the banner decides the timing. If the banner file exists,
     * it carries the user's avatar and name, and its finish stops the mount and advances the
     * queue. Otherwise both views are stopped and the queue advances at once.
     */
    @SuppressLint("SetTextI18n")
    private void playMountEntrance(UserInfo userInfo, int id) {

        if (GoodsFileNames.getMountPath(id) != null) {
            File file = new File(StorageDirs.getGoodsDir(), GoodsFileNames.getMountPath(id));
            if (file.exists()) SvgaUtils.loadLocalSvga(mountSVGA, file);
        }
        if (GoodsFileNames.getBannerPath(id) != null) {
            File file = new File(StorageDirs.getGoodsDir(), GoodsFileNames.getBannerPath(id));
            if (file.exists()) {
                SvgaUtils.loadFileSvgaWithName(bannerSVGA, file, userInfo.getAvatar(), null, userInfo.getUserName() + " 驾到!");
                bannerSVGA.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        // Reached when the banner animation finishes. It is skipped once the
                        // activity is destroyed, so no new entrance starts on a dead screen.
                        if (ActivityUtils.isDestroyed(getActivity())) return;
                        mountSVGA.stopAnimation(true);
                        isShowing = false;
                        showNextEntrance();
                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onRepeat() {

                    }
                });
            } else {
                // The banner file is absent: stop both views so a mount started above does not
                // keep playing, then advance.
                bannerSVGA.stopAnimation(true);
                mountSVGA.stopAnimation(true);
                isShowing = false;
                showNextEntrance();
            }
        } else {
            bannerSVGA.stopAnimation(true);
            mountSVGA.stopAnimation(true);
            isShowing = false;
            showNextEntrance();
        }
    }

    /**
     * Takes the head of the queue and starts its entrance, or does nothing while one is playing or
     * the queue is empty. Entries with entranceId <= 0, or whose goods is missing or not type 8,
     * are dropped and the method recurses to the next entry. A run of unusable entries is
     * therefore consumed in one call.
     */
    @SuppressLint("SetTextI18n")
    private void showNextEntrance() {
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        if (isShowing || pendingUsers.size() <= 0) return;
        UserInfo nextPanel = pendingUsers.remove(0);
        if (nextPanel.getEntranceId() <= 0) {
            showNextEntrance();
            return;
        }
        GoodsItemBean goodsItemBean = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(nextPanel.getEntranceId()));
        if (goodsItemBean == null || goodsItemBean.type != 8) {
            showNextEntrance();
            return;
        }
        // Set before playback because playMountEntrance can call back into this method
        // synchronously when its files are missing.
        isShowing = true;
        // Grade 2 selects the SVGA mount effect; every other grade of a type-8 good uses the level
        // banner.
        if (goodsItemBean.grade == 2) {
            playMountEntrance(nextPanel, nextPanel.getEntranceId());
        } else {
            showLevelEntrance(nextPanel, goodsItemBean);
        }
    }


    /**
     * Prepares the queue and level configs, then registers. The first time this room is shown, it
     * also queues the current user's own entrance.
     */
    @Override
    protected void loadData() {
        pendingUsers = new ArrayList<>();
        List<LevelConfigBean> configList = SharedPrefsHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
        if (configList != null) {
            levelConfigs.addAll(configList);
        }
        register();
        if (RoomMicController.getInstance().getRoom() != null && !RoomMicController.getInstance().getRoom().isShowUserJoin) {
            // Marks the room object, so the current user's entrance is queued only once for it,
            // even if this fragment loads again.
            RoomMicController.getInstance().getRoom().isShowUserJoin = true;
            User user = LoginManager.getInstance().getUser();
            // Users flagged as room-invisible get no entrance, but the room is still marked as
            // handled.
            if (user != null && user.roomInvisible > 0) return;
            if (user != null && user.entranceId > 0) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserName(user.userName);
                userInfo.setUserLevel(user.userLevel);
                userInfo.setAvatar(user.avatar);
                userInfo.setNobleInfo(user.nobleInfo);
                userInfo.setEntranceId(user.entranceId);
                pendingUsers.add(userInfo);
                // Deferred by 500 ms rather than shown at once; dispatchNext re-checks that the
                // activity still exists.
                handler.postDelayed(this::dispatchNext, 500L);
            }
        }
    }

    /**
     * Drops every pending handler step, so no slide, fade or hide runs against released views. It
     * then cancels any animation still attached to the container; failures there are only logged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        try {
            if (frContainer != null) {
                Animation animation = frContainer.getAnimation();
                if (animation != null) {
                    animation.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues another entering user from the room message stream and tries to show them at once. If
     * an entrance is already playing, the user waits in the queue. Messages without user info,
     * without an entrance, or from room-invisible users are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BanMessage user) {
        if (user.userInfo == null) return;
        if (user.userInfo.getEntranceId() <= 0) return;
        if (user.userInfo.getRoomInvisible() > 0) return;
        pendingUsers.add(user.userInfo);
        showNextEntrance();
    }

    @BindView(R.id.tv_user_tips)
    TextView mHeightLevelTip;
    /**
     * Shows the entering user's name in the level banner.
     */
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
}
