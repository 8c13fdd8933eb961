/*
 * Shows gift effects over a room screen through three queues that run independently: a high queue
 * played on animHigh (an SVGA file, or an agreement effect drawn with both users' avatars), a
 * middle queue played on animMiddle, and a pending queue of emoji rain for bulk low-grade gifts.
 * Each queue has a ready flag that is cleared when an item starts and set again by its player's
 * finish callback, which then drains the next item. enqueueGift also shows a sliding notice row in
 * one of two track slots, merges repeated combos by comboId, and evicts the older row when both
 * slots are busy. When a queue's head is waiting on an animation resource, that queue stalls until
 * resumeQueues is called with the matching goods id.
 */
package com.jalvetor.mutter.ui.present.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.room.AgreementManager;
import com.jalvetor.mutter.room.PresentManager;
import com.jalvetor.mutter.room.RoomMemberManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.present.view.fall.EmojiRainPreLayout;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.GoodsAnimationCache;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds the inflated view_gift_show layout as its only child, so every bound field below exists
 * only after the constructor has run ButterKnife.bind.
 */
public class GiftShowPreView extends FrameLayout {

    /**
     * slideTracks swaps these two container references along with track1Item and track2Item, so
     * after any swap giftTrack1 sits on topTrackMargin and giftTrack2 on bottomTrackMargin.
     */
    @BindView(R.id.giftTrack2)
    FrameLayout giftTrack2;
    @BindView(R.id.giftTrack1)
    FrameLayout giftTrack1;

    /**
     * Banner with sender and receiver details, shown by bindUsers only for events whose usesPallet
     * flag is set.
     */
    @BindView(R.id.frPallet)
    FrameLayout frPallet;
    @BindView(R.id.animMiddle)
    SVGAImageView animMiddle;
    @BindView(R.id.animHigh)
    SVGAImageView animHigh;
    @BindView(R.id.animHigh1)
    FrameLayout animHigh1;
    @BindView(R.id.emojiRainPreLayout)
    EmojiRainPreLayout emojiRainPreLayout;
    //发送者
    @BindView(R.id.senderPic)
    RoundImageView senderPic;
    @BindView(R.id.senderName)
    TextView senderName;
    @BindView(R.id.receiverPic)
    RoundImageView receiverPic;
    @BindView(R.id.receiverName)
    TextView receiverName;
    @BindView(R.id.contractName)
    TextView contractName;
    @BindView(R.id.contractReceiver)
    ImageView contractReceiver;
    @BindView(R.id.contractReceiver1)
    TextView contractReceiver1;
    @BindView(R.id.contractSender)
    ImageView contractSender;
    @BindView(R.id.contractSender1)
    TextView contractSender1;
    @BindView(R.id.contractDesc)
    RelativeLayout contractDesc;

    /**
     * Loaded once in initAnimations and reused for every banner show and hide.
     */
    private Animation palletShowAnim;
    private Animation palletHideAnim;
    private Animation bannerShowAnim;
    private Animation bannerHideAnim;

    /**
     * Subscription that times the banner's life; bindUsers replaces it on each call.
     */
    private Disposable palletTimer;

    /**
     * Filled by the two Glide loads in loadAvatarsThenPlay; a failed load leaves its bitmap null,
     * and the effect is still played with the null value.
     */
    Bitmap senderAvatar;
    Bitmap receiverAvatar;
    /**
     * Counts finished avatar loads, successes and failures alike; playAgreementEffect proceeds
     * only once it reaches 2.
     */
    int avatarLoadCount;

    /**
     * One gift to show; enqueueGift may add the same instance to highQueue several times, so all
     * those entries share one set of fields.
     */
    private static class GiftEvent {
        public UserInfo sender;
        public UserInfo receiver;
        public int goodsId;
        public int count;
        public long comboId;
        public boolean anonymous;
        public boolean usesPallet;
        public long createdAt;

        {
            // Stamped at construction; enqueueGift compares it across the two track rows to pick
            // the older one for eviction.
            createdAt = System.currentTimeMillis();
        }
    }

    /**
     * An emoji rain request; only goods id and count are kept.
     */
    private static class PendingGift {
        public int goodsId;
        public int count;
    }

    private List<GiftEvent> highQueue = new ArrayList<>();
    /**
     * True while nothing is playing or waiting on animHigh; drainHighQueue clears it before
     * starting an item and animHigh's onFinished sets it back.
     */
    private boolean highReady = true;

    private List<GiftEvent> middleQueue = new ArrayList<>();
    private boolean middleReady = true;

