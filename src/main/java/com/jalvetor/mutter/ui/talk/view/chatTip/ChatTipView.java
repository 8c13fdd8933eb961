/*
 * Chat tip card: inflates layout_chat_tip, binds its children, and passes touches on mFlContainer
 * to a ChatTipHelper, serving as that helper's Listener with swipe always enabled. The container
 * slides in from above on the first measure. A normal dismiss slides it back up for 500 ms before
 * removing the view from its window, while a finished swipe removes it at once.
 */
package com.jalvetor.mutter.ui.talk.view.chatTip;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.view.RoundImageView;

public class ChatTipView extends FrameLayout implements ChatTipHelper.Listener {
    @BindView(R.id.iv_pic)
    RoundImageView mIvPic;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.ll_callBack)
    LinearLayout mLlCallBack;


    private int type;
    private String userId;
    /**
     * Set on the first measure so later layouts do not replay the slide-in.
     */
    private boolean slideInStarted;

    public ChatTipView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chat_tip, this, false);
        ButterKnife.bind(this, view);
        addView(view);

        // The helper moves and fades mFlContainer, not this view.
        ChatTipHelper forumSwipeHelper=new ChatTipHelper(mFlContainer, this);
        mFlContainer.setOnTouchListener(forumSwipeHelper);
    }

    public void setPic(String pic) {
        ImageLoader.loadImageWithFallback(getContext(), mIvPic, UrlResolver.toImageUrl(pic),
                R.mipmap.ic_avatar_defalut);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }


    public void setType(int type) {
        this.type = type;
        // Type 6 hides mLlCallBack; any other value shows it.
        if (type == 6) {
            mLlCallBack.setVisibility(GONE);
        } else {
            mLlCallBack.setVisibility(VISIBLE);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void dismiss(boolean immediate) {
        // Does nothing once the view has left its window, so repeated calls are harmless.
        if (!isAttachedToWindow()) {
            return;
        }
        final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (immediate) {
            if (isAttachedToWindow()) {
                windowManager.removeViewImmediate(this);
            }
        } else {
            // Turns off clicks so the container cannot be tapped again during the exit.
            mFlContainer.setClickable(false);
            ObjectAnimator containerAnim = ObjectAnimator.ofFloat(mFlContainer, "translationY", 0f, -getMeasuredHeight());
            containerAnim.setInterpolator(new AnticipateOvershootInterpolator());
            containerAnim.setDuration(500);
            containerAnim.start();
            // new Handler() uses the calling thread's Looper, so this must run on a thread that
            // has one. The delay matches the 500 ms animation, and attachment is checked again in
            // case the view was removed meanwhile.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAttachedToWindow()) {
                        windowManager.removeViewImmediate(ChatTipView.this);
                    }
                }
            }, 500);
        }
    }

    public String getUserId() {
        return userId;
    }


    @Override
    public void onDismiss(View view) {
        dismiss(true);
    }

    @Override
    public void onDragStateChanged(View view, Boolean isDragging) {

    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }


    /**
     * The first measure pass plays the slide-in from above. The height is read after super.onMeasure
     * so the start offset equals the measured height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (slideInStarted) {
            return;
        }
        slideInStarted = true;
        ObjectAnimator containerAnim = ObjectAnimator.ofFloat(mFlContainer, "translationY",
                -getMeasuredHeight(), 0);
        containerAnim.setInterpolator(new OvershootInterpolator());
        containerAnim.setDuration(500);
        containerAnim.start();
    }
}
