// Stand-in for MarqueeView (com.sunfusheng.marqueeview, not served): shows the items of a list one
// after the other, each sliding up in turn every few seconds.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView<T> extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    private final List<T> messages = new ArrayList<>();

    public MarqueeView(Context context) {
        this(context, null);
    }

    /**
     * Layout attributes for the interval, animation time or text style are not read here, unlike
     * the library. The fixed 3000 ms and 500 ms always apply.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(DURATION);
        return a;
    }

    /** Replaces the shown items; flipping starts when there is more than one. */
    public void startWithList(List<T> list) {
        stopFlipping();
        removeAllViews();
        clearAnimation();
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        for (T message : messages) {
            TextView tv = new TextView(getContext());
            tv.setText(message instanceof CharSequence ? (CharSequence) message : String.valueOf(message));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            addView(tv);
        }
        if (messages.size() > 1) {
            startFlipping();
        }
    }
}
