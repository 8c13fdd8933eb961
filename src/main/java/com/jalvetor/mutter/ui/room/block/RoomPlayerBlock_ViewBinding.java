/*
 * Binds the views of a RoomPlayerBlock layout to its fields and clears them again on unbind, using
 * Butter Knife. The constructor looks up each view in source by id and casts it to the field's
 * type. unbind nulls those fields one time only, and a second call throws.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomPlayerBlock_ViewBinding implements Unbinder {
    private RoomPlayerBlock target;

    @UiThread
    public RoomPlayerBlock_ViewBinding(RoomPlayerBlock target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // class; the quoted field name goes into that error message.
        target.mLlSongInfo = Utils.findRequiredViewAsType(source, R.id.ll_song_info, "field 'mLlSongInfo'", LinearLayout.class);
        target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'mTvSinger'", TextView.class);
        target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_anim_name, "field 'mTvSongName'", TextView.class);
        target.mAnimPlayer = Utils.findRequiredViewAsType(source, R.id.anim_player, "field 'mAnimPlayer'", SVGAImageView.class);
        target.mAnimNote = Utils.findRequiredViewAsType(source, R.id.anim_note, "field 'mAnimNote'", SVGAImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        RoomPlayerBlock target = this.target;
        if (target != null) {
            // target is cleared before the fields, so a repeated unbind finds null and reaches the
            // IllegalStateException below.
            this.target = null;
            target.mLlSongInfo = null;
            target.mTvSinger = null;
            target.mTvSongName = null;
            target.mAnimPlayer = null;
            target.mAnimNote = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
