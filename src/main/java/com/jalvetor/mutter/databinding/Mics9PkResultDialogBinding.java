/*
 * Exposes the views of the mics9_pk_result_dialog layout as forty-two final fields and holds one
 * bindable Mics9PkResultDialog. The views form two parallel blocks, rank and team, each with an
 * unnumbered LL container and four numbered slots. Each slot has its own LinearLayout, count text,
 * RoundImageView avatar and name text. Beside them sit red and blue score texts, an SVGAImageView,
 * left and right icons, a background layout and two close views. A subclass implements setDialog;
 * callers create the binding with inflate, or attach it to an existing view with bind, and then
 * pass the dialog in.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.room.dialog.Mics9PkResultDialog;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Views and variables of the mics9_pk_result_dialog layout; Mics9PkResultDialogBindingImpl fills them in from the inflated views.
 */
public abstract class Mics9PkResultDialogBinding extends ViewDataBinding {
    /**
     * LLRank and LLTeam carry no number; LLRank1 to LLRank4 and LLTeam1 to LLTeam4 are the
     * per-slot LinearLayouts.
     */
    @NonNull
    public final LinearLayout LLRank;
    @NonNull
    public final LinearLayout LLRank1;
    @NonNull
    public final LinearLayout LLRank2;
    @NonNull
    public final LinearLayout LLRank3;
    @NonNull
    public final LinearLayout LLRank4;
    @NonNull
    public final LinearLayout LLTeam;
    @NonNull
    public final LinearLayout LLTeam1;
    @NonNull
    public final LinearLayout LLTeam2;
    @NonNull
    public final LinearLayout LLTeam3;
    @NonNull
    public final LinearLayout LLTeam4;
    @NonNull
    public final LinearLayout bg01;
    /**
     * blueScore and redScore are separate TextViews; nothing in this class sets their text, which
     * is left to code holding the binding.
     */
    @NonNull
    public final TextView blueScore;
    @NonNull
    public final TextView closeView;
    /**
     * Slot n of the rank block is rankCountn, rankAvatarn and rankNamen together with LLRankn, so
     * slot 3 uses rankCount3, rankAvatar3, rankName3 and LLRank3; the team block follows the same
     * pattern with team in place of rank.
     */
    @NonNull
    public final TextView rankCount1;
    @NonNull
    public final TextView rankCount2;
    @NonNull
    public final TextView rankCount3;
    @NonNull
    public final TextView rankCount4;
    @NonNull
    public final RoundImageView rankAvatar1;
    @NonNull
    public final RoundImageView rankAvatar2;
    @NonNull
    public final RoundImageView rankAvatar3;
    @NonNull
    public final RoundImageView rankAvatar4;
    @NonNull
    public final TextView rankName1;
    @NonNull
    public final TextView rankName2;
    @NonNull
    public final TextView rankName3;
    @NonNull
    public final TextView rankName4;
    @NonNull
    public final TextView redScore;
    /**
     * svgaVs is the only SVGAImageView in this binding; vsIconLeft and vsIconRight are plain
     * ImageViews declared further down.
     */
    @NonNull
    public final SVGAImageView svgaVs;
    @NonNull
    public final TextView teamCount1;
    @NonNull
    public final TextView teamCount2;
    @NonNull
    public final TextView teamCount3;
    @NonNull
    public final TextView teamCount4;
    @NonNull
    public final RoundImageView teamAvatar1;
    @NonNull
    public final RoundImageView teamAvatar2;
    @NonNull
    public final RoundImageView teamAvatar3;
    @NonNull
    public final RoundImageView teamAvatar4;
    @NonNull
    public final TextView teamName1;
    @NonNull
    public final TextView teamName2;
    @NonNull
    public final TextView teamName3;
    @NonNull
    public final TextView teamName4;
    /**
     * The two close views have different types, close an ImageView and closeView a TextView, so
     * code must pick the one it means.
     */
    @NonNull
    public final ImageView close;
    @NonNull
    public final ImageView vsIconLeft;
    @NonNull
    public final ImageView vsIconRight;
    /**
     * Nothing in this class assigns this field, so getDialog returns null until a subclass's
     * setDialog stores a dialog.
     */
    @Bindable
    protected Mics9PkResultDialog dialog;

