/*
 * Binds the music list screen's five views by id into the activity's fields and releases them on
 * unbind. Each lookup throws an exception naming the field when the layout lacks that id or holds
 * another view type, so a layout mismatch surfaces at binding time rather than as a later null.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.jalvetor.mutter.R;

public class MusicListActivity_ViewBinding implements Unbinder {
    private MusicListActivity target;

    @UiThread
    public MusicListActivity_ViewBinding(MusicListActivity target, View source) {
        this.target = target;
        target.mMusicRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mMusicRv'", RecyclerView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'search'", TextView.class);
        target.localMusic = Utils.findRequiredViewAsType(source, R.id.tv_download_list, "field 'localMusic'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before the fields, so a repeated unbind reaches the
            // IllegalStateException branch; after unbind the activity's view fields are null and
            // must not be touched.
            this.target = null;
            target.mMusicRv = null;
            target.back = null;
            target.search = null;
            target.localMusic = null;
            target.mRefreshLayout = null;
        }
    }
}