    /**
     * Emoji rain requests, played one at a time; pendingReady is released by the rain's finish
     * callback or at once when the rain is not shown.
     */
    private List<PendingGift> pendingQueue = new ArrayList<>();
    private boolean pendingReady = true;

    /**
     * Slot positions in dp, converted by DisplayUtils.dpToPx when applied; by default the lower
     * slot is 48 dp below the upper, and updateTrackMargins can replace both.
     */
    float topTrackMargin = 310f;
    float bottomTrackMargin = 310f + 48f;

    /**
     * Row currently owned by each slot, or null when the slot is free; a row's onExit listener
     * clears its slot.
     */
    private GiftTrackView track1Item;
    private GiftTrackView track2Item;

    /**
     * Fills the banner and shows it for about five seconds. A sex value of 1 picks one background,
     * and any other value picks the other.
     */
    private void bindUsers(GiftEvent event) {
        senderName.setText(event.sender.getUserName());
        ImageLoader.loadConvertedImage(getContext(), senderPic, UrlResolver.toImageUrl(event.sender.getAvatar()));
        if (event.sender.getSex() == 1) {
            senderName.setBackgroundResource(R.drawable.ic_bg_sexman);
        } else {
            senderName.setBackgroundResource(R.drawable.ic_bg_sexwoman);
        }
        receiverName.setText(event.receiver.getUserName());
        ImageLoader.loadConvertedImage(getContext(), receiverPic, UrlResolver.toImageUrl(event.receiver.getAvatar()));
        if (event.receiver.getSex() == 1) {
            receiverName.setBackgroundResource(R.drawable.ic_bg_sexman);
        } else {
            receiverName.setBackgroundResource(R.drawable.ic_bg_sexwoman);
        }

        // Disposing the old timer makes a new gift restart the five-second window, so an earlier
        // timer cannot hide the banner under the new gift.
        if (null != palletTimer && !palletTimer.isDisposed()) {
            palletTimer.dispose();
        }

        // Ticks arrive at 500, 1500, 2500, 3500, 4500 and 5500 ms. The tick at 500 ms (calls 0)
        // shows the banner, the ticks for calls 1 to 4 do nothing, and the tick at 5500 ms (calls
        // 5) hides it.
        palletTimer = Observable
                .interval(500, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    int calls = 0;

                    @Override
                    public void accept(Long aLong) {
                        if (calls == 0) {//显示
                            // Returning before calls++ keeps the count at 0, so the next tick
                            // tries the show again.
                            if (frPallet == null) {
                                return;
                            }
                            frPallet.setVisibility(VISIBLE);
                            frPallet.startAnimation(palletShowAnim);
                        } else if (calls > 4) {//隐藏
                            // Disposing first stops later ticks, so the hide runs once.
                            if (palletTimer != null && !palletTimer.isDisposed()) {
                                palletTimer.dispose();
                                if (frPallet == null) {
                                    return;
                                }
                                frPallet.setVisibility(GONE);
                                frPallet.startAnimation(palletHideAnim);
                            }
                        }
                        calls++;
                    }
                });

    }

    /**
     * 滑动出场行的移动
     */
    private void slideTracks(boolean track1First, boolean track2First) {
        // Measured before the margins change, while both containers are still at their laid-out
        // positions. Example: giftTrack1 at y 400 and giftTrack2 at y 500 give moveUp -100;
        // giftTrack1 then starts 100 px above its new lower slot and slides down, while giftTrack2
        // starts 100 px below its new upper slot and slides up.
        float moveUp = giftTrack1.getY() - giftTrack2.getY();
        float moveDown = -moveUp;

        // Cancels any slide still running on the containers, so the new offsets start from a still
        // position.
        giftTrack1.clearAnimation();
        giftTrack2.clearAnimation();
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) this.giftTrack1.getLayoutParams();
        params1.topMargin = DisplayUtils.dpToPx(bottomTrackMargin);
        this.giftTrack1.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) this.giftTrack2.getLayoutParams();
        params2.topMargin = DisplayUtils.dpToPx(topTrackMargin);
        this.giftTrack2.setLayoutParams(params2);

        // The flags choose which containers animate; a container whose flag is false jumps to its
        // new margin with no slide.
        if (track1First) {
            TranslateAnimation anim1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.ABSOLUTE, moveUp, Animation.ABSOLUTE, 0f);
            anim1.setDuration(200);
            this.giftTrack1.startAnimation(anim1);
        }

        if (track2First) {
            TranslateAnimation anim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.ABSOLUTE, moveDown, Animation.ABSOLUTE, 0f);
            anim2.setDuration(200);
            this.giftTrack2.startAnimation(anim2);
        }

        // Swapping references keeps giftTrack1 naming the upper container and lets each row follow
        // the container it was added to.
        FrameLayout temp = this.giftTrack1;
        this.giftTrack1 = this.giftTrack2;
        this.giftTrack2 = temp;

        GiftTrackView tempItem = this.track1Item;
        this.track1Item = this.track2Item;
        this.track2Item = tempItem;
    }

    /**
     * Callbacks from a track row to the view that placed it.
     */
    public interface GiftTrackListener {
        /**
         * 消失了
         */
        void onExit();

        /**
         * 完成叠加变化
         */
        void onOverlap();
    }

    /**
     * One notice row added to a track container. It moves through state 0 (sliding in), 1
     * (counting down to exit) and 2 (exiting).
     */
    private class GiftTrackView {
        FrameLayout track;
        View itemView;
        GiftEvent event;
        ImageView senderAvatar;
        ImageView giftPic;
        TextView senderName;
        TextView receiverName;
        TextView countView;

        GiftTrackListener listener;

        public GiftTrackView(GiftEvent event, FrameLayout track) {
            this.event = event;
            this.track = track;
            // Inflated with no parent, so the layout root's own layout_ attributes are not
            // applied, and addView gives it FrameLayout's default params.
            this.itemView = View.inflate(getContext(), R.layout.item_present_pallet, null);
            this.track.addView(this.itemView);

            this.senderAvatar = this.itemView.findViewById(R.id.civ);
            this.giftPic = this.itemView.findViewById(R.id.iv_anim);
            this.senderName = this.itemView.findViewById(R.id.tv_send_name);
            this.receiverName = this.itemView.findViewById(R.id.tv_receive_name);
            this.countView = this.itemView.findViewById(R.id.tv_num);

            this.senderName.setText(event.sender.getUserName());
            // Anonymous gifts replace the receiver's name with a fixed string; the sender is still
            // named.
            if (this.event.anonymous) {
                this.receiverName.setText(R.string.anonymous);
            } else {
                this.receiverName.setText(event.receiver.getUserName());
            }
            // Shows the count with an x prefix, for example "x5" for a count of 5.
            this.countView.setText("x" + event.count);

            ImageLoader.loadImageWithFallback(getContext(), this.senderAvatar, UrlResolver.toImageUrl(event.sender.getAvatar()), R.mipmap.ic_head_icon);

            // When the goods id is not known, the gift image is left empty. A resource path ending
            // in .gif uses the GIF loader, and any other path uses the plain image loader.
            PresentInfo present = PresentManager.getInstance().getPresent(event.goodsId);
            if (present != null) {
                if (present.getGiftResource().endsWith(".gif")) {
                    ImageLoader.loadGifCenterCrop(getContext(), this.giftPic, UrlResolver.toImageUrl(present.getGiftResource()));
                } else {
                    ImageLoader.loadConvertedImage(getContext(), this.giftPic, UrlResolver.toImageUrl(present.getGiftResource()));
                }
            }
        }

        public GiftEvent getEvent() {
            return this.event;
        }

        int state = 0;//0刚出场 1等待退场 2正在退场
        /**
         * Notifies the listener first, so the owner frees the slot before the 200 ms fade and
         * upward slide by the row's own height. The view is removed after 200 ms, matching the
         * animation's length.
         */
        Runnable exitRunnable = new Runnable() {
            @Override
            public void run() {
                if (null != GiftTrackView.this.listener) {
                    GiftTrackView.this.listener.onExit();
                }
                state = 2;
                AnimationSet set = new AnimationSet(false);
                AlphaAnimation alpha = new AlphaAnimation(1, 0);
                alpha.setDuration(200);
                TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
                translate.setDuration(200);
                set.addAnimation(alpha);
                set.addAnimation(translate);

                itemView.startAnimation(set);

                itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != track) {
                            track.removeView(itemView);
                        }
                    }
                }, 200);
            }
        };

        // 数字跳动一下
        private void showCountPulse() {
            if (null == this.countView) {
                return;
            }
            this.countView.setVisibility(VISIBLE);
            this.countView.clearAnimation();
            ScaleAnimation pulse = new ScaleAnimation(2.5f, 1f, 2.5f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(250);
            pulse.setInterpolator(new AccelerateDecelerateInterpolator());
            this.countView.startAnimation(pulse);

            if (null != this.listener) {
                this.listener.onOverlap();
            }
        }

        public void setListener(GiftTrackListener listener) {
            this.listener = listener;
        }

        /**
         * The count stays hidden during the 300 ms slide in from one row-width to the left. After
         * that it pulses, and the exit is either run at once, when finishHold has already set
         * state 2, or scheduled 2000 ms later.
         */
        public void slideIn() {
            this.countView.setVisibility(INVISIBLE);
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            anim.setDuration(300);
            itemView.startAnimation(anim);
            itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCountPulse();
                    if (null == GiftTrackView.this.itemView) {
                        return;
                    }

                    if (state == 2) { // 退场动画中不执行计时
                        itemView.post(exitRunnable);
                    } else {
                        itemView.postDelayed(exitRunnable, 2000);
                        state = 1;
                    }
                }
            }, 300);
        }

        /**
         * Dropping the listener first means this row's later onExit or onOverlap cannot clear or
         * reorder a slot that has already been given to a newer row.
         */
        public void finishHold() {
            this.listener = null;
            // While sliding in, only the state is marked; slideIn's delayed step sees state 2 and
            // exits at once.
            if (state == 0) { // 入场动画中
                state = 2;
            } else if (state == 1) { // 退场倒计时中立即消失
                itemView.removeCallbacks(exitRunnable);
                itemView.post(exitRunnable);
            }
            // 状态2：退场动画中，不管他
        }

        /**
         * Only a row in state 1 has its 2000 ms countdown restarted. In state 0, slideIn starts
         * the countdown later, and in state 2 only the text changes.
         */
        public void updateCount(int count) {
            this.event.count = count;
            this.countView.setText("x" + this.event.count);
            this.countView.clearAnimation();
            showCountPulse();
            if (state == 1) {
                itemView.removeCallbacks(exitRunnable);
                itemView.postDelayed(exitRunnable, 2000);
            }
        }
    }

    public GiftShowPreView(@NonNull Context context) {
        this(context, null);
    }

    public GiftShowPreView(@NonNull Context context,
                           @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftShowPreView(@NonNull Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with no parent and added explicitly, filling this view in both directions.
        View view = View.inflate(context, R.layout.view_gift_show, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        addView(view);

        // Must run before initAnimations, which sets callbacks on the bound animHigh, animMiddle
        // and emojiRainPreLayout.
        ButterKnife.bind(this);

        initAnimations();
    }

    private void initAnimations() {
        palletShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_in);
        palletHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_out);
        bannerShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_top_in);
        bannerHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down_out);

        // animHigh's onFinished is the only place shown that frees the high queue after a
        // successful play, so a high effect holds the queue until it ends.
        animHigh.setCallback(new SVGACallback() {
            // 播放结束后继续下一个
            @Override
            public void onFinished() {
                highReady = true;
                drainHighQueue();
            }

            @Override
            public void onStep(int i, double v) {
            }

            @Override
            public void onRepeat() {

            }
        });

        // Same rule for the middle queue: it stays busy until animMiddle reports finished.
        animMiddle.setCallback(new SVGACallback() {
            // 播放结束后继续下一个
            @Override
            public void onFinished() {
                middleReady = true;
                drainMiddleQueue();
            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onRepeat() {

            }
        });

        // The rain layout's finish releases the pending queue and starts the next rain.
        emojiRainPreLayout.setFinishCallback(() -> onEmojiRainFinished());
    }

    private void onEmojiRainFinished() {
        pendingReady = true;
        drainPendingGift();
    }

    /**
     * Starts at most one rain; when the queue is empty it only marks the queue ready, and when a
     * rain is running it leaves the request queued.
     */
    private void drainPendingGift() {
        if (pendingQueue.size() == 0) {
            pendingReady = true;
            return;
        }
        if (pendingReady) {
            pendingReady = false;
            PendingGift pending = pendingQueue.remove(0);
            playEmojiRain(pending.goodsId, pending.count);
        }
    }

    /**
     * An empty queue stops the player. Otherwise the head is played only when the queue is free.
     * Example: when the head's resource is not ready, highReady stays false and highWaiting
     * becomes true, and every later drain returns until resumeQueues sees the matching goods id.
     */
    private void drainHighQueue() {
        if (highQueue.size() == 0) {
            highReady = true;
            animHigh.stopAnimation(true);
        } else if (highReady) {
            highReady = false;

            GiftEvent event = highQueue.get(0);
            if (null != event) {
                // 资源未下载完
                if (!GoodsAnimationCache.getInstance().isAnimationReady(event.goodsId, hashCode())) {
                    highWaiting = true;
                    return;
                }
            }

            // Removed only after the readiness check, so a waiting item stays at the head.
            event = highQueue.remove(0);
            playHighGift(event);
        }
    }

    /**
     * Same flow as drainHighQueue, except that the SVGA load and banner are handled inline.
     */
    private void drainMiddleQueue() {
        if (middleQueue.size() == 0) {
            middleReady = true;
            animMiddle.stopAnimation(true);
        } else if (middleReady) {
            middleReady = false;

            GiftEvent event = middleQueue.get(0);
            if (null != event) {
                // 资源未下载完
                if (!GoodsAnimationCache.getInstance().isAnimationReady(event.goodsId, hashCode())) {
                    middleWaiting = true;
                    return;
                }
            }

            event = middleQueue.remove(0);
            PresentInfo info = PresentManager.getInstance().getPresent(event.goodsId);
            if (info != null) {
                //显示svg
                if (Build.VERSION.SDK_INT < 26) {
                    //8.0以下先检查剩余可用内存
                    double safeMemory = 20;
                    if (Build.VERSION.SDK_INT < 23) {
                        safeMemory = 40;
                    }
                    double totalMemory = Runtime.getRuntime().maxMemory() / 1024.0 / 1024.0;
                    double heapMemory = Runtime.getRuntime().totalMemory() / 1024.0 / 1024.0;
                    double heapFreeMemory = Runtime.getRuntime().freeMemory() / 1024.0 / 1024.0;
                    double nowUsedMemory = totalMemory - (heapMemory - heapFreeMemory);
                    if (nowUsedMemory < safeMemory) {//内存不足
                        middleQueue.clear();
                        middleReady = true;
                        animMiddle.stopAnimation(true);
                    } else {//内存充足
                        SvgaUtils.loadGoodsAnimation(animMiddle, String.valueOf(info.getGoodsId()));
                    }
                } else {//8.0之后
                    SvgaUtils.loadGoodsAnimation(animMiddle, String.valueOf(info.getGoodsId()));
                }

                // The banner is bound after the load request, so it shows alongside the effect.
                if (event.usesPallet) {
                    bindUsers(event);
                }
            } else {//礼物为空
                // Unknown goods are skipped by marking the queue free and draining again; each
                // recursion removes one item, so the depth is bounded by the queue length.
                middleReady = true;
                drainMiddleQueue();
            }
        }
    }

    /**
     * Known goods play their SVGA and keep the queue busy until it finishes. Otherwise the goods
     * id is looked up as an agreement, and its file on disk leads to the avatar load. Every other
     * outcome frees the queue and moves on.
     */
    private void playHighGift(GiftEvent event) {
        PresentInfo present = PresentManager.getInstance().getPresent(event.goodsId);
        if (present != null) {
            //显示svg
            if (Build.VERSION.SDK_INT < 26) {
                //8.0以下先检查剩余可用内存
                double safeMemory = 20;
                if (Build.VERSION.SDK_INT < 23) {
                    safeMemory = 40;
                }
                double totalMemory = Runtime.getRuntime().maxMemory() / 1024.0 / 1024.0;
                double heapMemory = Runtime.getRuntime().totalMemory() / 1024.0 / 1024.0;
                double heapFreeMemory = Runtime.getRuntime().freeMemory() / 1024.0 / 1024.0;
                double nowUsedMemory = totalMemory - (heapMemory - heapFreeMemory);
                // Low headroom empties the whole high queue, not just this event.
                if (nowUsedMemory < safeMemory) {//内存不足
                    highReady = true;
                    highQueue.clear();
                    animHigh.stopAnimation(true);
                } else {//内存充足
                    SvgaUtils.loadGoodsAnimation(animHigh, String.valueOf(event.goodsId));
                }
            } else {//8.0之后
                SvgaUtils.loadGoodsAnimation(animHigh, String.valueOf(event.goodsId));
            }

            if (event.usesPallet) {
                bindUsers(event);
            }
        } else {
            AgreementInfo info = AgreementManager.getInstance().getAgreementByGoodsId(event.goodsId);
            if (info != null) {
                // The agreement animation is read from the goods storage directory by its
                // apply-resource name.
                File anim = new File(StorageDirs.getGoodsDir(), info.getApplyResource());
                if (anim.exists()) {
                    loadAvatarsThenPlay(event, info);
                } else {
                    // 文件不存在时，不阻塞队列
                    highReady = true;
                    drainHighQueue();
                }
            } else {
                // 协议信息不存在，不阻塞队列
                highReady = true;
                drainHighQueue();
            }
        }
    }

    //结盟礼物
    public void enqueueAgreementGift(UserInfo sender, UserInfo receiver, AgreementInfo agreementInfo) {
        //高价值
        GiftEvent event = new GiftEvent();
        event.goodsId = agreementInfo.getGoodsId();
        event.receiver = receiver;
        event.sender = sender;
        event.count = 1;
        event.comboId = 0;
        event.anonymous = false;
        highQueue.add(event);
        drainHighQueue();
    }

    /**
     * Exits early when the per-room animation setting, keyed by room id and defaulting to true, is
     * off.
     */
    public void enqueueGift(UserInfo sender, UserInfo receiver, PresentInfo present, int count, long comboId, boolean anonymous, boolean isShowTrack) {
        // 关闭礼物特效动画
        if (!SharedPrefsHelper.getInstance().getBooleanOrDefault("IS_SHOW_ROOM_GIFT_ANIMATION" + RoomMicController.getInstance().getRoomId(), true)) {
            return;
        }

        GiftEvent event = new GiftEvent();
        event.goodsId = present.getGoodsId();
        event.receiver = receiver;
        event.sender = sender;
        event.count = count;
        event.comboId = comboId;
        event.anonymous = anonymous;
        event.usesPallet = present.getGoodsPallet() == 1;

        // Grade 3 adds the same event count times. The first drain starts it, and later drains
        // return while it plays, so the effect repeats count times back to back. This branch
        // returns before the track step, so grade 3 never gets a row.
        if (present.getGiftGrade() == 3) {//高价值
            for (int i = 0; i < count; i++) {
                LogUtils.info("GifShowView__", "高级特效队列添加");
                highQueue.add(event);
                drainHighQueue();
            }
            return;
        } else if (present.getGiftGrade() == 2) {//中等价值礼物
            LogUtils.info("GifShowView__", "中级特效队列添加");
            middleQueue.add(event);
            drainMiddleQueue();
        } else if (comboId == 0) {
            //鱼丸特效额外队列
            enqueuePendingGift(present.getGoodsId(), count, present.getGiftGrade());
        }
        if (!isShowTrack) {
            return;
        }
        // A nonzero comboId already on screen only raises that row's count, and a stale smaller
        // count is ignored. Example: a row at x3 for combo 77 gets count 5 and shows x5; a later
        // count of 4 for combo 77 leaves it at x5.
        if (track1Item != null && track1Item.getEvent().comboId == comboId && comboId != 0) {
            if (track1Item.getEvent().count < count) {
                track1Item.updateCount(count);
            }
            return;
        }

        if (track2Item != null && track2Item.getEvent().comboId == comboId && comboId != 0) {
            if (track2Item.getEvent().count < count) {
                track2Item.updateCount(count);
            }
            return;
        }

        // With both slots empty the row goes to slot 1; with only slot 1 busy it goes to slot 2;
        // with both busy the older row by createdAt is evicted through finishHold and its index
        // reused; with only slot 2 busy it falls to the block below.
        int trackIndex = 1;

        if (null != track1Item) {
            if (null != track2Item) {
                if (track1Item.getEvent().createdAt < track2Item.getEvent().createdAt) {
                    trackIndex = 1;
                    track1Item.finishHold();
                } else {
                    trackIndex = 2;
                    track2Item.finishHold();
                }
            } else {
                trackIndex = 2;
            }
        }

        // Writing into slot 1 while slot 2 is busy slides the rows instead. After the swap the
        // surviving row is in the upper slot and the new row goes into the lower slot, so once
        // another row is present a new row always enters at the bottom. The evicted row, if any,
        // keeps fading in its container.
        if (trackIndex == 1 && null != track2Item) {
            if (null != track1Item) {
                slideTracks(true, true);
            } else {
                slideTracks(false, true);
            }
            trackIndex = 2;
        }

        FrameLayout track = trackIndex == 1 ? this.giftTrack1 : this.giftTrack2;
        GiftTrackView trackView = new GiftTrackView(event, track);
        // The listener captures trackView itself. equals is not overridden in GiftTrackView, so it
        // compares identity, and onExit frees whichever slot holds this row after any swaps.
        trackView.setListener(new GiftTrackListener() {
            @Override
            public void onExit() {
                if (trackView.equals(track1Item)) {
                    track1Item = null;
                } else {
                    track2Item = null;
                }
            }

            // When both rows are combos and the upper one has the smaller count, the rows swap so
            // the larger count sits on top. Example: upper x3 and lower x8 give upper x8 after the
            // slide.
            @Override
            public void onOverlap() {
                if (null == track1Item || null == track2Item) {
                    return;
                }
                // 两条都是连击时按数量交换位置
                if (track1Item.getEvent().comboId > 0 && track2Item.getEvent().comboId > 0) {
                    if (track1Item.getEvent().count < track2Item.getEvent().count) {
                        slideTracks(true, true);
                    }
                }
            }
        });

        if (trackIndex == 1) {
            track1Item = trackView;
        } else {
            track2Item = trackView;
        }
        trackView.slideIn();
    }

    //显示鱼丸
    public void playEmojiRain(int goodsId, int count) {
        if (!emojiRainPreLayout.showGift(goodsId, count)) {
            //没有使用emoji特效
            pendingReady = true;
            drainPendingGift();
        }
    }

    //鱼丸特效入队
    public void enqueuePendingGift(int goodsId, int count, int giftGrade) {
        //10以下不用鱼丸特效
        if (count < 10) {
            return;
        }
        //中高级礼物不用鱼丸特效
        if (giftGrade == 2 || giftGrade == 3) {
            return;
        }

        PendingGift event = new PendingGift();
        event.goodsId = goodsId;
        event.count = count;
        //鱼丸特效加入额外队列
        pendingQueue.add(event);
        drainPendingGift();
    }

    /**
     * Set when a drain stopped on a head whose resource is not ready; resumeQueues acts only while
     * the matching flag is set.
     */
    private boolean highWaiting = false;
    private boolean middleWaiting = false;

    /**
     * 资源下载完成后继续播放等待中的队列
     */
    public void resumeQueues(int goodsId, int userId) {
        if (highQueue.size() > 0) {
            GiftEvent highGift = highQueue.get(0);
            if (highGift != null && highGift.goodsId == goodsId && !highReady && highWaiting) {
                highReady = true;
                highWaiting = false;
                drainHighQueue();
            }
        }
        if (middleQueue.size() > 0) {
            GiftEvent middleGift = middleQueue.get(0);
            if (middleGift != null && middleGift.goodsId == goodsId && !middleReady && middleWaiting) {
                middleReady = true;
                middleWaiting = false;
                drainMiddleQueue();
            }
        }
    }

    //清除队列
    public void clearQueues() {
        highQueue.clear();
        middleQueue.clear();
        animHigh.stopAnimation(true);
        animMiddle.stopAnimation(true);
        senderAvatar = null;
        receiverAvatar = null;
    }

    /**
     * Loads both avatars at 200 dp square. Each success or failure raises avatarLoadCount, and the
     * effect plays when the second callback arrives. An event missing a user skips straight to the
     * next item.
     */
    void loadAvatarsThenPlay(final GiftEvent event, final AgreementInfo info) {
        if (event == null || event.sender == null || event.receiver == null) {
            highReady = true;
            drainHighQueue();
            return;
        }

        // Reset before each pair of loads, so counts from the previous agreement effect cannot
        // meet the threshold early.
        senderAvatar = null;
        receiverAvatar = null;
        avatarLoadCount = 0;

        Glide.with(getContext())
                .asBitmap()
                .load(UrlResolver.toImageUrl(event.sender.getAvatar()))
                .override(DisplayUtils.dpToPx(200), DisplayUtils.dpToPx(200))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Returns without touching any state when ActivityUtils reports the
                        // context as destroyed.
                        if (ActivityUtils.isDestroyed(getContext())) return;
                        senderAvatar = resource;
                        avatarLoadCount++;
                        playAgreementEffect(event, avatarLoadCount, info);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (ActivityUtils.isDestroyed(getContext())) return;
                        // 头像加载失败也要继续播放，不阻塞队列
                        avatarLoadCount++;
                        playAgreementEffect(event, avatarLoadCount, info);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // 不需要处理
                    }
                });

        Glide.with(getContext())
                .asBitmap()
                .load(UrlResolver.toImageUrl(event.receiver.getAvatar()))
                .override(DisplayUtils.dpToPx(200), DisplayUtils.dpToPx(200))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (ActivityUtils.isDestroyed(getContext())) return;
                        receiverAvatar = resource;
                        avatarLoadCount++;
                        playAgreementEffect(event, avatarLoadCount, info);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (ActivityUtils.isDestroyed(getContext())) return;
                        // 头像加载失败也要继续播放，不阻塞队列
                        avatarLoadCount++;
                        playAgreementEffect(event, avatarLoadCount, info);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * The first finished load arrives with a count of 1 and returns, and the second one, with 2,
     * plays the effect. The queue stays busy until animHigh's onFinished.
     */
    void playAgreementEffect(GiftEvent event, int loadCount, AgreementInfo agreementInfo) {
        // 两个头像都加载结束后再播放
        if (loadCount < 2 || animHigh == null) {
            return;
        }

        if (event == null || event.sender == null || event.receiver == null) {
            highReady = true;
            drainHighQueue();
            return;
        }

        // The file is checked again because time passes between playHighGift's check and the
        // avatar callbacks; a missing file frees the queue.
        File anim = new File(StorageDirs.getGoodsDir(), agreementInfo.getApplyResource());
        if (anim.exists()) {
            SvgaUtils.loadFileSvgaWithAvatars(animHigh, anim, 
                event.sender.getAvatar(), senderAvatar, 
                event.receiver.getAvatar(), receiverAvatar,
                event.sender.getUserName(), event.receiver.getUserName());
        } else {
            highReady = true;
            drainHighQueue();
        }
    }

    /**
     * Only room types 5, 4 and 6 change the slots. Example with a 24 dp status bar in type 5: top
     * 24 + 59 + 310 = 393 and bottom 24 + 48 + 369 = 441; in types 4 and 6: 309 and 357. Other
     * types keep the previous margins and apply nothing.
     */
    public void updateTrackMargins() {
        try {
            boolean needAdjustPosition = false;
            if (RoomMicController.getInstance().getRoomType() == 5) {
                needAdjustPosition = true;
                topTrackMargin = DisplayUtils.pxToDp(StatusBarUtils.getStatusBarHeight()) + 59f + 310;
                bottomTrackMargin = DisplayUtils.pxToDp(StatusBarUtils.getStatusBarHeight()) + 48f + 369;
            } else if (RoomMicController.getInstance().getRoomType() == 4
                    || RoomMicController.getInstance().getRoomType() == 6) {
                needAdjustPosition = true;
                topTrackMargin = DisplayUtils.pxToDp(StatusBarUtils.getStatusBarHeight()) + 75f + 210;
                bottomTrackMargin = DisplayUtils.pxToDp(StatusBarUtils.getStatusBarHeight()) + 48f + 285;
            }
            if (needAdjustPosition) {
                //非房主观看模式下整体上移
                if (RoomMicController.getInstance().getRoom() != null
                        && RoomMicController.getInstance().getRoom().getWatchType() == 1
                        && !RoomMicController.getInstance().isRoomOwner()
                        && !RoomMemberManager.isCurrentUserInMembers()) {
                    float mHeight = 32f;
                    topTrackMargin -= mHeight;
                    bottomTrackMargin -= mHeight;
                }

                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) this.giftTrack1.getLayoutParams();
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) this.giftTrack2.getLayoutParams();
                int giftTrack1TopMargin = params1.topMargin;
                int giftTrack2TopMargin = params2.topMargin;
                params1 = (RelativeLayout.LayoutParams) this.giftTrack1.getLayoutParams();
                params2 = (RelativeLayout.LayoutParams) this.giftTrack2.getLayoutParams();
                // The current order of the containers is kept: the one with the smaller or equal
                // margin takes the upper value.
                if (giftTrack1TopMargin <= giftTrack2TopMargin) {
                    params1.topMargin = DisplayUtils.dpToPx(topTrackMargin);
                    params2.topMargin = DisplayUtils.dpToPx(bottomTrackMargin);
                } else {
                    params1.topMargin = DisplayUtils.dpToPx(bottomTrackMargin);
                    params2.topMargin = DisplayUtils.dpToPx(topTrackMargin);
                }
                this.giftTrack1.setLayoutParams(params1);
                this.giftTrack2.setLayoutParams(params2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each receiver gets its own event; for grade 3 this means count plays per receiver, and the
     * animation setting is checked on every call.
     */
    public void enqueueGifts(UserInfo sender, UserInfo[] receivers, PresentInfo present, int count, long comboId, boolean anonymous) {
        boolean showTrack = true;
        for (UserInfo receiver : receivers) {
            enqueueGift(sender, receiver, present, count, comboId, anonymous, showTrack);
            // The track flag starts true and is cleared after the first
            // receiver, so at most one track item appears per batch.
            showTrack = false; // 只在第一个收礼人显示信息条
        }
    }
}
