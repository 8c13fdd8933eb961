// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served): callback of SVGAImageView.
package com.opensource.svgaplayer;

public interface SVGACallback {
    /** The animation played all its loops. */
    void onFinished();

    /** A loop ended and the next one starts. */
    default void onRepeat() {
    }

    /** The animation was paused. */
    default void onPause() {
    }

    /** A frame is shown; percentage runs from 0 to 1 over one loop. */
    void onStep(int frame, double percentage);
}
