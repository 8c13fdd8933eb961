/*
 * A ViewPager whose swiping can be switched off. It starts locked: while locked, it neither
 * intercepts nor handles touches, so touches go to its children and any parent. setNoScroll
 * changes the lock.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LimitViewPager extends ViewPager {

    /**
     * Defaults to locked, so swiping stays off until setNoScroll(false) is called.
     */
    private boolean scrollLocked=true;

    public LimitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
       // Returning false without calling super lets children keep the touches, and the pager never
       // starts a drag.
       if (scrollLocked){
           return false;
       }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager does not take the gesture, so it cannot be dragged.
        if (scrollLocked) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }


    public void setNoScroll(boolean noScroll) {
        scrollLocked = noScroll;
    }
}
