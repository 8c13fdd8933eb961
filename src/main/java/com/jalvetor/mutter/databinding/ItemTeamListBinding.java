/*
 * Exposes the fourteen views of the item_team_list layout, including the RoundImageView avatar and
 * the level, tag, name and member text views. It also holds two bindable variables: the TeamInfo
 * item shown in the row and an ItemClickListener. A subclass implements setItem and setListener to
 * store and apply them, while the getters only return the fields. Instances come from inflate, or
 * from bind on an already inflated item_team_list view.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.room.bean.TeamInfo;
import com.jalvetor.mutter.view.RoundImageView;

/**
 * Views and variables of the item_team_list layout; ItemTeamListBindingImpl fills them in from the inflated views.
 */
public abstract class ItemTeamListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout nameView;
    @NonNull
    public final ConstraintLayout frLevel;
    @NonNull
    public final ImageView levelBadge;
    @NonNull
    public final RoundImageView avatar;
    @NonNull
    public final TextView tvNewUser;
    @NonNull
    public final TextView teamType;
    @NonNull
    public final ImageView nobleIcon;
    @NonNull
    public final ImageView radioBadgeView;
    @NonNull
    public final TextView teamTag;
    @NonNull
    public final TextView teamLevel;
    @NonNull
    public final TextView join;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvLevel;
    @NonNull
    public final TextView member;
    /**
     * getListener pairs with itemListener, not with a field named listener; nothing in this class
     * assigns item or itemListener, so both read as null until a subclass setter stores a value.
     */
    @Bindable
    protected TeamInfo item;
    @Bindable
    protected ItemClickListener itemListener;

    /**
     * Each view argument lands in the field of the same name, so a subclass has to pass all
     * fourteen in this sequence; _localFieldCount is forwarded to ViewDataBinding.
     */
    protected ItemTeamListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout nameView
            , ConstraintLayout frLevel
            , ImageView levelBadge
            , RoundImageView avatar
            , TextView tvNewUser
            , TextView teamType
            , ImageView nobleIcon
            , ImageView radioBadgeView
            , TextView teamTag
            , TextView teamLevel
            , TextView join
            , TextView tvName
            , TextView tvLevel
            , TextView member
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.frLevel = frLevel;
        this.levelBadge = levelBadge;
        this.avatar = avatar;
        this.tvNewUser = tvNewUser;
        this.teamType = teamType;
        this.nobleIcon = nobleIcon;
        this.radioBadgeView = radioBadgeView;
        this.teamTag = teamTag;
        this.teamLevel = teamLevel;
        this.join = join;
        this.tvName = tvName;
        this.tvLevel = tvLevel;
        this.member = member;
    }

    public abstract void setItem(@Nullable TeamInfo item);

    @Nullable
    public TeamInfo getItem() {
        return item;
    }

    public abstract void setListener(@Nullable ItemClickListener listener);

    @Nullable
    public ItemClickListener getListener() {
        return itemListener;
    }

    @NonNull
    public static ItemTeamListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemTeamListBinding>inflateInternal(inflater, R.layout.item_team_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTeamListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Accepts only the root view of an item_team_list layout, since that layout id decides which
     * binding is created before the cast.
     */
    public static ItemTeamListBinding bind(@NonNull View view) {
        return (ItemTeamListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_team_list);
    }
}