    /**
     * Takes all forty-two views by position and copies each into the field of the same name. A
     * subclass must supply them in exactly this order, or a view of the same type lands in the
     * wrong field. _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected Mics9PkResultDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout LLRank
            , LinearLayout LLRank1
            , LinearLayout LLRank2
            , LinearLayout LLRank3
            , LinearLayout LLRank4
            , LinearLayout LLTeam
            , LinearLayout LLTeam1
            , LinearLayout LLTeam2
            , LinearLayout LLTeam3
            , LinearLayout LLTeam4
            , LinearLayout bg01
            , TextView blueScore
            , TextView closeView
            , TextView rankCount1
            , TextView rankCount2
            , TextView rankCount3
            , TextView rankCount4
            , RoundImageView rankAvatar1
            , RoundImageView rankAvatar2
            , RoundImageView rankAvatar3
            , RoundImageView rankAvatar4
            , TextView rankName1
            , TextView rankName2
            , TextView rankName3
            , TextView rankName4
            , TextView redScore
            , SVGAImageView svgaVs
            , TextView teamCount1
            , TextView teamCount2
            , TextView teamCount3
            , TextView teamCount4
            , RoundImageView teamAvatar1
            , RoundImageView teamAvatar2
            , RoundImageView teamAvatar3
            , RoundImageView teamAvatar4
            , TextView teamName1
            , TextView teamName2
            , TextView teamName3
            , TextView teamName4
            , ImageView close
            , ImageView vsIconLeft
            , ImageView vsIconRight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.LLRank = LLRank;
        this.LLRank1 = LLRank1;
        this.LLRank2 = LLRank2;
        this.LLRank3 = LLRank3;
        this.LLRank4 = LLRank4;
        this.LLTeam = LLTeam;
        this.LLTeam1 = LLTeam1;
        this.LLTeam2 = LLTeam2;
        this.LLTeam3 = LLTeam3;
        this.LLTeam4 = LLTeam4;
        this.bg01 = bg01;
        this.blueScore = blueScore;
        this.closeView = closeView;
        this.rankCount1 = rankCount1;
        this.rankCount2 = rankCount2;
        this.rankCount3 = rankCount3;
        this.rankCount4 = rankCount4;
        this.rankAvatar1 = rankAvatar1;
        this.rankAvatar2 = rankAvatar2;
        this.rankAvatar3 = rankAvatar3;
        this.rankAvatar4 = rankAvatar4;
        this.rankName1 = rankName1;
        this.rankName2 = rankName2;
        this.rankName3 = rankName3;
        this.rankName4 = rankName4;
        this.redScore = redScore;
        this.svgaVs = svgaVs;
        this.teamCount1 = teamCount1;
        this.teamCount2 = teamCount2;
        this.teamCount3 = teamCount3;
        this.teamCount4 = teamCount4;
        this.teamAvatar1 = teamAvatar1;
        this.teamAvatar2 = teamAvatar2;
        this.teamAvatar3 = teamAvatar3;
        this.teamAvatar4 = teamAvatar4;
        this.teamName1 = teamName1;
        this.teamName2 = teamName2;
        this.teamName3 = teamName3;
        this.teamName4 = teamName4;
        this.close = close;
        this.vsIconLeft = vsIconLeft;
        this.vsIconRight = vsIconRight;
    }

    public abstract void setDialog(@Nullable Mics9PkResultDialog dialog);

    @Nullable
    public Mics9PkResultDialog getDialog() {
        return dialog;
    }

    @NonNull
    public static Mics9PkResultDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<Mics9PkResultDialogBinding>inflateInternal(inflater, R.layout.mics9_pk_result_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Mics9PkResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Accepts only the root view of a mics9_pk_result_dialog layout; that layout id decides which
     * binding is built, and the result is cast to this class.
     */
    public static Mics9PkResultDialogBinding bind(@NonNull View view) {
        return (Mics9PkResultDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mics9_pk_result_dialog);
    }
}
