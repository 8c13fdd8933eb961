/*
 * Timer step that eases the wheel by a given pixel distance: each run moves a tenth of what is
 * left, at least one pixel, and posts 1000 to redraw. When at most one pixel remains, or a
 * non-looping wheel would reach an end, it cancels through cancelFuture and posts 3000 to report
 * the selected item.
 */
package app.wheel.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class SnapTask extends TimerTask {
    private final WheelView wheelView;
    private int distance;
    /**
     * Integer.MAX_VALUE marks that the first run has not yet copied distance in.
     */
    private int remaining;
    private int step;

    public SnapTask(WheelView wheelView, int distance) {
        this.wheelView = wheelView;
        this.distance = distance;
        this.remaining = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {
        if (remaining == Integer.MAX_VALUE) {
            remaining = distance;
        }

        // 每次滚动的距离为剩余距离的 0.1 倍
        step = (int) (remaining * 0.1F);

        // 如果小于 0，设置为 -1；否则设置为 1
        if (step == 0) {
            step = remaining < 0 ? -1 : 1;
        }

        // E.g. distance 50 moves 5, then 4 from 45, 4 from 41, and once the remainder is below 20
        // only one pixel per run until one is left.
        if (Math.abs(remaining) <= 1) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + step);

            if (!wheelView.isLoop()) {
                float itemHeight = wheelView.getItemHeight();
                float maxBounds = (-wheelView.getInitPosition() * itemHeight);
                float minBounds = ((wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight);

                // If this step lands on or past an end, it is undone and the snap ends there.
                if (wheelView.getTotalScrollY() <= maxBounds || wheelView.getTotalScrollY() >= minBounds) {
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
                    wheelView.cancelFuture();
                    wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }

            wheelView.getHandler().sendEmptyMessage(1000);
            remaining -= step;
        }
    }
}
