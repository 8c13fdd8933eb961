/*
 * Shows one inflated TextView in a focusable popup that fades in and out. A caller sets the text
 * first, which measures the view and caches its natural size so getContentWidth and
 * getContentHeight can help compute offsets before showing. showAtOffset then places the popup
 * relative to a parent view's screen position and starts the show animation. dismiss is deferred:
 * it plays the hide animation and closes the window only when that animation ends.
 */
package com.jalvetor.mutter.common.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvetor.mutter.R;

public class TextPopupWindow extends PopupWindow {

    TextView textView;
    /**
     * Natural size from the last setText or setTextResource call; both stay 0 until one of them
     * runs.
     */
    int width;
    int height;

    Animation showAnimation;
    Animation hideAnimation;


    public TextPopupWindow(Context context) {
        super(context);
        initView(context);

        // Each default fade lasts 200 ms; setAnimations can replace them, and later show and
        // dismiss calls use the replacements.
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(200);

        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(200);

    }

    private void initView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        textView = (TextView) inflater.inflate(R.layout.popup_text, null);
        setContentView(textView);
        setFocusable(true);
        setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        setBackgroundDrawable(new BitmapDrawable());
    }

    public int getContentHeight() {
        return height;
    }

    public int getContentWidth() {
        return width;
    }

    @Override
    public void dismiss() {
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window really closes only here, once the fade has finished; until then it
                // stays showing.
                TextPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        textView.startAnimation(hideAnimation);
    }

    public void setTextResource(int textResource) {
        textView.setText(textResource);
        // Measuring with spec 0 (UNSPECIFIED, size 0) gives the text's natural size with no parent
        // limit; for example, a 120x40 px label caches width 120 and height 40.
        textView.measure(0,0);
        width = textView.getMeasuredWidth();
        height = textView.getMeasuredHeight();
    }

    public void setText(String text) {
        textView.setText(text);
        textView.measure(0,0);
        width = textView.getMeasuredWidth();
        height = textView.getMeasuredHeight();
    }

    public void setAnimations(Animation showAnimation,Animation hideAnimation ){
        this.showAnimation = showAnimation;
        this.hideAnimation = hideAnimation;
    }


    public void showAtOffset(View parent, int xOffset, int yOffset) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // The popup's top-left corner lands at the parent's screen position plus the offsets; for
        // example, a parent at (50, 300) with offsets (0, -40) shows the popup at (50, 260).
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + xOffset, location[1] + yOffset);
        textView.startAnimation(showAnimation);
    }

}
