/*
 * Turns vertical drags on one view into swipe-to-dismiss. While the finger drags, the view moves
 * and fades. On release the view either slides off by its own height and fades out, or springs
 * back. After a dismissal slide, the layout height collapses to 1 px, the Listener's onDismiss
 * runs, and alpha, translationX and height are restored. The down point, drag offset, velocity
 * tracker and dragging flag hold one gesture's state and are cleared at up and cancel.
 */
package com.jalvetor.mutter.ui.talk.view.chatTip;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import com.jalvetor.mutter.utils.LogUtils;

/**
 * 滑动控件
 */
public class ChatTipHelper implements View.OnTouchListener {

    private long animationDuration;
    private int minFlingVelocity;
    private int touchSlop;
    /**
     * Plus or minus touchSlop, fixed when a drag starts and subtracted from the translation so the
     * view does not jump by the slop distance.
     */
    private int dragStartOffset;

    private View view;
    private Listener callback;

    /**
     * isSwipeEnabled is asked at each down. onDragStateChanged gets true at every down and false
     * on a release that does not dismiss. onDismiss follows the collapse.
     */
    public interface Listener {

        void onDismiss(View view);

        void onDragStateChanged(View view, Boolean isDragging);

        boolean isSwipeEnabled();

    }

    public ChatTipHelper(View view, Listener callback) {
        this.view = view;
        this.callback = callback;
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // Scaled by 16 so only a release far faster than the system minimum counts as a fling.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        animationDuration = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    private float downX;
    private float downY;
    /**
     * Vertical drag distance added to each event at the start of onTouch; it is 0 outside a drag.
     */
    private float dragY;
    private VelocityTracker velocityTracker;
    private boolean dragging;
    /**
     * Starts at 1 as a placeholder; onTouch rereads the view's height while the cached value is
     * below 2.
     */
    private int viewHeight = 1;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.offsetLocation(0, dragY);
        LogUtils.logTouch("Touch", event.getActionMasked());

        if (viewHeight < 2) {
            viewHeight = view.getHeight();
        }

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Without a tracker the MOVE and UP cases leave the view alone, so a disabled
                // swipe keeps only the view's own touch handling.
                if (callback.isSwipeEnabled()) {
                    velocityTracker = VelocityTracker.obtain();

                    velocityTracker.addMovement(event);
                }
                callback.onDragStateChanged(v, true);
                return false;

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    callback.onDragStateChanged(v, false);
                    break;
                }

                float deltaY = event.getRawY() - downY;

                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);

                float velocityY = velocityTracker.getYVelocity();
                float absVelocity = Math.abs(velocityY);
                float absVelocityX = Math.abs(velocityTracker.getXVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // viewHeight / 2 is integer division: with a 200 px view, a 120 px downward drag
                // dismisses toward +200, while a 90 px drag springs back.
                if (Math.abs(deltaY) > viewHeight / 2 && dragging) {
                    dismiss = true;
                    dismissRight = deltaY > 0;

                } else if (minFlingVelocity <= absVelocityX && absVelocity < absVelocityX
                        && dragging) {
                    // This branch runs for a release whose velocity is mostly horizontal and at
                    // least minFlingVelocity. It dismisses only if the vertical velocity points
                    // the way of the drag, and a positive horizontal velocity sends the view down,
                    // a negative one up.
                    dismiss = (velocityY < 0) == (deltaY < 0);
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                if (dismiss) {
                    view.animate().translationY(dismissRight ? viewHeight : -viewHeight).alpha(0)
                            .setDuration(animationDuration)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    collapseAndDismiss();
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });

                } else if (dragging) {
                    // cancel
                    view.animate().translationY(0).alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);

                }
                if (!dismiss) {
                    // Any gesture that was not dismissed reports the drag end here; a dismissal
                    // ends in onDismiss instead.
                    callback.onDragStateChanged(v, false);
                }
                // Runs whether or not the view was dismissed, so the next down starts from a clean
                // gesture state.
                velocityTracker.recycle();
                velocityTracker = null;
                dragY = 0;
                downX = 0;
                downY = 0;
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // A drag starts once deltaY passes touchSlop while deltaX stays under half of it.
                // With slop 24, deltaY 40 and deltaX 15 qualify (15 < 20); deltaX 25 does not. A
                // later move outside these bounds leaves the view where it was.
                if (Math.abs(deltaY) > touchSlop && Math.abs(deltaX) < Math.abs(deltaY) / 2) {
                    dragging = true;
                    dragStartOffset = deltaY > 0 ? touchSlop : -touchSlop;
                    // Stops the parent from taking the rest of this gesture as its own scroll.
                    view.getParent().requestDisallowInterceptTouchEvent(true);

                    // cancel long press
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    // A copy of the event turned into ACTION_CANCEL makes the view drop any
                    // pending press or long press before the drag takes over.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();

                    if (dragging) {
                        // cancel child touch

                        dragY = deltaY;
                        // With slop 24, a 40 px downward drag gives translationY 16; with a 200 px
                        // view its alpha is 0.6.
                        view.setTranslationY(deltaY - dragStartOffset);

                        /**
                         * 系数2，表示滑动距离达到控件高度的一半时alpha归零
                         * */
                        view.setAlpha(
                                Math.max(0f, Math.min(1f, 1f - Math.abs(deltaY) * 2 / viewHeight))
                        );
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                view.animate().translationX(0).alpha(1)
                        .setDuration(animationDuration)
                        .setListener(null);
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                velocityTracker = null;
                dragY = 0;
                downX = 0;
                downY = 0;
                dragging = false;

                break;
        }
        return false;
    }

    /**
     * Animates the layout height from the current height to 1 px, setting the layout params on
     * every frame. When it ends, onDismiss runs first, then alpha, translationX and the original
     * height are restored.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void collapseAndDismiss() {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originalHeight = view.getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                callback.onDismiss(view);
                view.setAlpha(1f);
                view.setTranslationX(0);
                lp.height = originalHeight;
                view.setLayoutParams(lp);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        animator.start();
    }

}
