/*
 * Routes taps on a TextView's text to the ClickableSpan under the finger. On press or release it
 * turns the touch point into a character offset in the text layout and looks for a ClickableSpan
 * covering that offset in the Spanned text. A press that lands on a span only claims the event,
 * and a release on a span also fires onClick. Any other touch returns false so the view's own
 * handling goes on: other actions, views that are not TextViews, text without spans, or a point
 * away from any span.
 */
package com.jalvetor.mutter.view.at;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class AtTouchListener implements View.OnTouchListener {

    public AtTouchListener() {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence charSequence = textView.getText();
            if(charSequence instanceof Spanned) {
                Spanned spanned = (Spanned) charSequence;
                int action = event.getAction();

                // Only press and release are examined; moves and cancels fall straight through to
                // false.
                if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Touch coordinates are relative to the view, so padding is removed and scroll
                    // added to reach layout coordinates; e.g. touch x 50, left padding 10, scroll
                    // 0 gives layout x 40.
                    x -= textView.getTotalPaddingLeft();
                    y -= textView.getTotalPaddingTop();

                    x += textView.getScrollX();
                    y += textView.getScrollY();

                    Layout layout = textView.getLayout();
                    int line = layout.getLineForVertical(y);
                    int offset = layout.getOffsetForHorizontal(line, x);

                    if(layout.getPrimaryHorizontal(offset) < x) offset++;
                    else offset--;

                    // Equal start and end ask for spans covering that single offset; when several
                    // overlap, only the first one is used.
                    ClickableSpan[] spans = spanned.getSpans(offset, offset, ClickableSpan.class);
                    if(spans.length != 0) {
                        if(action == MotionEvent.ACTION_UP) {
                            spans[0].onClick(textView);
                        }
                        // The press is consumed as well as the release, so the view's own touch
                        // handling does not act on a tap that lands on a span.
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
