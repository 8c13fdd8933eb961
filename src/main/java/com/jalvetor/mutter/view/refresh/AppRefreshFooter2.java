/*
 * Supplies a pull-up "load more" footer for SmartRefreshLayout that plays a Lottie animation while
 * loading, in place of a GIF. onStateChanged switches between a text hint and the animation view
 * as the drag state changes, unless setNoMoreData has flagged the end of the list. The layout
 * starts playback through onStartAnimator, and onFinish cancels it and returns the close delay.
 * setLottieAnimation can swap the animation source at any time.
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
import com.jalvetor.mutter.utils.CommonUtils;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class AppRefreshFooter2 extends FrameLayout implements RefreshFooter {

    private static final String loadingHint = CommonUtils.getString(R.string.refresh_success_s);
    private static final String pullHint = CommonUtils.getString(R.string.refresh_failed_s);
    private static final String noMoreDataText = CommonUtils.getString(R.string.my_bottom_line);
    private static final String moreDataText = CommonUtils.getString(R.string.loading);

    /**
     * This field refers to the view with id loading_view in this footer's layout. That view is
     * shown while loading; its playback starts in onStartAnimator and is cancelled in onFinish.
     */
    private LottieAnimationView lottieView;
    private TextView titleView;

    /**
     * Only setNoMoreData changes this flag. While it is true, state changes are ignored and
     * onFinish returns 0 without touching the animation.
     */
    private boolean noMoreData;

    public AppRefreshFooter2(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AppRefreshFooter2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public AppRefreshFooter2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated without attaching and then added by hand, so its root is the
        // single child of this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_app_refresh_footer2, this, false);
        addView(view);

        lottieView = view.findViewById(R.id.loading_view);
        titleView = view.findViewById(R.id.title_view);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Once the end of the list is flagged, the end-of-list text stays on screen whatever the
        // drag state.
        if (noMoreData) {
            return;
        }
        switch (newState) {
            // In the idle and pulling states, the text shows the pull-up hint literal and the
            // animation view is hidden.
            case None:
            case PullUpToLoad:
                titleView.setVisibility(VISIBLE);
                lottieView.setVisibility(GONE);
                titleView.setText("上拉加载更多");
                break;
            // PullUpCanceled, the header-refresh states and the two-level states make no change to
            // the views.
            case PullUpCanceled:
                break;
            case ReleaseToLoad:
                titleView.setVisibility(VISIBLE);
                lottieView.setVisibility(GONE);
                titleView.setText("是时候放手了");
                break;
            case ReleaseToTwoLevel:
                break;
            case RefreshReleased:
                break;
            // During loading only the animation view is visible. The title stays hidden until None
            // or PullUpToLoad shows it again.
            case Loading:
            case LoadReleased:
                titleView.setVisibility(GONE);
                lottieView.setVisibility(VISIBLE);
                break;
            case TwoLevelReleased:
                break;
            case TwoLevel:
                break;
            case Refreshing:
                break;
            case ReleaseToRefresh:
                break;
        }
    }


    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Passing the same value twice is a no-op, so the views change only when the flag actually
        // flips. The method returns true either way.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                titleView.setText(noMoreDataText);
                titleView.setVisibility(VISIBLE);
                lottieView.setVisibility(GONE);
            } else {
                // Clearing the flag leaves the title visible from the end-of-list branch and shows
                // the animation view beside the loading text until the next state change.
                titleView.setText(moreDataText);
                lottieView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // With no more data, the method returns before calling lottieView.cancelAnimation(), so the animation is
        // not touched and the delay is 0.
        if (noMoreData) {
            return 0;
        }
        // The animation stops as soon as the load ends, and the layout then waits 300 ms before
        // closing the footer.
        lottieView.cancelAnimation();
        return 300;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // Playback starts each time the layout begins its open animation. This method does not
        // check noMoreData, so it also runs while the animation view is hidden.
        lottieView.playAnimation();
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int offsetMax) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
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

    @NonNull
    @Override
    public View getView() {
        return this;
    }



    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // This view does not open itself; the layout drives it.
        return false;
    }
}
