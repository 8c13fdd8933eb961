/*
 * Shows a text bubble next to an anchor view with 200 ms fade-in and fade-out. showAtOffset places
 * the popup relative to the anchor's screen location and starts the fade-in; dismiss runs the
 * fade-out on the text view and closes the window only once that animation ends.
 */
package com.jalvetor.mutter.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvetor.mutter.R;

public class TextPopup extends PopupWindow {

    TextView textView;

    Animation showAnimation;
    Animation hideAnimation;

    public TextPopup(Context context) {
        super(context);
        initView(context);
        showAnimation = new AlphaAnimation(0f, 1f);
        showAnimation.setDuration(200);
        hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(200);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        textView = (TextView) LayoutInflater.from(context).inflate(R.layout.text_popup, null);
        setContentView(textView);
        // Focusable plus a non-null background lets outside touches and the back key close the
        // popup; the interceptor returns false so touches are handled normally.
        setFocusable(true);
        setTouchable(true);
        setTouchInterceptor((v, event) -> false);
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void setTextRes(int textRes) {
        textView.setText(textRes);
    }


    @Override
    public void dismiss() {
        // Fade out first, then really dismiss once the animation has finished
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TextPopup.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        textView.startAnimation(hideAnimation);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void showAtOffset(View anchor, int xoff, int yoff) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // NO_GRAVITY makes x and y the popup's top-left on screen: an anchor at (100, 300) with
        // offsets 10 and -50 places it at (110, 250).
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + xoff, location[1] + yoff);
        textView.startAnimation(showAnimation);
    }

}
