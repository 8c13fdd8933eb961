/*
 * A banner shown in its own window for a gift notice, with gift, sender and receiver images and a
 * marquee description, that slides in sideways and back out. The first measure after attaching
 * starts the slide-in. mSlideInStarted guards it and is reset on detach, so a re-attached view
 * animates again. hide removes the view at once, or plays the slide-out and removes it 500 ms
 * later. A dismissal reported through ChatTipHelper takes the immediate path.
 */
package com.jalvetor.mutter.view.notify;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.room.view.MarqueeTextView;
import com.jalvetor.mutter.ui.talk.view.chatTip.ChatTipHelper;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.view.RoundImageView;

public class OverallNotificationView extends FrameLayout implements ChatTipHelper.Listener {

    @BindView(R.id.mGiftPic)
    ImageView mGiftPic;
    @BindView(R.id.sender_pic)
    RoundImageView mSenderPic;
    @BindView(R.id.mReceiverPic)
    RoundImageView mReceiverPic;
    @BindView(R.id.mGlobalDesc)
    MarqueeTextView mGlobalDesc;
    @BindView(R.id.mGlobalNotify)
    RelativeLayout mGlobalNotify;
    @BindView(R.id.mContainer)
    FrameLayout mContainer;

    private int roomNo;

    /**
     * Set on the first measure of an attachment so later measure passes do not restart the
     * slide-in.
     */
    private boolean mSlideInStarted;

    protected OverallNotificationView() {
        super(null);
    }

    /**
     * 隐藏
     */
    public void hide(boolean immediately) {
        // Returns at once when the view is not in a window, so a hide after removal does nothing.
        if (!isAttachedToWindow()) {
            return;
        }

        // 隐藏带有动画效果
        final WindowManager windowManager =  (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // removeViewImmediate detaches synchronously, so onDetachedFromWindow has already reset
        // the slide-in flag when this returns.
        if (immediately) {
            if (isAttachedToWindow()) {
                windowManager.removeViewImmediate(this);
            }
            return;
        }
        //移除dismiss效果
        mContainer.setClickable(false);
        // Example: 300px wide at density 2 moves translationX from -10 to -300, leaving to the
        // left; clickability was turned off so taps during the exit do not count.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mContainer,"translationX", -DisplayUtils.dpToPx(5.0F), -getMeasuredWidth());
        mAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        mAnimator.setDuration(500);
        mAnimator.start();
        // Removal waits for the 500 ms animation; attachment is checked again because an immediate
        // hide or a dismissal may already have removed the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAttachedToWindow()) {
                    if (windowManager != null) {
                        windowManager.removeViewImmediate(OverallNotificationView.this);
                    }
                }

            }
        }, 500);
    }

    public int getRoomNo() {
        return roomNo;
    }

    @Override
    public void onDragStateChanged(View view, Boolean dragState) {

    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void onDismiss(View view) {
        // A dismissal reported through the listener removes the view at once, with no slide-out.
        hide(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mSlideInStarted) {
            return;
        }
        mSlideInStarted = true;
        // Starts on the first measure pass after attaching. Example: width 300px at density 2 slides from 300 to -10.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mContainer, "translationX",  getMeasuredWidth(), -DisplayUtils.dpToPx(5.0F));
        // The overshoot carries the container a little past -10 to the left before it settles.
        mAnimator.setInterpolator(new OvershootInterpolator());
        mAnimator.setDuration(500);
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag lets the slide-in play again on the next attach of this same view.
        mSlideInStarted = false;
    }

    public void setRoomNo(int roomNo) {
        this.roomNo  = roomNo;
    }
}
