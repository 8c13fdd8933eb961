/*
 * Shows a small fading popup, built from popupwindow_bubble, below an anchor view so that its
 * right side lines up with the anchor's right side. setInfo sets the text and measures it, and
 * showAt uses that width for the horizontal offset, so setInfo should run before showAt. Opening
 * runs a 200 ms alpha fade-in on the content layout; closing runs a 200 ms fade-out, and the
 * window is removed only when the fade-out ends.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvetor.mutter.R;

public class BubblePopup extends PopupWindow {

    public LinearLayout contentLayout;
    public TextView title,info;
    /**
     * Natural size of the info text from the last setInfo call; it stays 0 until setInfo runs.
     */
    int contentWidth;
    int contentHeight;
    Animation showAnimation;
    Animation hideAnimation;
    public BubblePopup(Context context) {
        super(context);
        initView(context);
        showAnimation = new AlphaAnimation(0f, 1f);
        showAnimation.setDuration(200);
        hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(200);
    }

    private void initView(Context context) {
        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popupwindow_bubble, null);
        title = contentLayout.findViewById(R.id.title);
        info = contentLayout.findViewById(R.id.info);
        setContentView(contentLayout);
        this.contentLayout = contentLayout;
        setFocusable(true);
        setTouchable(true);
        setTouchInterceptor((v, event) -> false);
        setBackgroundDrawable(new BitmapDrawable());
    }

    public int getContentWidth(){
        return contentWidth;
    }

    @Override
    public void dismiss() {
        // The listener is set again on each call, and the window is removed only from
        // onAnimationEnd, so it stays on screen during the 200 ms fade.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BubblePopup.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentLayout.startAnimation(hideAnimation);
    }

    public void setInfo(String text){
        info.setText(text);
        // UNSPECIFIED in both directions measures the text at its full unwrapped size, not limited
        // by the screen width.
        info.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        contentWidth=info.getMeasuredWidth();
        contentHeight=info.getMeasuredHeight();
    }

    public void showAt(View anchorView, int y) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // x = anchor left - text width + anchor width. With the anchor at 500, 40 px wide, and a
        // text width of 200, x is 340, so the popup ends at 540 like the anchor. y places it y +
        // 30 px below the anchor's top.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0]-getContentWidth()+anchorView.getWidth(), location[1]+y+30);
        contentLayout.startAnimation(showAnimation);
    }
}
