/*
 * Touch events go to a ViewDragHelper, which decides when a drag starts and moves the first child,
 * clamped so it can only move right. DragCallback reports each move to the listener as a fraction
 * of the width. On release it picks a side and starts a settle animation, which computeScroll then
 * steps frame by frame. Without a child there is nothing the helper can capture, so no drag ever
 * starts.
 */
package com.jalvetor.mutter.ui.room.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A container whose content can be swiped to the right to close it. While dragging, the listener
 * gets the content's position; when the finger is lifted past half the width (swipeBackFactor)
 * the content slides out and the listener is told the drag flipped it, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Position updates come once per move with left/width and the fixed factor. The state call
     * comes once per release, as soon as the settle starts.
     */
    public interface SwipeBackListener {
        void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor);

        void onSwipeStateChanged(View mView, boolean isDraggedFliping);
    }

    /**
     * Fraction of the width past which a release closes; with a width of 1080 the content must be
     * released beyond 540 px.
     */
    private static final float SWIPE_BACK_FACTOR = 0.5f;

    private final ViewDragHelper dragHelper;
    private SwipeBackListener listener;
    private View content;

    public SwipeBackLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeBackLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setSwipeBackListener(SwipeBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first inflated child becomes content, and tryCaptureView compares against it.
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the helper sees a drag begin it returns true, so the rest of the gesture comes to
        // onTouchEvent.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always true, so this layout keeps getting the gesture even when no child took the down
        // event.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the view one step and returns true while the slide is still
        // running, so another frame is requested.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == content;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps left between 0 and the width: with a width of 1080, -30 becomes 0 and 1200
            // becomes 1080.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A range above zero lets the helper treat horizontal movement past the touch slop as
            // a drag.
            return getWidth();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // The width check avoids dividing by zero before layout.
            if (listener != null && getWidth() > 0) {
                listener.onViewPositionChanged(changedView, (float) left / getWidth(), SWIPE_BACK_FACTOR);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Only the position counts, not the fling speed: width 1080, left 600 > 540 flips;
            // left 500 slides back.
            boolean flip = releasedChild.getLeft() > getWidth() * SWIPE_BACK_FACTOR;
            dragHelper.settleCapturedViewAt(flip ? getWidth() : 0, releasedChild.getTop());
            // Triggers the redraw that calls computeScroll and runs the settle.
            invalidate();
            if (listener != null) {
                listener.onSwipeStateChanged(releasedChild, flip);
            }
        }
    }
}
