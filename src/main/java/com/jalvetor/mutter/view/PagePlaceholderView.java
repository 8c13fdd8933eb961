/*
 * Shows a placeholder over a page in one of two states, an empty panel or a no-network panel, both
 * inside a failed container that stays hidden until a state is chosen. Construction inflates the
 * layout and binds its views. Callers then pick a state, adjust text, color and icons, and may
 * register a callback that fires when either panel is tapped.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * Implementing Consumer<View> lets the view itself be the click handler passed to ViewClickUtils.
 */
public class PagePlaceholderView extends FrameLayout implements Consumer<View> {
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_desc)
    TextView tvEmptyDesc;
    @BindView(R.id.ll_empty)
    RelativeLayout llEmpty;
    @BindView(R.id.iv_no_net_icon)
    ImageView ivNoNetIcon;
    @BindView(R.id.tv_no_net_desc)
    TextView tvNoNetDesc;
    @BindView(R.id.ll_no_net)
    RelativeLayout llNoNet;
    @BindView(R.id.failed_view)
    FrameLayout failedView;
    Unbinder unbinder;

    /**
     * Stays null until setFailedCallback; while null, accept ignores clicks.
     */
    private ClickCallback callback;

    public PagePlaceholderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PagePlaceholderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false and then calling addView makes the layout root this
        // FrameLayout's single child.
        View view = inflater.inflate(R.layout.view_page_placeholder, this, false);
        // Binding must come before any bound field is used; it fills the @BindView fields from the
        // inflated view, not from this.
        unbinder = ButterKnife.bind(this, view);
        addView(view);
        // Hidden at start, so nothing shows until showEmpty or showNoNet makes the container
        // visible.
        failedView.setVisibility(GONE);
    }

    // Called by the click listeners on the empty and no-network panels.
    @Override
    public void accept(View view) throws Exception {
        if (callback != null) {
            callback.onClick();
        }
    }

    public void hideIcons() {
        ivEmptyIcon.setVisibility(GONE);
        ivNoNetIcon.setVisibility(GONE);
    }

    public void hideFailedView() {
        failedView.setVisibility(GONE);
    }

    /**
     * The container must be made visible too, since it starts GONE; the two panels are kept
     * mutually exclusive.
     */
    public void showEmpty() {
        failedView.setVisibility(VISIBLE);
        llEmpty.setVisibility(VISIBLE);
        llNoNet.setVisibility(GONE);
    }

    public void showNoNet() {
        failedView.setVisibility(VISIBLE);
        llEmpty.setVisibility(GONE);
        llNoNet.setVisibility(VISIBLE);
    }

    public void setEmptyText(String text) {
        tvEmptyDesc.setText(text);
    }

    /**
     * Calling this again replaces the callback and registers both panels' listeners again. Passing
     * null installs listeners that do nothing.
     */
    public void setFailedCallback(ClickCallback callback) {
        this.callback = callback;
        ViewClickUtils.setThrottledClick(llEmpty, this);
        ViewClickUtils.setThrottledClick(llNoNet, this);
    }

    /**
     * resId is a color resource, resolved through CommonUtils.getColor; both descriptions get the
     * same color.
     */
    public void setTextColor(int resId) {
        tvEmptyDesc.setTextColor(CommonUtils.getColor(resId));
        tvNoNetDesc.setTextColor(CommonUtils.getColor(resId));
    }

    public interface ClickCallback {
        void onClick();
    }
}
