/*
 * Timer step for a fling on the wheel: each run moves totalScrollY by a hundredth of the current
 * speed, slows it by 20 and posts 1000 so the view redraws. A non-looping wheel bounces back near
 * either end. Once speed is 20 or less the task cancels through cancelFuture and posts 2000 so the
 * wheel snaps to an item.
 */
package app.wheel.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class FlingTask extends TimerTask {
    private final WheelView wheelView;
    private final float velocity;
    /**
     * Starts at a sentinel so the first run knows to clamp the fling velocity into -2000 to 2000.
     */
    private float currentVelocity;

    public FlingTask(WheelView wheelView, float velocity) {
        this.wheelView = wheelView;
        this.velocity = velocity;
        this.currentVelocity = 2.14748365E9F;
    }

    @Override
    public final void run() {
        if (currentVelocity == 2.14748365E9F) {
            if (Math.abs(velocity) > 2000.0F) {
                currentVelocity = (velocity > 0.0F) ? 2000.0F : -2000.0F;
            } else {
                currentVelocity = velocity;
            }
        }

        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20.0F) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        // Pixels moved this tick, truncated: 2000 gives 20 and speeds under 100 move nothing; a
        // positive velocity lowers totalScrollY.
        int i = (int) (currentVelocity / 100.0F);

        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - i);

        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            // The first item sits at maxBounds and the last at minBounds; e.g. initPosition 2,
            // item height 50 and 10 items give -100 and 350.
            float maxBounds = (-wheelView.getInitPosition() * itemHeight);
            float minBounds = ((wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight);

            // Within a quarter item of an end, that bound becomes the position before this tick's
            // move, so the check below puts the wheel back there and sets speed 40 toward the
            // inside, making it bounce.
            if (wheelView.getTotalScrollY() - itemHeight * 0.25 < maxBounds) {
                maxBounds = wheelView.getTotalScrollY() + i;
            } else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > minBounds) {
                minBounds = wheelView.getTotalScrollY() + i;
            }

            if (wheelView.getTotalScrollY() <= maxBounds) {
                currentVelocity = 40.0F;
                wheelView.setTotalScrollY((int) maxBounds);
            } else if (wheelView.getTotalScrollY() >= minBounds) {
                wheelView.setTotalScrollY((int) minBounds);
                currentVelocity = -40.0F;
            }
        }

        // Speed moves 20 toward zero each tick; from 2000 it takes 99 ticks to reach 20 and stop.
        if (currentVelocity < 0.0F) {
            currentVelocity += 20.0F;
        } else {
            currentVelocity -= 20.0F;
        }

        wheelView.getHandler().sendEmptyMessage(1000);
    }
}
