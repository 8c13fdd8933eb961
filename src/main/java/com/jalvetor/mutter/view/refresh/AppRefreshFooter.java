/*
 * Supplies a pull-up "load more" footer for the SmartRefreshLayout library as a FrameLayout that
 * holds an inflated layout with a GIF view and a title text. The layout calls onStateChanged as a
 * drag moves through states, and the footer switches between the text hint and the GIF.
 * setNoMoreData sets a flag that stops those switches and shows the end-of-list text instead.
 * onFinish tells the layout how long to keep the footer open after a load, with no wait once no
 * more data is flagged.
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
import com.jalvetor.mutter.utils.CommonUtils;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import pl.droidsonroids.gif.GifImageView;

public class AppRefreshFooter extends FrameLayout implements RefreshFooter {

    private static final String loadingHint = CommonUtils.getString(R.string.refresh_success_s);
    private static final String pullHint = CommonUtils.getString(R.string.refresh_failed_s);
    /**
     * These strings are resolved once, when the class is initialized, so every instance shares the
     * same text.
     */
    private static final String noMoreDataText = CommonUtils.getString(R.string.my_bottom_line);
    private static final String moreDataText = CommonUtils.getString(R.string.loading);

    private GifImageView loadingView;
    private TextView titleView;

    /**
     * Only setNoMoreData changes this flag. While it is true, onStateChanged ignores every state
     * and onFinish returns 0.
     */
    private boolean noMoreData;

    public AppRefreshFooter(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AppRefreshFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public AppRefreshFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated with attachToRoot false and then added by hand, so its root
        // becomes the single child of this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_app_refresh_footer, this, false);
        addView(view);

        // Both ids must exist in the inflated layout. If one is missing, its field stays null and
        // the first state change throws a NullPointerException.
        loadingView = view.findViewById(R.id.loading_view);
        titleView = view.findViewById(R.id.title_view);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Once no more data is flagged, the end-of-list text set by setNoMoreData stays on screen
        // whatever the drag state.
        if (noMoreData) {
            return;
        }
        switch (newState) {
            // None and PullUpToLoad share the idle look: the text is visible, the GIF is hidden,
            // and the pull-up hint literal is shown.
            case None:
            case PullUpToLoad:
                titleView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                titleView.setText("上拉加载更多");
                break;
            // PullUpCanceled, the header-refresh states and the two-level states leave the views
            // as they are.
            case PullUpCanceled:
                break;
            case ReleaseToLoad:
                titleView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                titleView.setText("是时候放手了");
                break;
            case ReleaseToTwoLevel:
                break;
            case RefreshReleased:
                break;
            // During Loading and LoadReleased only the GIF shows. The title stays hidden until the
            // state returns to None or PullUpToLoad.
            case Loading:
            case LoadReleased:
                titleView.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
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
        // Passing the current value again does nothing, so the views change only on a real switch.
        // For example, calling with true twice sets the end-of-list text once, and the method
        // returns true both times.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                titleView.setText(noMoreDataText);
                titleView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
            } else {
                // When the flag is cleared, the title keeps its visibility from the end-of-list
                // branch, and the GIF is shown beside the loading text until the next state change
                // rewrites both.
                titleView.setText(moreDataText);
                loadingView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The returned value is the delay in milliseconds that the layout waits before it closes
        // the footer: 0 with no more data, otherwise 300.
        if (noMoreData) {
            return 0;
        }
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
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int offsetMax) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // With Translate, the footer moves together with the content as it is dragged.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        // The footer is its own view, so the layout places this FrameLayout directly.
        return this;
    }



    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // This view does not open itself; the layout drives it.
        return false;
    }
}
