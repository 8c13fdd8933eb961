/*
 * Text view that reports itself as focused at all times, whatever its real focus.
 */
package com.jalvetor.mutter.ui.room.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 一个超长文字时会自动跑马灯的textview
 */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * TextView only scrolls a marquee while it is focused or selected, so answering true keeps the
     * text scrolling; the layout must still set marquee ellipsizing.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
