/*
 * Binds the music screen's song list and its failure placeholder from the layout by id, and nulls
 * both on unbind. Both lookups are required, so a layout missing either id fails while the binding
 * is built.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.view.PagePlaceholderView;

public class MusicActivity_ViewBinding implements Unbinder {
  private MusicActivity target;

  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target, View source) {
    this.target = target;

    target.mRvMusicList = Utils.findRequiredViewAsType(source, R.id.rv_music_list, "field 'mRvMusicList'", RecyclerView.class);
    target.mFailedView = Utils.findRequiredViewAsType(source, R.id.failed_view, "field 'mFailedView'", PagePlaceholderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicActivity target = this.target;
    // The target reference doubles as the bound flag, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMusicList = null;
    target.mFailedView = null;
  }
}
