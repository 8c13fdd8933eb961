// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served): an ImageView that plays
// the SVGADrawable it is given, for the set number of loops (0: endless), and reports the steps,
// the repeats and the end to its callback. The last frame is cleared when the play ends.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private int loops;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    /**
     * The layout attributes the library reads here, such as source, autoPlay and loopCount, are
     * ignored in this stub. Only the ImageView ones apply, so loops stays 0 (endless) until
     * setLoops is called.
     */
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        cancel();
        super.setImageDrawable(drawable);
    }

    public void startAnimation() {
        cancel();
        Drawable d = getDrawable();
        if (!(d instanceof SVGADrawable)) {
            return;
        }
        SVGADrawable drawable = (SVGADrawable) d;
        SVGAVideoEntity movie = drawable.getVideoItem();
        int frames = Math.max(1, movie.frames);
        drawable.cleared = false;
        drawable.currentFrame = 0;
        ValueAnimator a = ValueAnimator.ofInt(0, frames - 1);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration(frames * 1000L / Math.max(1, movie.fps));
        a.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        a.addUpdateListener(animation -> {
            int frame = (Integer) animation.getAnimatedValue();
            if (frame != drawable.currentFrame) {
                drawable.currentFrame = frame;
                drawable.invalidateSelf();
                invalidate();
            }
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled || animator != animation) {
                    return;
                }
                animator = null;
                drawable.cleared = true;
                invalidate();
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = a;
        a.start();
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    /** Stops at the current frame; clear also takes the frame off the view. */
    public void stopAnimation(boolean clear) {
        cancel();
        Drawable d = getDrawable();
        if (clear && d instanceof SVGADrawable) {
            ((SVGADrawable) d).cleared = true;
            invalidate();
        }
    }

    private void cancel() {
        ValueAnimator a = animator;
        animator = null;
        if (a != null) {
            a.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }
}
