/*
 * A banner shown in its own window that slides a marquee line of styled text down into view and
 * back up. The first measure after attaching starts the entrance animation. mEntranceStarted
 * guards it and is reset on detach, so the next attach animates again. hide either removes the
 * view from the window at once, or plays the exit animation and removes it 500 ms later. A
 * dismissal reported through ChatTipHelper takes the immediate path.
 */
package com.jalvetor.mutter.view.notify;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.room.view.MarqueeTextView;
import com.jalvetor.mutter.ui.talk.view.chatTip.ChatTipHelper;
import com.jalvetor.mutter.utils.DisplayUtils;

public class LOverallNotificationView extends FrameLayout implements ChatTipHelper.Listener {

    @BindView(R.id.mGlobalDesc)
    MarqueeTextView mGlobalDesc;
    @BindView(R.id.mGlobalNotify)
    LinearLayout mGlobalNotify;
    @BindView(R.id.mContainer)
    FrameLayout mContainer;

    private int roomNo;

    /**
     * True once the entrance has started for the current attachment; cleared in
     * onDetachedFromWindow.
     */
    private boolean mEntranceStarted;

    protected LOverallNotificationView() {
        super(null);
    }

    /**
     * 隐藏
     */
    public void hide(boolean immediately) {
        // A hide after the view has left its window returns here and does nothing.
        if (!isAttachedToWindow()) {
            return;
        }

        // 隐藏带有动画效果
        final WindowManager windowManager =  (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        if (immediately) {
            if (isAttachedToWindow()) {
                windowManager.removeViewImmediate(this);
            }
            return;
        }
        //移除dismiss效果
        mContainer.setClickable(false);
        // Example: an 80px tall view at density 2 moves translationY from -10 to -80; the
        // anticipate-overshoot curve dips down slightly before lifting out of sight.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mContainer,"translationY", -DisplayUtils.dpToPx(5.0F), -getMeasuredHeight());
        mAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        mAnimator.setDuration(500);
        mAnimator.start();
        // Removal waits for the 500 ms animation; attachment is checked again because an immediate
        // hide may already have removed the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAttachedToWindow()) {
                    if (windowManager != null) {
                        windowManager.removeViewImmediate(LOverallNotificationView.this);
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

    /**
     * A dismissal reported through the listener removes the view at once and skips the exit
     * animation.
     */
    @Override
    public void onDismiss(View view) {
        hide(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Starts on the first measure pass after attaching, sliding down from -height to -5dp.
        if (mEntranceStarted) {
            return;
        }
        mEntranceStarted = true;
        // Example: 80px tall at density 2 moves from -80 to -10, and the overshoot carries it a
        // little past -10 before settling.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mContainer, "translationY", -getMeasuredHeight(), -DisplayUtils.dpToPx(5.0F));
        mAnimator.setInterpolator(new OvershootInterpolator());
        mAnimator.setDuration(500);
        mAnimator.start();
    }

    /**
     * Clearing the flag lets the entrance play again when the same view is attached once more.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mEntranceStarted = false;
    }

    public void setContent(SpannableStringBuilder content) {
        mGlobalDesc.setText(content);
    }

    public void setRoomNo(int roomNo) {
        this.roomNo  = roomNo;
    }
}
