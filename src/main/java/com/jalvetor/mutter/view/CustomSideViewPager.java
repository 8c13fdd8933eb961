/*
 * A ViewPager that reports when the user keeps dragging past either end. It records the X position
 * at touch-down in dispatchTouchEvent. Then, on each move, it compares the distance dragged with
 * criticalValue and calls the listener if the pager is on the first or last page. All touch
 * handling still goes through to ViewPager.
 */
package com.jalvetor.mutter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomSideViewPager extends ViewPager {
    private SideListener sideListener;
    /**
     * Threshold in pixels, the same units as MotionEvent.getX.
     */
    private int criticalValue = 200;
    private int touchDownX;
    public CustomSideViewPager(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
    }
    public interface SideListener {
        void onEndReached();
        void onStartReached();
    }
    public void setCriticalValue(int criticalValue){
        this.criticalValue = criticalValue;
    }
    public void setOnSideListener(SideListener sideListener){
        this.sideListener = sideListener;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The down position is taken here because dispatchTouchEvent sees every event, including
        // ones that onTouchEvent may not receive.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            touchDownX = (int)ev.getX();
        }
        return super.dispatchTouchEvent(ev);
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // This check runs on every move event, so one long drag can call onEndReached many
            // times. For example, with a down at x=500, a move to x=250 passes the 200 threshold
            // on the last page.
            if ((touchDownX - event.getX()) > criticalValue) { // right -> left
                if (getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1) {
                    if (sideListener != null)
                        sideListener.onEndReached();
                }
            }
            if ((event.getX() - touchDownX) > criticalValue) { // left -> right
                if (getCurrentItem() == 0) {
                    if (sideListener != null)
                        sideListener.onStartReached();
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
