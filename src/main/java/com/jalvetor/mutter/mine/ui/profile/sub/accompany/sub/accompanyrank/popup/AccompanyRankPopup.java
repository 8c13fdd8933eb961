/*
 * Shows a PopupWindow whose whole content is one TextView. It is placed at an offset from a given
 * view, fades in when shown, and fades out before it really closes. showAtView turns the caller's
 * offsets into screen coordinates. The dismiss override holds off the real dismissal until the
 * fade-out animation has ended.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.accompany.sub.accompanyrank.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvetor.mutter.R;

public class AccompanyRankPopup extends PopupWindow {

    TextView contentView;
    Animation showAnim, hideAnim;

    public AccompanyRankPopup(Context context) {
        super(context);
        initView(context);
        // Both fades are built once here and reused by every showAtView and dismiss call; each
        // lasts 200 ms.
        showAnim = new AlphaAnimation(0, 1);
        showAnim.setDuration(200);
        hideAnim = new AlphaAnimation(1, 0);
        hideAnim.setDuration(200);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        // The layout's root must be a TextView, or this cast throws ClassCastException.
        contentView = (TextView) LayoutInflater.from(context).inflate(R.layout.popup_accompany_rank, null);
        setContentView(contentView);
        setFocusable(true);
        setTouchable(true);
        setTouchInterceptor((v, event) -> false);
        // On older platform versions a PopupWindow handles outside touches only when it has a
        // background, so an empty BitmapDrawable is supplied.
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void showAtView(View parent, int x, int y) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Example: a parent at screen position (100, 300) with x = 10 and y = -50 puts the popup's
        // top-left at (110, 250); gravity 0 makes the numbers absolute screen positions.
        showAtLocation(parent, 0, x + location[0], y + location[1]);
        contentView.startAnimation(showAnim);
    }

    @Override
    public void dismiss() {
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The superclass dismissal runs only here, so the window stays open until the
                // fade-out finishes.
                AccompanyRankPopup.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(hideAnim);
    }
}
