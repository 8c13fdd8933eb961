/*
 * Binds five views of a SearchMusicActivity layout to that activity's fields and clears them
 * again. The constructor finds each view by id under the given source view and casts it to the
 * field's type, failing if a view is absent or of another type. unbind later nulls the same five
 * fields and can run only once per binding object.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.mutter.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchMusicActivity_ViewBinding implements Unbinder {
  private SearchMusicActivity target;

  @UiThread
  public SearchMusicActivity_ViewBinding(SearchMusicActivity target, View source) {
    this.target = target;

    target.mMusicRv = Utils.findRequiredViewAsType(source, R.id.music_rv, "field 'mMusicRv'", RecyclerView.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContent'", EditText.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mDelete'", ImageView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mClose'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMusicActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding object releases
    // its views only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMusicRv = null;
    target.mSearchContent = null;
    target.mDelete = null;
    target.mClose = null;
    target.mRefreshLayout = null;
  }
}
