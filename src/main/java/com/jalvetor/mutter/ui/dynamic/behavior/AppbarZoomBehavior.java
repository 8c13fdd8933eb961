/*
 * Stretches a header when the user pulls down past the top of a CoordinatorLayout scroll. The zoom
 * image is scaled from its top edge, and the app bar's bottom, the collapsing toolbar height and
 * the middle and content blocks all move down by half of the image's extra height. Nested
 * pre-scroll events drive the stretch. When scrolling stops, onStopNestedScroll either plays a
 * short bounce after a fling, springs back to scale 1.0, or, past scale 1.3, settles at 1.3 and
 * calls onRefresh. scheduleRefreshZoom later animates from 1.3 back to 1.0, waiting out the
 * refresh delay first. View references and their rest sizes are captured once, on the first layout
 * pass.
 */
package com.jalvetor.mutter.ui.dynamic.behavior;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.R;

public class AppbarZoomBehavior extends AppBarLayout.Behavior {
    private AppBarLayout appBarLayout;
    private ConstraintLayout zoomView, contentLayout, bottomLayout, toolbarBackground, middleLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * zoomScale is the zoom view's current scale, where 1 is rest. pullOffset is the accumulated
     * pull in pixels, capped at 2000 and mapped linearly so that 2000 px gives scale 2.0.
     */
    private float zoomScale, pullOffset;
    /**
     * lastDy keeps the latest pre-scroll delta, which onStopNestedScroll reads to size the bounce.
     * initCount makes initViews run only once.
     */
    private int lastDy, initCount;
    /**
     * Rest-state sizes, measured on the first layout. Every later placement is computed from them,
     * so they must be taken before any stretch.
     */
    private int initialHeight, contentHeight, contentBottom, zoomViewHeight, bottomLayoutHeight, middleLayoutHeight;
    /**
     * maxZoomDistance turns excess scale into milliseconds. For example, going from scale 1.5 back
     * to 1.0 takes (0.5 * 600) / 2 = 150 ms.
     */
    private int animStartHeight, targetBottom, maxZoomDistance = 600, animationDistance;
    private ValueAnimator animator;
    private float flingVelocity;
    /**
     * Set by a fling with velocityY below -100. It is cleared when a zoom animation ends or is
     * cancelled, and by resetLayout.
     */
    private boolean refreshPending;
    /**
     * Created in initViews. scheduleRefreshZoom posts its delayed refresh animation here.
     */
    protected Handler handler;
    protected long lastRefreshTime = 0;//上次触发刷新的时间
    protected long refreshDelay = 0;//需要等待的延迟时间
    /**
     * Receives the zoom ratio (scale minus one) on every change, and onRefresh when a pull passes
     * scale 1.3.
     */
    ZoomListener zoomListener;
    protected boolean refreshTriggered = false;//标记本次下拉动作是否已经触发过刷新

