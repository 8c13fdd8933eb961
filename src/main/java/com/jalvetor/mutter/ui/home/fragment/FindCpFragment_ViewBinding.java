/*
 * Connects FindCpFragment's view fields to the views in its inflated layout and later clears them.
 * The constructor looks up each id under the source view and stores the result in a field of the
 * target, and unbind nulls every one of those fields. Utils.findRequiredView and
 * findRequiredViewAsType fail when an id is missing or has the wrong type, and the quoted field
 * name goes into that error message. unbind may run only once per binding.
 */
package com.jalvetor.mutter.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.PagePlaceholderView;

/**
 * FindCpFragment 的视图绑定
 */

public class FindCpFragment_ViewBinding implements Unbinder {

    /**
     * 绑定目标
     */
    private FindCpFragment target;

    /**
     * 查找cp的片段
     *
     * @param target 目标
     * @param source 源
     */
    @UiThread
    public FindCpFragment_ViewBinding(FindCpFragment target, View  source) {
        this.target= target;

        target.mRvDiscovers= Utils.findRequiredViewAsType(source, R.id.rv_cp, "field 'mRvDiscovers'", RecyclerView.class);
        target.mFailedView= Utils.findRequiredViewAsType(source, R.id.failed_view, "field 'mFailedView'", PagePlaceholderView.class);
        target.mCpCount= Utils.findRequiredViewAsType(source, R.id.cp_count, "field 'mCpCount'", TextView.class);

        // frFilter and filterBg are stored as plain View, so no cast is checked for them, while
        // the other fields are checked against their declared classes.
        target.frFilter= Utils.findRequiredView(source, R.id.fr_filter, "field 'frFilter'");
        target.ivFilter= Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'",ImageView.class);
        target.filterBg= Utils.findRequiredView(source, R.id.filter_bg, "field 'filterBg'");
        target.mFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'mFemale'",TextView.class);
        target.mMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'mMale'",TextView.class);
        target.topView= Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindCpFragment target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference first means a later unbind fails fast instead of clearing the
        // fields again.
        this.target= null;

        target.mRvDiscovers= null;
        target.mFailedView= null;
        target.mCpCount= null;

        target.frFilter= null;
        target.ivFilter= null;
        target.filterBg= null;
        target.mFemale= null;
        target.mMale= null;
        target.topView = null;
    }
}
