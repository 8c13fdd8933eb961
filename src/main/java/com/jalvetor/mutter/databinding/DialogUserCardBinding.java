/*
 * Holds typed references to the views of the dialog_user_card layout and one bindable
 * UserCardDialog variable, and offers the ways to obtain an instance. Callers either inflate the
 * layout with the static inflate methods or wrap an already inflated root with bind. Both go
 * through ViewDataBinding with the default binding component, and the concrete subclass finds the
 * views and passes them to the protected constructor. Views are stored once in final fields and
 * never replaced. The UserCardDialog is supplied later through the abstract setter and read back
 * with getUserCardDialog.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.home.dialog.UserCardDialog;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.CpValueView;
import com.jalvetor.mutter.view.GenderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Views and variables of the dialog_user_card layout; DialogUserCardBindingImpl fills them in from the inflated views.
 */
public abstract class DialogUserCardBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout cardLayout;
    /**
     * Typed as plain View, so only View methods can be used through this field without a cast.
     */
    @NonNull
    public final View ivAvatar;
    @NonNull
    public final TextView lyFollowed;
    @NonNull
    public final RoundImageView ivUTagMore;
    @NonNull
    public final RoundImageView ivAvatarRedCP;
    @NonNull
    public final ImageView ivAvatarRedCP2;
    @NonNull
    public final ImageView ivLevelBadge;
    /**
     * An SVGAImageView from the SVGA player library, which plays SVGA animation files rather than
     * showing a fixed bitmap.
     */
    @NonNull
    public final SVGAImageView svgaBusinessCard;
    @NonNull
    public final ImageView ivNoble;
    @NonNull
    public final AvatarView userPicView;
    @NonNull
    public final LinearLayout tvReport;
    @NonNull
    public final LinearLayout llGift;
    @NonNull
    public final LinearLayout reportText;
    @NonNull
    public final LinearLayout llChat;
    @NonNull
    public final LinearLayout llFollow;
    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references in the
     * layout, so those views can be shown or hidden together with one call.
     */
    @NonNull
    public final Group matchGroup;
    @NonNull
    public final Space lyFollow;
    @NonNull
    public final View lyMsg;
    @NonNull
    public final TextView tvNameId;
    @NonNull
    public final ProgressBar soulMatchProgress;
    @NonNull
    public final TextView lyPresentGift;
    @NonNull
    public final TextView tvUserAgeUserinfoCityId;
    @NonNull
    public final TextView tvUTag3;
    @NonNull
    public final TextView tvUTag2;
    @NonNull
    public final TextView llUnfollow;
    @NonNull
    public final TextView tvUTag1;
    @NonNull
    public final TextView tvULevel;
    @NonNull
    public final TextView soulMatchPercent;
    @NonNull
    public final TextView idRoomTvIdId;
    @NonNull
    public final TextView tvUserWealthId;
    @NonNull
    public final TextView tvUserCharmId;
    @NonNull
    public final TextView view0e52;
    @NonNull
    public final TextView view0e6d;
    @NonNull
    public final ImageView userTitle;
    @NonNull
    public final GenderView sexView;
    @NonNull
    public final View view0ef5;
    @NonNull
    public final View viewClose;
    @NonNull
    public final CpValueView valueViewCpViewId;
    /**
     * Protected so the concrete subclass's setter can assign it; it stays null until
     * setUserCardDialog is called.
     */
    @Bindable
    protected UserCardDialog mUserCardDialog;

    /**
     * Receives views the subclass has already located, in exactly this parameter order. Many
     * parameters share TextView, ImageView or LinearLayout types, so a swapped argument would
     * still compile but put a view in the wrong field. _localFieldCount tells ViewDataBinding how
     * many observable fields it must track.
     */
    protected DialogUserCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout cardLayout
            , View ivAvatar
            , TextView lyFollowed
            , RoundImageView ivUTagMore
            , RoundImageView ivAvatarRedCP
            , ImageView ivAvatarRedCP2
            , ImageView ivLevelBadge
            , SVGAImageView svgaBusinessCard
            , ImageView ivNoble
            , AvatarView userPicView
            , LinearLayout tvReport
            , LinearLayout llGift
            , LinearLayout reportText
            , LinearLayout llChat
            , LinearLayout llFollow
            , Group matchGroup
            , Space lyFollow
            , View lyMsg
            , TextView tvNameId
            , ProgressBar soulMatchProgress
            , TextView lyPresentGift
            , TextView tvUserAgeUserinfoCityId
            , TextView tvUTag3
            , TextView tvUTag2
            , TextView llUnfollow
            , TextView tvUTag1
            , TextView tvULevel
            , TextView soulMatchPercent
            , TextView idRoomTvIdId
            , TextView tvUserWealthId
            , TextView tvUserCharmId
            , TextView view0e52
            , TextView view0e6d
            , ImageView userTitle
            , GenderView sexView
            , View view0ef5
            , View viewClose
            , CpValueView valueViewCpViewId
    ) {
        // The base constructor must run first. Each field is then assigned exactly once, and
        // because the fields are final the references can't be swapped later.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.cardLayout = cardLayout;
        this.lyFollowed = lyFollowed;
        this.ivUTagMore = ivUTagMore;
        this.ivAvatarRedCP = ivAvatarRedCP;
        this.ivAvatarRedCP2 = ivAvatarRedCP2;
        this.ivLevelBadge = ivLevelBadge;
        this.svgaBusinessCard = svgaBusinessCard;
        this.ivNoble = ivNoble;
        this.userPicView = userPicView;
        this.tvReport = tvReport;
        this.lyFollow = lyFollow;
        this.reportText = reportText;
        this.llChat = llChat;
        this.llFollow = llFollow;
        this.matchGroup = matchGroup;
        this.llGift = llGift;
        this.lyMsg = lyMsg;
        this.tvNameId = tvNameId;
        this.soulMatchProgress = soulMatchProgress;
        this.lyPresentGift = lyPresentGift;
        this.tvUserAgeUserinfoCityId = tvUserAgeUserinfoCityId;
        this.tvUTag3 = tvUTag3;
        this.tvUTag2 = tvUTag2;
        this.llUnfollow = llUnfollow;
        this.tvUTag1 = tvUTag1;
        this.tvULevel = tvULevel;
        this.soulMatchPercent = soulMatchPercent;
        this.idRoomTvIdId = idRoomTvIdId;
        this.tvUserWealthId = tvUserWealthId;
        this.tvUserCharmId = tvUserCharmId;
        this.view0e52 = view0e52;
        this.view0e6d = view0e6d;
        this.userTitle = userTitle;
        this.sexView = sexView;
        this.view0ef5 = view0ef5;
        this.viewClose = viewClose;
        this.valueViewCpViewId = valueViewCpViewId;
    }

    public abstract void setUserCardDialog(@Nullable UserCardDialog userCardDialog);

    @Nullable
    public UserCardDialog getUserCardDialog() {
        return mUserCardDialog;
    }

    @NonNull
    public static DialogUserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogUserCardBinding>inflateInternal(inflater, R.layout.dialog_user_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogUserCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent. The view is not attached and gets no parent layout parameters,
        // so the caller must place it somewhere, for example as a dialog's content view.
        return inflate(inflater, null, false);
    }

    /**
     * Wraps a view already inflated from dialog_user_card. The view must be that layout's root,
     * because the layout id chooses the binding and the result is cast to this type.
     */
    public static DialogUserCardBinding bind(@NonNull View view) {
        return (DialogUserCardBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_user_card);
    }
}
