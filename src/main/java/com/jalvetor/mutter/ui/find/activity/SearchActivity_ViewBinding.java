package com.jalvetor.mutter.ui.find.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.view.LineFeedView;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;

/**
 * Binds every field of SearchActivity from the inflated layout by resource id. Each lookup throws
 * if the view is missing or of the wrong type.
 */
public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredView(source, 2131365037, "field 'mBack'");
        target.mSearch = Utils.findRequiredViewAsType(source, 2131363273, "field 'mSearch'", ImageView.class);
        target.mSearchContent = Utils.findRequiredViewAsType(source, 2131362514, "field 'mSearchContent'", EditText.class);
        target.mContentClear = Utils.findRequiredViewAsType(source, 2131363164, "field 'mContentClear'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131363979, "field 'mRecyclerView'", RecyclerView.class);
        target.mFailedView = Utils.findRequiredViewAsType(source, 2131362362, "field 'mFailedView'", PagePlaceholderView.class);
        target.mViewLoading = Utils.findRequiredViewAsType(source, 2131365689, "field 'mViewLoading'", LottieAnimationView.class);
        target.mIdHotSearchLine = Utils.findRequiredViewAsType(source, 2131365161, "field 'mIdHotSearchLine'", LineFeedView.class);
        target.mIdHistorySearchLine = Utils.findRequiredViewAsType(source, 2131365160, "field 'mIdHistorySearchLine'", LineFeedView.class);
        target.mLlLabels = Utils.findRequiredView(source, 2131363449, "field 'mLlLabels'");
        target.mRemoveHistory = Utils.findRequiredViewAsType(source, 2131365336, "field 'mRemoveHistory'", TextView.class);
        target.mFlResult = Utils.findRequiredViewAsType(source, 2131362574, "field 'mFlResult'", RelativeLayout.class);
        target.mRecyclerViewRoom = Utils.findRequiredViewAsType(source, 2131363975, "field 'mRecyclerViewRoom'", RecyclerView.class);
        target.mWhereTag = Utils.findRequiredViewAsType(source, 2131363512, "field 'mWhereTag'", LinearLayout.class);
        target.mHistoryTag = Utils.findRequiredViewAsType(source, 2131363443, "field 'mHistoryTag'", LinearLayout.class);
        target.mStatusBar = Utils.findRequiredView(source, 2131362800, "field 'mStatusBar'");
        target.ivBanner = Utils.findRequiredViewAsType(source, 2131362891, "field 'ivBanner'", RoundImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind is an error; target is cleared first so the bindings are released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mSearch = null;
        target.mSearchContent = null;
        target.mContentClear = null;
        target.mRecyclerView = null;
        target.mFailedView = null;
        target.mViewLoading = null;
        target.mIdHotSearchLine = null;
        target.mIdHistorySearchLine = null;
        target.mLlLabels = null;
        target.mRemoveHistory = null;
        target.mFlResult = null;
        target.mRecyclerViewRoom = null;
        target.mWhereTag = null;
        target.mHistoryTag = null;
        target.mStatusBar = null;
        target.ivBanner = null;
    }
}
