// Stand-in for PathLayoutManager (com.wuyr.pathlayoutmanager, not served): lays the items out one
// after another along a Path, itemOffset apart, each centred on its point of the path; scrolling
// (along the orientation) moves them along it. In loop mode the items repeat without end. With
// auto-select on, when scrolling stops the item nearest the select point (a fraction of the
// path's length) is moved onto it and reported to the listener.
package com.wuyr.pathlayoutmanager;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Places each item's centre at position times itemOffset, minus the scroll offset, along the path,
 * and lays out only the items within half an itemOffset of either end. The tangent from getPosTan
 * is never read, so items are neither turned along the path nor scaled. NORMAL clamps the offset
 * so the first and last items can reach the select point but go no further. OVERFLOW leaves the
 * offset unbounded, and LOOP wraps distances around the total length of all items. Auto-select
 * runs a fixed 250 ms animation to the nearest item and calls the listener when that animation
 * reaches its end.
 */
public class PathLayoutManager extends RecyclerView.LayoutManager {
    public static final int SCROLL_MODE_NORMAL = 0;
    public static final int SCROLL_MODE_OVERFLOW = 1;
    public static final int SCROLL_MODE_LOOP = 2;

    public interface OnItemSelectedListener {
        void onSelected(int position);
    }

    private final int itemOffset;
    private final int orientation;
    private PathMeasure measure;
    private float pathLength;
    private float offset;
    private int scrollMode = SCROLL_MODE_NORMAL;
    private boolean autoSelect;
    private float autoSelectFraction = 0.5f;
    private OnItemSelectedListener listener;
    private ValueAnimator animator;

    public PathLayoutManager(Path path, int itemOffset, int orientation) {
        this.itemOffset = Math.max(1, itemOffset);
        this.orientation = orientation;
        updatePath(path);
    }

    public void updatePath(Path path) {
        measure = path == null ? null : new PathMeasure(path, false);
        pathLength = measure == null ? 0f : measure.getLength();
        requestLayout();
    }

    public void setScrollMode(int mode) {
        scrollMode = mode;
        requestLayout();
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setAutoSelectFraction(float fraction) {
        autoSelectFraction = Math.max(0f, Math.min(1f, fraction));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    /** The distance along the path of the item at position, before scrolling. */
    private float base(int position) {
        return position * (float) itemOffset;
    }

    private float selectPoint() {
        return pathLength * autoSelectFraction;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (measure == null || count == 0) {
            return;
        }
        float[] pos = new float[2];
        float total = count * (float) itemOffset;
        for (int i = 0; i < count; i++) {
            float d = base(i) - offset;
            if (scrollMode == SCROLL_MODE_LOOP) {
                d = ((d % total) + total) % total;
                if (d > pathLength && d - total >= -itemOffset) {
                    d -= total;
                }
            }
            if (d < -itemOffset / 2f || d > pathLength + itemOffset / 2f) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            measure.getPosTan(Math.max(0f, Math.min(pathLength, d)), pos, null);
            int w = getDecoratedMeasuredWidth(child), h = getDecoratedMeasuredHeight(child);
            int left = (int) (pos[0] - w / 2f), top = (int) (pos[1] - h / 2f);
            layoutDecorated(child, left, top, left + w, top + h);
        }
        recycler.clear();
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || measure == null) {
            return 0;
        }
        float next = offset + delta;
        if (scrollMode == SCROLL_MODE_NORMAL) {
            float min = -selectPoint(), max = base(getItemCount() - 1) - selectPoint();
            next = Math.max(min, Math.min(max, next));
        }
        int consumed = Math.round(next - offset);
        offset = next;
        onLayoutChildren(recycler, state);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    /** The position whose item is nearest the select point. */
    private int nearest() {
        int count = getItemCount();
        int index = Math.round((offset + selectPoint()) / itemOffset);
        return scrollMode == SCROLL_MODE_LOOP ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && autoSelect && getItemCount() > 0 && (animator == null || !animator.isRunning())) {
            smoothScrollToPosition(nearest());
        }
    }

    /** Moves the item at position onto the select point, then reports it. */
    public void smoothScrollToPosition(int position) {
        int count = getItemCount();
        if (count == 0 || position < 0 || position >= count) {
            return;
        }
        float target = base(position) - selectPoint();
        if (scrollMode == SCROLL_MODE_LOOP) {
            float total = count * (float) itemOffset;
            float diff = ((target - offset) % total + total) % total;
            target = offset + (diff > total / 2f ? diff - total : diff);
        }
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> {
            offset = (Float) a.getAnimatedValue();
            requestLayout();
            if (a.getAnimatedFraction() >= 1f && listener != null) {
                listener.onSelected(position);
            }
        });
        animator.start();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        smoothScrollToPosition(position);
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < getItemCount()) {
            offset = base(position) - selectPoint();
            requestLayout();
        }
    }
}
