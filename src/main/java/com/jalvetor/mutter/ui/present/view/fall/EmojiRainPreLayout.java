/*
 * Draws a falling rain of one gift icon over its other children. showGift picks a per-tick count
 * and a total duration from the gift count, loads the icon, and starts the rain once the image
 * arrives. startRain fills a pool of ImageViews sized for the most views that can fall at once. An
 * RxJava interval then takes idle views from that pool on each tick and starts a drop animation on
 * the main thread, and each view goes back to the pool when its fall ends. A finish callback runs
 * after the rain time plus one base fall time.
 */
package com.jalvetor.mutter.ui.present.view.fall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.util.Pools;

import com.bumptech.glide.request.transition.Transition;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.glide.GlideImageLoader;
import com.jalvetor.mutter.room.PresentManager;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class EmojiRainPreLayout extends FrameLayout {
    /**
     * Side length of every emoji view in pixels, fixed when the class loads; it is also how far
     * above the top edge each view sits.
     */
    private static int ITEM_SIZE = DisplayUtils.dpToPx(30.0F);

    /**
     * Shared between the interval thread, which acquires views, and the main thread, where
     * animation ends release them, hence a synchronized pool.
     */
    private Pools.SynchronizedPool<ImageView> viewPool;
    private Disposable rainSubscription;

    private Drawable emojiDrawable;

    /**
     * Base fall time in ms; each drop lasts between 0.75 and 1.25 times this value.
     */
    private int dropDuration = 2400;
    /**
     * Gap between ticks in ms.
     */
    private int dropFrequency = 500;
    private int emojiPerTick;
    /**
     * Total time in ms during which ticks are emitted; the tick count is rainDuration /
     * dropFrequency.
     */
    private int rainDuration;
    private FinishCallback finishCallback;
    private int screenWidth;
    private int screenHeight;


    public EmojiRainPreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiRainPreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout editor preview skips the screen-size lookup.
        if (isInEditMode()) {
            return;
        }
        initScreenSize(context, attrs);
    }

    /**
     * Only views idle in the pool are acquired and removed from the layout; the loop ends when
     * acquire returns null.
     */
    private void clearViewPool() {
        if (viewPool != null) {
            ImageView child;
            while ((child = viewPool.acquire()) != null) {
                removeView(child);
            }
        }
    }

    /**
     * The view starts one item size above the top edge, so it stays out of sight until its
     * animation moves it down. The left margin comes from a fresh Random in the range -ITEM_SIZE
     * to screenWidth - ITEM_SIZE - 1, so screenWidth must be positive for nextInt.
     */
    private ImageView createEmojiView(Drawable drawable) {
        ImageView emojiView = new ImageView(getContext());
        emojiView.setImageDrawable(drawable);

        LayoutParams rlp = new LayoutParams(ITEM_SIZE, ITEM_SIZE);
        rlp.topMargin = -ITEM_SIZE;
        rlp.leftMargin = new Random().nextInt(screenWidth) - ITEM_SIZE;
        emojiView.setLayoutParams(rlp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            emojiView.setElevation(100);
        }
        return emojiView;
    }

    private void initScreenSize(Context context, AttributeSet attrs) {
        screenHeight = DisplayUtils.getScreenHeight();
        screenWidth = DisplayUtils.getScreenWidth();
    }

    /**
     * Pool size covers every view that can fall at once: a drop lasts at most 1.25 × dropDuration,
     * and each tick adds emojiPerTick of them. For example, 5 per tick, 2400 ms and 500 ms give 5
     * × 1.25 × 2400 / 500 = 30 views. All views are created here, inserted at index 0 and released
     * into the pool, so ticks only reuse them.
     */
    private void prepareViewPool() {
        // Throws when no drawable has been set, so setEmojiDrawable must come before any start.
        if (emojiDrawable == null) {
            throw new IllegalStateException("There are no emojis");
        }
        clearViewPool();
        int maxViewOnScreen = (int) (emojiPerTick * 1.25f * dropDuration / dropFrequency);
        viewPool = new Pools.SynchronizedPool<>(maxViewOnScreen);
        for (int i = 0; i < maxViewOnScreen; i++) {
            ImageView emoji = createEmojiView(emojiDrawable);
            this.addView(emoji, 0);
            viewPool.release(emoji);
        }
    }

    /**
     * X moves from 0 to a random drift of up to ±5 own widths, and Y moves down by screenHeight
     * pixels. The duration is dropDuration scaled by 0.75 to 1.25, so 2400 gives 1800 to 3000 ms.
     * The layout position stays above the top edge, so the view is hidden again once the animation
     * ends.
     */
    private void animateEmoji(final ImageView emoji) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, RandomUtils.randomAround(0, 5),
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.ABSOLUTE, screenHeight);
        animation.setDuration((int) (dropDuration * RandomUtils.randomAround(1, 0.25f)));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Releasing here is what lets later ticks reuse this view; a view that is still
                // falling stays out of the pool.
                viewPool.release(emoji);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        emoji.startAnimation(animation);
    }

    public void setEmojiDrawable(Drawable emojiDrawable) {
        this.emojiDrawable = emojiDrawable;
    }

    /**
     * Sets the rain density for the gift count and starts the rain once the gift icon is loaded.
     * @return false if the gift is unknown
     */
    public boolean showGift(int type, int num) {
        // Returns false and changes no state when the present type is unknown.
        PresentInfo gift = PresentManager.getInstance().getPresent(type);
        if (gift == null) {
            return false;
        }
        // The thresholds map the gift count to density. For example, num 2000 reaches the 1573
        // branch: 20 per tick for 3000 ms, so 6 ticks of 20 give 120 drops. Below 10 no branch
        // matches, and the earlier per-tick count and duration stay in place.
        if (num >= 9999) {
            setPer(35);
            setDuration(6000);
        } else if (num >= 9999) {
            setPer(35);
            setDuration(6000);
        } else if (num >= 3344) {
            setPer(30);
            setDuration(4000);
        } else if (num >= 1573) {
            setPer(20);
            setDuration(3000);
        } else if (num >= 520) {
            setPer(10);
            setDuration(3000);
        } else if (num >= 99) {
            setPer(5);
            setDuration(2000);
        } else if (num >= 10) {
            setPer(3);
            setDuration(2000);
        }

        // The rain starts only once the icon has loaded, while showGift itself returns true before
        // that.
        com.bumptech.glide.request.target.SimpleTarget<Drawable> target = new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                setEmojiDrawable(resource);

                startRain();
            }
        };
        GlideImageLoader.with(NanApplication.context)
                .load(UrlResolver.toImageUrl(gift.getGiftIcon()))
                .into(target);

        return true;
    }

    public void startRain() {
        // A running rain is disposed first, so two intervals never draw from the same pool.
        if (rainSubscription != null) {
            stopRain();
        }

        // The pool is rebuilt from the current per-tick and drop settings, so setters called later
        // take effect only on the next start.
        prepareViewPool();

        // Reseeding the shared RandomUtils generator makes every rain repeat the same sequence of
        // drifts and durations; horizontal positions still vary because createEmojiView uses its
        // own Random.
        RandomUtils.setRandomSeed(7);

        // interval emits its first tick after dropFrequency ms, off the main thread. take stops it
        // after rainDuration / dropFrequency ticks, e.g. 6000 / 500 = 12.
        rainSubscription = Observable.interval(dropFrequency, TimeUnit.MILLISECONDS)
                //重复次数
                .take(rainDuration / dropFrequency)
                .flatMap(new Function<Long, ObservableSource<?>>() {
                    // Each tick fans out into emojiPerTick items, one per requested drop.
                    @Override
                    public ObservableSource<?> apply(Long aLong) {
                        return Observable.range(0, emojiPerTick);
                    }
                })
                .flatMap(new Function<Object, ObservableSource<ImageView>>() {
                    @Override
                    public ObservableSource<ImageView> apply(Object o) throws Exception {
                        // This can run after the pool is gone, or while every view is still
                        // falling. No view is given then, and the rain goes on with the next.
                        if (viewPool == null) {
                            return Observable.empty();
                        }
                        ImageView view = viewPool.acquire();
                        return view == null ? Observable.<ImageView>empty() : Observable.just(view);
                    }
                })
                .filter(view -> view != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImageView>() {
                    // Runs on the main thread because of observeOn, which view animations need.
                    @Override
                    public void accept(ImageView view) {
                        animateEmoji(view);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.log("播放礼物雨异常");
                    }
                });

        // Fires rainDuration + dropDuration ms after the start, e.g. 6000 + 2400 = 8400, giving
        // the last tick's drops time to fall.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finishCallback != null) {
                    finishCallback.onFinish();
                }
            }
        }, rainDuration + dropDuration);
    }

    /**
     * Disposing stops further ticks; drops already animating finish and return to the pool.
     */
    public void stopRain() {
        if (rainSubscription != null) {
            rainSubscription.dispose();
            rainSubscription = null;
        }
    }

    public void setDropDuration(int dropDuration) {
        this.dropDuration = dropDuration;
    }

    public void setDropFrequency(int dropFrequency) {
        this.dropFrequency = dropFrequency;
    }

    /**
     * Read only when startRain next runs, both for the tick count and for the finish delay.
     */
    public void setDuration(int duration) {
        this.rainDuration = duration;
    }

    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * Used both for pool sizing and for the fan-out on each tick.
     */
    public void setPer(int emojiPer) {
        this.emojiPerTick = emojiPer;
    }

    public interface FinishCallback {
        void onFinish();
    }
}
