// Stand-in for Android-PickerView's WheelView (com.contrarywind.view, not served): the scroll
// state of a wheel of items (total scroll offset, item height, start position, loop flag) and its
// message handler: 1000 redraws, 2000 snaps to the nearest item after a fling, 3000 reports the
// item in the middle as selected. A fling decays until it stops or hits the ends.
package com.contrarywind.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

/**
 * Nothing in this stub sets itemsCount, initPosition or loop, and it draws nothing, so
 * getCurrentItem always gives 0 and redraws show no items; the library's WheelView takes its items
 * from an adapter, is positioned with setCurrentItem and draws the visible items.
 */
public class WheelView extends View {
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    invalidate();
                    break;
                case 2000:
                    smoothScroll(ACTION.FLING);
                    break;
                case 3000:
                    onItemSelected();
                    break;
                default:
                    break;
            }
        }
    };

    private float totalScrollY;
    private float itemHeight = 40f;
    private int initPosition;
    private int itemsCount;
    private boolean loop;
    private Runnable running;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The item now in the middle. */
    public int getCurrentItem() {
        if (itemsCount == 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        return loop ? ((index % itemsCount) + itemsCount) % itemsCount : Math.max(0, Math.min(itemsCount - 1, index));
    }

    public void cancelFuture() {
        if (running != null) {
            handler.removeCallbacks(running);
            running = null;
        }
    }

    /** Starts a fling at velocityY (px/s), slowing each 10 ms step. */
    public void scrollBy(float velocityY) {
        cancelFuture();
        float[] velocity = {velocityY};
        running = new Runnable() {
            @Override
            public void run() {
                if (Math.abs(velocity[0]) < 20f) {
                    running = null;
                    handler.sendEmptyMessage(2000);
                    return;
                }
                totalScrollY -= velocity[0] / 100f;
                if (!loop) {
                    // With itemsCount and initPosition left at 0, min is 0 and max is -40, so the
                    // first step clamps totalScrollY to 0 and ends the fling; in the library the
                    // bounds come from the adapter's item count.
                    float min = -initPosition * itemHeight;
                    float max = (itemsCount - 1 - initPosition) * itemHeight;
                    if (totalScrollY <= min || totalScrollY >= max) {
                        totalScrollY = Math.max(min, Math.min(max, totalScrollY));
                        velocity[0] = 0;
                    }
                }
                velocity[0] *= 0.9f;
                handler.sendEmptyMessage(1000);
                handler.postDelayed(this, 10);
            }
        };
        handler.post(running);
    }

    /** Moves to the nearest item, then reports it. */
    public void smoothScroll(ACTION action) {
        cancelFuture();
        float offset = totalScrollY % itemHeight;
        float target = Math.abs(offset) > itemHeight / 2f
                ? totalScrollY - offset + Math.signum(offset) * itemHeight : totalScrollY - offset;
        running = new Runnable() {
            @Override
            public void run() {
                float rest = target - totalScrollY;
                if (Math.abs(rest) <= 1f) {
                    totalScrollY = target;
                    running = null;
                    handler.sendEmptyMessage(1000);
                    handler.sendEmptyMessage(3000);
                    return;
                }
                totalScrollY += rest * 0.3f;
                handler.sendEmptyMessage(1000);
                handler.postDelayed(this, 10);
            }
        };
        handler.post(running);
    }

    public void onItemSelected() {
        if (listener != null) {
            listener.onItemSelected(getCurrentItem());
        }
    }
}
