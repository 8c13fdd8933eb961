/*
 * Copies the header row's description field, remaining-characters counter and photo grid out of
 * the inflated header view into the HeaderHolder's fields, and clears those fields on unbind. Each
 * lookup is by id with a type check, so a header layout missing one of these views fails as soon
 * as the holder is created.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class ReportPerActivity$HeaderHolder_ViewBinding implements Unbinder {
  private ReportPerActivity.HeaderHolder target;

  @UiThread
  public ReportPerActivity$HeaderHolder_ViewBinding(ReportPerActivity.HeaderHolder target,
      View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.tv_content_num, "field 'tvContentNum'", TextView.class);
    target.recyclerViewItem = Utils.findRequiredViewAsType(source, R.id.recycler_view_item, "field 'recyclerViewItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportPerActivity.HeaderHolder target = this.target;
    // Unbind is one-shot; target is nulled below, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvContentNum = null;
    target.recyclerViewItem = null;
  }
}
