// Stand-in for WaveSideBar (com.gjiazhe.wavesidebar, not served): a vertical index bar; touching
// or dragging over it reports the index item under the finger.
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * No wave is drawn and attrs are not read: items are spread over the full height in grey, the
 * touched one bold, and any touch on the view selects; WaveSideBar curves the items near the
 * finger and reads its colour, position and lazy-respond attributes.
 */
public class WaveSideBar extends View {
    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private String[] indexItems = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener listener;
    private int current = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexItems(String... items) {
        indexItems = items == null ? new String[0] : items.clone();
        current = -1;
        requestLayout();
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return indexItems.length == 0 ? 0 : (float) getHeight() / indexItems.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        for (int i = 0; i < indexItems.length; i++) {
            paint.setFakeBoldText(i == current);
            canvas.drawText(indexItems[i], getWidth() / 2f, h * i + h / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexItems.length == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int index = Math.max(0, Math.min(indexItems.length - 1, (int) (event.getY() / itemHeight())));
            if (index != current) {
                current = index;
                invalidate();
                if (listener != null) {
                    listener.onSelectIndexItem(indexItems[index]);
                }
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            current = -1;
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
