/*
 * Gives typed access to the eight views of the home_chat_lobby_item layout and holds two bindable
 * variables: an ItemClickListener handler and a ChatCommonMessageBean message. An instance comes
 * from inflate, which builds the layout and its binding together, or from bind, which wraps a view
 * already inflated from that layout. Callers then pass the variables to the abstract setters,
 * which a subclass implements; the getters only return the protected fields.
 */
package com.jalvetor.mutter.databinding;

import ai.zile.app.base.adapter.ItemClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean;
import com.jalvetor.mutter.view.AvatarView;

/**
 * Views and variables of the home_chat_lobby_item layout; HomeChatLobbyItemBindingImpl fills them in from the inflated views.
 */
public abstract class HomeChatLobbyItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rvPreMemberSettingAll;
    @NonNull
    public final AvatarView roomMic;
    @NonNull
    public final ImageView ivSystemIcon;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ImageView tvChat;
    @NonNull
    public final TextView tvViewPagebtn;
    @NonNull
    public final ImageView tvVipLevel;
    /**
     * Nothing in this class writes mHandler or mChatMessage, so getHandler and getChatMessage
     * return null until a subclass setter stores a value.
     */
    @Bindable
    protected ItemClickListener mHandler;
    @Bindable
    protected ChatCommonMessageBean mChatMessage;

    /**
     * Stores each view argument in the field of the same name, so a subclass must pass them in
     * exactly this order; _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected HomeChatLobbyItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout rvPreMemberSettingAll
            , AvatarView roomMic
            , ImageView ivSystemIcon
            , TextView contentView
            , TextView countText
            , ImageView tvChat
            , TextView tvViewPagebtn
            , ImageView tvVipLevel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvPreMemberSettingAll = rvPreMemberSettingAll;
        this.roomMic = roomMic;
        this.ivSystemIcon = ivSystemIcon;
        this.contentView = contentView;
        this.countText = countText;
        this.tvChat = tvChat;
        this.tvViewPagebtn = tvViewPagebtn;
        this.tvVipLevel = tvVipLevel;
    }

    public abstract void setHandler(@Nullable ItemClickListener handler);

    @Nullable
    public ItemClickListener getHandler() {
        return mHandler;
    }

    public abstract void setChatMessage(@Nullable ChatCommonMessageBean chatMessage);

    @Nullable
    public ChatCommonMessageBean getChatMessage() {
        return mChatMessage;
    }

    @NonNull
    public static HomeChatLobbyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<HomeChatLobbyItemBinding>inflateInternal(inflater, R.layout.home_chat_lobby_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeChatLobbyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Expects the root view of a home_chat_lobby_item layout, because that layout id picks the
     * binding and the result is cast to this type.
     */
    public static HomeChatLobbyItemBinding bind(@NonNull View view) {
        return (HomeChatLobbyItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_chat_lobby_item);
    }
}
