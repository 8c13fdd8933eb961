/*
 * Binds each SearchActivity view field to the view with the matching id under source, using Butter
 * Knife's required lookups, which throw if an id is missing or the view has the wrong type. The
 * constructor fills every field at once, so the activity can use them only after binding. unbind
 * sets every field back to null and drops the reference to the activity. A second unbind throws
 * instead of passing silently.
 */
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
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.LineFeedView;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", ImageView.class);
        target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.mSearchContent, "field 'mSearchContent'", EditText.class);
        target.mContentClear = Utils.findRequiredViewAsType(source, R.id.content_clear, "field 'mContentClear'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mFailedView = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mFailedView'", PagePlaceholderView.class);
        target.mViewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'mViewLoading'", LottieAnimationView.class);
        target.mIdHotSearchLine = Utils.findRequiredViewAsType(source, R.id.mIdHotSearchLine, "field 'mIdHotSearchLine'", LineFeedView.class);
        target.mIdHistorySearchLine = Utils.findRequiredViewAsType(source, R.id.mIdHistorySearchLine, "field 'mIdHistorySearchLine'", LineFeedView.class);
        target.mLlLabels = Utils.findRequiredView(source, R.id.mLlLabels, "field 'mLlLabels'");
        target.mRemoveHistory = Utils.findRequiredViewAsType(source, R.id.remove_history, "field 'mRemoveHistory'", TextView.class);
        target.mFlResult = Utils.findRequiredViewAsType(source, R.id.fl_result, "field 'mFlResult'", RelativeLayout.class);
        target.mRecyclerViewRoom = Utils.findRequiredViewAsType(source, R.id.recycler_view_room, "field 'mRecyclerViewRoom'", RecyclerView.class);
        target.mWhereTag = Utils.findRequiredViewAsType(source, R.id.mWhereTag, "field 'mWhereTag'", LinearLayout.class);
        target.mHistoryTag = Utils.findRequiredViewAsType(source, R.id.history_tag, "field 'mHistoryTag'", LinearLayout.class);
        target.mStatusBar = Utils.findRequiredView(source, R.id.mStatusBar, "field 'mStatusBar'");
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", RoundImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local lets the field be cleared first while the local is still used
        // to null out each view.
        SearchActivity target = this.target;
        // Guards against a double unbind; after the first call target is null.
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
