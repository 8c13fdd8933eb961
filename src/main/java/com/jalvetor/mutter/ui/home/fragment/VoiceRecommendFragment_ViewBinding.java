/*
 * Connects VoiceRecommendFragment's recycler view, refresh layout and placeholder view to its
 * layout and later clears them. The constructor looks up each id under the given root and checks
 * it against the field's class, failing on a missing id or wrong type. unbind nulls the same three
 * fields and throws if called a second time.
 */
package com.jalvetor.mutter.ui.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * VoiceRecommendFragment 的视图绑定
 */

public class VoiceRecommendFragment_ViewBinding implements Unbinder {

    /**
     * 绑定目标
     */
    private VoiceRecommendFragment target;

    /**
     * 语音推荐的片段
     *
     * @param target 目标
     * @param resource 资源
     */
    @UiThread
    public VoiceRecommendFragment_ViewBinding(VoiceRecommendFragment target, View  resource) {
        this.target= target;

        target.mRecyclerView= Utils.findRequiredViewAsType(resource, R.id.xrv_room_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout= Utils.findRequiredViewAsType(resource, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mFailedView= Utils.findRequiredViewAsType(resource, R.id.tips, "field 'mFailedView'", PagePlaceholderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceRecommendFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any repeated unbind throw instead of running again.
        this.target= null;

        target.mRecyclerView= null;
        target.mRefreshLayout= null;
        target.mFailedView= null;
    }
}
