/*
 * Fills the music row holder's six view fields from its inflated item view by resource id and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor creates this binding,
 * so the fields are set before the holder is first bound.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.room.view.CirclePercentView;

public class MusicListActivity$MusicViewHolder_ViewBinding implements Unbinder {
    private MusicListActivity.MusicViewHolder target;

    @UiThread
    public MusicListActivity$MusicViewHolder_ViewBinding(MusicListActivity.MusicViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and it
        // puts the quoted field name into that error message.
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", CirclePercentView.class);
        target.download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'download'", ImageView.class);
        target.finish = Utils.findRequiredViewAsType(source, R.id.iv_download_finish, "field 'finish'", ImageView.class);
        target.downloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'downloading'", TextView.class);
        target.songTitle = Utils.findRequiredViewAsType(source, R.id.song_name_tv, "field 'songTitle'", TextView.class);
        target.songSubTitle = Utils.findRequiredViewAsType(source, R.id.song_intro_tv, "field 'songSubTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicListActivity.MusicViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first makes a second unbind throw the IllegalStateException above
            // instead of running again.
            this.target = null;
            target.progressView = null;
            target.download = null;
            target.finish = null;
            target.downloading = null;
            target.songTitle = null;
            target.songSubTitle = null;
        }
    }
}