    public AppbarZoomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs after super.onLayoutChild, so the heights read here are the measured rest values. The
     * pivot at top centre keeps the image anchored to its top edge, so scaling grows it downward
     * and sideways.
     */
    private void initViews(CoordinatorLayout parent, AppBarLayout appBarLayout) {
        handler = new Handler();

        this.appBarLayout = appBarLayout;
        zoomView = parent.findViewById(R.id.cl_zoom);
        zoomView.setPivotX(zoomView.getWidth() / 2f);
        zoomView.setPivotY(0);
        contentLayout = parent.findViewById(R.id.cl_scroll_content);
        bottomLayout = parent.findViewById(R.id.cl_bottom);
        toolbarBackground = parent.findViewById(R.id.cl_toolbar_background);
        collapsingToolbar = parent.findViewById(R.id.cl_bar_layout);
        middleLayout = parent.findViewById(R.id.ll_bottom_middle);
        initialHeight = appBarLayout.getHeight();
        zoomViewHeight = zoomView.getHeight();
        contentHeight = contentLayout.getHeight();
        bottomLayoutHeight = bottomLayout.getHeight();
        middleLayoutHeight = middleLayout.getHeight();
        contentBottom = contentLayout.getBottom();
        // Fades the toolbar background in as the bar collapses. At offset -150 with a total scroll
        // range of 300, the alpha is 150 * 255 / 300 = 127.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            toolbarBackground.setBackgroundColor(CommonUtils.getColor(R.color.color_common_theme));
            int i = Math.abs(verticalOffset);
            toolbarBackground.getBackground().setAlpha((int) (Float.valueOf(i) * 255 / Float.valueOf(appBarLayout1.getTotalScrollRange())));
        });
    }

    /**
     * Acts only after a fling whose velocity is above 100. It cancels any running animation and
     * snaps every view to the rest layout without animating, then reports zoom 0. If the bar is
     * already at rest height, it only clears the velocity.
     */
    private void resetLayout() {
        if (flingVelocity > 100) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            if (appBarLayout.getHeight() == initialHeight) {
                flingVelocity = 0;
                return;
            }
            ViewCompat.setScaleX(zoomView, 1f);
            ViewCompat.setScaleY(zoomView, 1f);
            appBarLayout.setBottom(initialHeight);
            collapsingToolbar.getLayoutParams().height = appBarLayout.getBottom() - bottomLayoutHeight;
            collapsingToolbar.requestLayout();
            middleLayout.setTop(appBarLayout.getBottom() - bottomLayoutHeight - middleLayoutHeight);
            middleLayout.setBottom(appBarLayout.getBottom() - bottomLayoutHeight);
            // Keeps the gap between the content block's bottom and the bar's bottom constant. With
            // initialHeight 800, contentBottom 700, contentHeight 200 and bar bottom 900, the top
            // is 900 - 100 - 200 = 600 and the bottom is 800.
            contentLayout.setTop(appBarLayout.getBottom() - (initialHeight - contentBottom) - contentHeight);
            contentLayout.setBottom(appBarLayout.getBottom() - (initialHeight - contentBottom));

            refreshPending = false;
            pullOffset = 0;
            flingVelocity = 0;
            if (zoomListener != null) {
                zoomListener.onZoomChanged(0f);
            }
        }
    }

    /**
     * Negative durations are clamped to 0. With scaleRefresh, the bar bottom is interpolated from
     * its start height toward initialHeight as the scale falls from zoomScale toward 1, so
     * zoomScale must hold the starting scale before the call. Otherwise the bottom follows the
     * scale directly, as in applyScrollZoom. The animator is kept in a field so that new touches
     * can cancel it.
     */
    private void animateZoom(AppBarLayout appBarLayout, boolean scaleRefresh, int duration, float... params) {
        if (duration < 0) {
            duration = 0;
        }
        animator = ValueAnimator.ofFloat(params).setDuration(duration);
        animStartHeight = appBarLayout.getHeight();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                ViewCompat.setScaleX(zoomView, animatedValue);
                ViewCompat.setScaleY(zoomView, animatedValue);
                if (scaleRefresh) {
                    /**
                     *  总的离开距离：animStartHeight - initialHeight
                     *  总的离开距离使用比例：(zoomScale - animatedValue) / (zoomScale - 1)
                     *  当前位置：animStartHeight - 使用的离开距离 = animStartHeight - 总的离开距离 * 使用比例
                     */
                    int height = animStartHeight - initialHeight;
                    // For example, with start height 1000, initialHeight 800, zoomScale 1.5 and an
                    // animated value of 1.3, the bottom is 1000 - 200 * 0.2 / 0.5 = 920.
                    appBarLayout.setBottom((int) (animStartHeight - height * (zoomScale - animatedValue) / (zoomScale - 1)));
                } else {
                    appBarLayout.setBottom((initialHeight) + (int) (zoomViewHeight * (animatedValue - 1) / 2));
                }
                collapsingToolbar.getLayoutParams().height = appBarLayout.getBottom() - bottomLayoutHeight;
                collapsingToolbar.requestLayout();
                middleLayout.setTop(appBarLayout.getBottom() - bottomLayoutHeight - middleLayoutHeight);
                middleLayout.setBottom(appBarLayout.getBottom() - bottomLayoutHeight);
                contentLayout.setTop(appBarLayout.getBottom() - (initialHeight - contentBottom) - contentHeight);
                contentLayout.setBottom(appBarLayout.getBottom() - (initialHeight - contentBottom));

                // Keeps pullOffset matched to the displayed scale, so that a new drag or
                // startRefreshZoom continues from it. Scale 1.3 gives 600.
                pullOffset = (animatedValue - 1.0f) * 2000;
                if (zoomListener != null) {
                    zoomListener.onZoomChanged(animatedValue - 1.0f);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clearing the flag on both end and cancel means an interrupted animation cannot
                // leave a stale refresh request behind.
                refreshPending = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                refreshPending = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }

    /**
     * A negative dy (pulling down) raises pullOffset and a positive dy lowers it, while the scale
     * never drops below 1. For example, pullOffset 400 gives scale 1.2, and with zoomViewHeight
     * 500 the bar bottom becomes initialHeight + 50.
     */
    private void applyScrollZoom(AppBarLayout appBarLayout, int dy) {
        pullOffset += (float) -dy;
        pullOffset = Math.min(pullOffset, 2000f); // 限制最大拉伸量为2000
        zoomScale = Math.max(1.0f, pullOffset / 2000f + 1.0f); // 计算缩放比例
        ViewCompat.setScaleX(zoomView, zoomScale);
        ViewCompat.setScaleY(zoomView, zoomScale);
        if (zoomListener != null) {
            zoomListener.onZoomChanged(zoomScale - 1.0f);
        }
        targetBottom = (initialHeight) + (int) ((zoomViewHeight * (zoomScale - 1) / 2));
        appBarLayout.setBottom(targetBottom);
        collapsingToolbar.getLayoutParams().height = targetBottom - bottomLayoutHeight;
        collapsingToolbar.requestLayout();
        middleLayout.setTop(targetBottom - bottomLayoutHeight - middleLayoutHeight);
        middleLayout.setBottom(targetBottom - bottomLayoutHeight);
        contentLayout.setTop(targetBottom - (initialHeight - contentBottom) - contentHeight);
        contentLayout.setBottom(targetBottom - (initialHeight - contentBottom));
    }

    /**
     * Animates only when the current pull maps to the 1.3 hold scale set after a refresh. It runs
     * from 1.3 to 1.0 over 0.3 * 600 / 2 = 90 ms.
     */
    protected void startRefreshZoom() {
        refreshTriggered = false; // 重置标记，允许后续新的下拉动作触发刷新
        if (pullOffset != 0 && appBarLayout != null) {
            // 计算缩放比例
            float scaleForRefresh1 = Math.max(1.0f, Math.min(pullOffset, 2000f) / 2000f + 1.0f);
            if (scaleForRefresh1 != 1.3f) {
                return;
            }
            float scaleForRefresh = scaleForRefresh1;
            zoomScale = scaleForRefresh;
            animationDistance = (int) ((scaleForRefresh - 1) * maxZoomDistance);
            animateZoom(appBarLayout, true, animationDistance / 2, scaleForRefresh, 1.0f);
        }
    }

    /**
     * Drops any pending post, then runs startRefreshZoom now or after the rest of the delay. With
     * refreshDelay 490 and 200 ms elapsed, the post waits 290 ms.
     */
    public void scheduleRefreshZoom() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        long currentTime = System.currentTimeMillis();
        long timeSinceLastRefresh = currentTime - lastRefreshTime;

        if (timeSinceLastRefresh < refreshDelay) {
            // 未满响应间隔，延迟执行
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRefreshZoom();
                }
            }, refreshDelay - timeSinceLastRefresh);
        } else {
            // 立即执行
            startRefreshZoom();
        }
    }

    /**
     * Records the velocity for resetLayout and onStopNestedScroll, then leaves fling handling to
     * the default behaviour.
     */
    @Override
    public boolean onNestedPreFling(@androidx.annotation.NonNull CoordinatorLayout coordinatorLayout, @androidx.annotation.NonNull AppBarLayout child, @androidx.annotation.NonNull View target, float velocityX, float velocityY) {
        if (velocityY < -100) {
            refreshPending = true;
        }
        flingVelocity = velocityY;
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    public void setZoomListener(ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        // Views are looked up only on the first layout, after super has laid out the bar.
        if (initCount == 0) {
            initViews(parent, child);
            initCount++;
        }
        return handled;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed, int type) {
        // A new drag on a stretched bar stops a running spring-back so that the finger takes
        // control.
        if (appBarLayout.getHeight() > initialHeight && animator != null && animator.isRunning()) {
            animator.cancel();
        }
        lastDy = dy;
        // Only touch scrolls (type 0) zoom. A downward pull at or beyond rest height stretches the
        // header without consuming the scroll.
        if (zoomView != null && appBarLayout.getBottom() >= initialHeight && dy < 0 && type == 0) {
            applyScrollZoom(appBarLayout, dy);
        } else if (zoomView != null && appBarLayout.getBottom() > initialHeight && dy > 0 && type == 0) {
            // An upward scroll while stretched shrinks the header first and consumes all of dy, so
            // the list does not move until the bar is back at rest.
            applyScrollZoom(appBarLayout, dy);
            consumed[1] = dy; // 消耗滑动事件
        } else {
            super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
        }
    }

    /**
     * Accepts every nested scroll, whatever the axis. If the bar is stretched, it cancels the
     * running animation and any pending refresh.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onStartNestedScroll(@androidx.annotation.NonNull CoordinatorLayout parent, @androidx.annotation.NonNull AppBarLayout child, @androidx.annotation.NonNull View directTargetChild, @androidx.annotation.NonNull View target, int axes, int type) {
        if (child.getHeight() > initialHeight && animator != null) {
            refreshPending = false;
            animator.cancel();
        }
        return true;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, appBarLayout, target, type);
        resetLayout();
        // A fling that reached the top with the bar at rest plays a bounce of 1 to s to 1. For
        // example, lastDy -200 gives s = 1.1 and a duration of 0.1 * 600 * 2 = 120 ms.
        if (appBarLayout.getBottom() == initialHeight && refreshPending && lastDy < 0) {
            pullOffset = -lastDy;
            pullOffset = Math.min(pullOffset, 2000f); // 限制最大拉伸量为2000
            zoomScale = Math.max(1.0f, pullOffset / 2000f + 1.0f); // 计算缩放比例
            targetBottom = initialHeight;
            animationDistance = (int) ((zoomScale - 1) * maxZoomDistance * 2);

            animateZoom(appBarLayout, false, animationDistance, 1.0f, zoomScale, 1.0f);
        } else if (appBarLayout.getHeight() > initialHeight) {
            //根据appBarLayout当前的底部位置计算下拉举例，计算缩放比例
            float scaleForRefresh = (appBarLayout.getBottom() - initialHeight) * 2f / zoomViewHeight + 1.0f;
            zoomScale = scaleForRefresh;
            //计算动画距离
            animationDistance = (int) ((zoomScale - 1) * maxZoomDistance);
            if (scaleForRefresh > 1.3f) {
                // 超过1.3倍时回弹到1.3倍，调用接口更新数据
                int animationDistanceForRefresh = (int) ((scaleForRefresh - 1.3f) * maxZoomDistance);
                // From 1.6 this animates down to the 1.3 hold over about 90 ms, and refreshDelay
                // becomes about 90 + 400 = 490 ms.
                animateZoom(appBarLayout, true, animationDistanceForRefresh / 2, scaleForRefresh, 1.3f);
                // 记录本次触发刷新的时间
                lastRefreshTime = System.currentTimeMillis();
                // 下次触发刷新需要等待的时间 = 动画时长 + 规定中间状态的时间
                refreshDelay = (long) ((zoomScale - 1.3f) * maxZoomDistance) / 2 + 400;
                // 触发刷新：在 refreshTriggered 为 false 时才执行，并立即置为 true
                if (zoomListener != null && !refreshTriggered) {
                    // refreshTriggered stays true until startRefreshZoom runs, so repeated pulls
                    // do not fire onRefresh again in between.
                    refreshTriggered = true;
                    zoomListener.onRefresh();
                }
            } else {
                // Below the refresh threshold, the header simply springs back to scale 1.0.
                animateZoom(appBarLayout, true, animationDistance / 2, scaleForRefresh, 1.0f);
            }
        }
    }

    /**
     * onZoomChanged receives the scale minus one: 0 at rest and 0.3 while held for a refresh.
     */
    public interface ZoomListener {
        void onZoomChanged(float zoomRatio);

        void onRefresh();
    }
}
