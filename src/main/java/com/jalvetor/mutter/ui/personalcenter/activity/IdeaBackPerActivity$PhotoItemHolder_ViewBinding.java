/*
 * Fills the four view fields of a picture cell holder from its item view and clears them again on
 * unbind. IdeaBackPerActivity.PhotoItemHolder reaches this class through ButterKnife.bind in its
 * constructor, so every picture cell has all four views before bindData runs.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class IdeaBackPerActivity$PhotoItemHolder_ViewBinding implements Unbinder {
  private IdeaBackPerActivity.PhotoItemHolder target;

  @UiThread
  public IdeaBackPerActivity$PhotoItemHolder_ViewBinding(IdeaBackPerActivity.PhotoItemHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given type; the quoted field
    // name only labels the error raised when the view is absent or has another type.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.flError = Utils.findRequiredViewAsType(source, R.id.fl_error, "field 'flError'", FrameLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdeaBackPerActivity.PhotoItemHolder target = this.target;
    // Reading target and nulling it before the fields makes a second unbind fail with this
    // exception instead of clearing an already released holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvProgress = null;
    target.flError = null;
    target.delete = null;
  }
}
