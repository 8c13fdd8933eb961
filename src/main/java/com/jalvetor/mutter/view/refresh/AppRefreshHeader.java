/*
 * Supplies a pull-down refresh header for SmartRefreshLayout as a FrameLayout that holds an
 * inflated layout with a GIF view and a title text. onStateChanged shows the text hint while idle
 * or pulling, changes its wording once the pull passes the release point, and swaps to the GIF
 * while refreshing. The header has no end-of-list state, and onFinish always asks the layout to
 * wait 300 ms before closing.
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

import com.jalvetor.mutter.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import pl.droidsonroids.gif.GifImageView;

public class AppRefreshHeader extends FrameLayout implements RefreshHeader {

    private GifImageView gifView;
    private TextView titleView;

    public AppRefreshHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AppRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated without attaching and then added by hand, so its root is the
        // single child of this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_app_refresh_header, this, false);
        addView(view);

        // Both ids must exist in the inflated layout. If one is missing, its field stays null and
        // the first state change throws a NullPointerException.
        gifView = view.findViewById(R.id.loading_view);
        titleView = view.findViewById(R.id.title_view);

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // None and PullDownToRefresh restore the text-only look, which brings the title back
            // after Refreshing hid it.
            case None:
            case PullDownToRefresh:
                titleView.setVisibility(VISIBLE);
                gifView.setVisibility(GONE);
                titleView.setText("继续下拉刷新");
                break;
            case PullUpCanceled:
                break;
            // Only the text changes here. The visibility of both views is left as the previous
            // state set it.
            case ReleaseToRefresh:
                titleView.setText("最好的爱是手放开");
                break;
            // Load, two-level and release states make no change. Unlisted states, such as
            // PullUpToLoad, match no case and also leave the views untouched.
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
            // While refreshing, only the GIF is visible until the state returns to None.
            case Refreshing:
                titleView.setVisibility(GONE);
                gifView.setVisibility(VISIBLE);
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
        // The layout waits 300 ms before closing, whether the refresh succeeded or failed.
        return 300;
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
