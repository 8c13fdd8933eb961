/*
 * Connects the view fields of a BaseMicsBlock to views found in a source layout and clears them
 * again on unbind. The constructor looks up each id in the source and assigns the result to the
 * matching target field. unbind drops the target reference first and then nulls every field.
 * ButterKnife's required lookups throw when an id is absent from the source.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;
import com.opensource.svgaplayer.SVGAImageView;

public class BaseMicsBlock_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check at the start of unbind relies on this.
     */
    private BaseMicsBlock target;

    /**
     * Marked UiThread; every lookup reads from source, so source must already contain the inflated
     * layout with all of these ids.
     */
    @UiThread
    public BaseMicsBlock_ViewBinding(BaseMicsBlock target, View source) {
        this.target = target;

        // PK header views: the other-room image, the timer, the two scores, both result images,
        // and the exit and another-one buttons.
        target.ivPkOtherRoom = Utils.findRequiredViewAsType(source, R.id.ivPkOtherRoom, "field 'ivPkOtherRoom'", ImageView.class);
        target.tvPkTime = Utils.findRequiredViewAsType(source, R.id.tv_pk_time, "field 'tvPkTime'", TextView.class);
        target.tvRedScore = Utils.findRequiredViewAsType(source, R.id.tv_red_score, "field 'tvRedScore'", TextView.class);
        target.tvBlueScore = Utils.findRequiredViewAsType(source, R.id.tv_blue_score, "field 'tvBlueScore'", TextView.class);
        target.ivPkResultLeft = Utils.findRequiredViewAsType(source, R.id.iv_pk_left, "field 'ivPkResultLeft'", ImageView.class);
        target.ivPkResultRight = Utils.findRequiredViewAsType(source, R.id.iv_pk_right, "field 'ivPkResultRight'", ImageView.class);
        // clBottom is bound to id irRankAvt2 as a plain View, so no subclass type is checked for
        // it.
        target.clBottom = Utils.findRequiredView(source, R.id.irRankAvt2, "field 'clBottom'");
        target.tvExitPk = Utils.findRequiredViewAsType(source, R.id.tv_exit_pk, "field 'tvExitPk'", TextView.class);
        target.tvAnotherOne = Utils.findRequiredViewAsType(source, R.id.tv_another_one, "field 'tvAnotherOne'", TextView.class);

        // Left side: three avatars at ivUser1 to ivUser3 and their cover images at iv_user_cover_1
        // to iv_user_cover_3.
        target.ivUserLeft1 = Utils.findRequiredViewAsType(source, R.id.ivUser1, "field 'ivUserLeft1'", ImageView.class);
        target.ivUserLeft2 = Utils.findRequiredViewAsType(source, R.id.ivUser2, "field 'ivUserLeft2'", ImageView.class);
        target.ivUserLeft3 = Utils.findRequiredViewAsType(source, R.id.ivUser3, "field 'ivUserLeft3'", ImageView.class);
        target.ivUserCoverLeft1 = Utils.findRequiredViewAsType(source, R.id.iv_user_cover_1, "field 'ivUserCoverLeft1'", ImageView.class);
        target.ivUserCoverLeft2 = Utils.findRequiredViewAsType(source, R.id.iv_user_cover_2, "field 'ivUserCoverLeft2'", ImageView.class);
        target.ivUserCoverLeft3 = Utils.findRequiredViewAsType(source, R.id.iv_user_cover_3, "field 'ivUserCoverLeft3'", ImageView.class);

        // Right side continues the numbering, so right slot 1 maps to ivUser4 and iv_user_cover_4,
        // and slot 3 maps to id 6.
        target.ivUserRight1 = Utils.findRequiredViewAsType(source, R.id.ivUser4, "field 'ivUserRight1'", ImageView.class);
        target.ivUserRight2 = Utils.findRequiredViewAsType(source, R.id.ivUser5, "field 'ivUserRight2'", ImageView.class);
        target.ivUserRight3 = Utils.findRequiredViewAsType(source, R.id.ivUser6, "field 'ivUserRight3'", ImageView.class);
        target.ivUserCoverRight1 = Utils.findRequiredViewAsType(source, R.id.iv_user_cover_4, "field 'ivUserCoverRight1'", ImageView.class);
        target.ivUserCoverRight2 = Utils.findRequiredViewAsType(source, R.id.iv_user_cover_5, "field 'ivUserCoverRight2'", ImageView.class);
        target.ivUserCoverRight3 = Utils.findRequiredViewAsType(source, R.id.iv_user_cover_6, "field 'ivUserCoverRight3'", ImageView.class);

        target.ivVs = Utils.findRequiredViewAsType(source, R.id.ivVs, "field 'ivVs'", ImageView.class);
        // The view at ivVsAnim must be an SVGAImageView, since the lookup casts it to that type.
        target.svgaVs = Utils.findRequiredViewAsType(source, R.id.ivVsAnim, "field 'svgaVs'", SVGAImageView.class);
    }

    /**
     * CallSuper requires any subclass override to call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        BaseMicsBlock target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes a repeated unbind hit the exception above
        // instead of running twice.
        this.target = null;

        // Nulls each bound field so the target no longer holds these views after unbind.
        target.ivPkOtherRoom = null;
        target.tvPkTime = null;
        target.tvRedScore = null;
        target.tvBlueScore = null;
        target.ivPkResultLeft = null;
        target.ivPkResultRight = null;
        target.clBottom = null;
        target.tvExitPk = null;
        target.tvAnotherOne = null;

        target.ivUserLeft1 = null;
        target.ivUserLeft2 = null;
        target.ivUserLeft3 = null;
        target.ivUserCoverLeft1 = null;
        target.ivUserCoverLeft2 = null;
        target.ivUserCoverLeft3 = null;

        target.ivUserRight1 = null;
        target.ivUserRight2 = null;
        target.ivUserRight3 = null;
        target.ivUserCoverRight1 = null;
        target.ivUserCoverRight2 = null;
        target.ivUserCoverRight3 = null;

        target.ivVs = null;
        target.svgaVs = null;
    }
}
