/*
 * Supplies a pull-down refresh header for SmartRefreshLayout that plays a Lottie animation while
 * refreshing. onStateChanged shows a text hint while idle or pulling, changes its wording at the
 * release point, and shows the animation view during Refreshing. The layout starts playback
 * through onStartAnimator, and onFinish cancels it and returns a 300 ms close delay.
 * setLottieAnimation can swap the animation source.
 */
package com.jalvetor.mutter.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class AppRefreshHeader2 extends FrameLayout implements RefreshHeader {

    /**
     * This field refers to the view with id loading_view in the header's layout. That view is
     * visible only in the Refreshing state.
     */
    private LottieAnimationView lottieView;
    private TextView titleView;

    public AppRefreshHeader2(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AppRefreshHeader2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppRefreshHeader2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated without attaching and then added by hand, so its root is the
        // single child of this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_app_refresh_header2, this, false);
        addView(view);

        // Both ids must exist in the inflated layout, or the first state change throws a
        // NullPointerException.
        lottieView = view.findViewById(R.id.loading_view);
        titleView = view.findViewById(R.id.title_view);

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // None and PullDownToRefresh restore the text-only look and hide the animation view
            // after a refresh.
            case None:
            case PullDownToRefresh:
                titleView.setVisibility(VISIBLE);
                lottieView.setVisibility(GONE);
                titleView.setText("继续下拉刷新");
                break;
            case PullUpCanceled:
                break;
            // Only the wording changes here. The visibility of both views is left as the previous
            // state set it.
            case ReleaseToRefresh:
                titleView.setText("最好的爱是手放开");
                break;
            // These states, and any state that is not listed, leave both views unchanged.
            case ReleaseToTwoLevel:
                break;
            case RefreshReleased:
                break;
            case LoadReleased:
                break;
            case Loading:
                break;
            case TwoLevelReleased:
                break;
            case TwoLevel:
                break;
            // During Refreshing, the title is hidden and only the animation view shows.
            case Refreshing:
                titleView.setVisibility(GONE);
                lottieView.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int width, int maxDragWidth) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int width, int maxDragWidth) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int width, int maxDragWidth) {
        // The Lottie animation starts when the layout calls onStartAnimator.
        lottieView.playAnimation();
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int offsetMax) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // With Translate, the header moves together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Playback started in onStartAnimator is stopped after both success and failure, before
        // the layout waits 300 ms to close the header.
        lottieView.cancelAnimation();
        return 300;
    }

    /**
     * The null check makes this a no-op when the inflated layout had no view with the loading_view
     * id.
     */
    public void setLottieAnimation(String fileName) {
        if (lottieView != null) {
            lottieView.setAnimation(fileName);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int width) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // This view does not open itself; the layout drives it.
        return false;
    }
}
