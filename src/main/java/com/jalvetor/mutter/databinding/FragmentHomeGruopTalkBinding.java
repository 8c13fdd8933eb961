/*
 * Gives typed access to the views of fragment_home_gruop_talk and one bindable GroupTalkActivity
 * variable. Instances come from the static inflate methods, which inflate the layout, or from
 * bind, which wraps an inflated root. Both go through ViewDataBinding with the default component,
 * and the concrete subclass supplies the views to the protected constructor. Besides plain
 * widgets, the layout holds keyboard and panel switching containers from the kpswitch library, a
 * gift panel, a ViewPager, and a message list inside a SmartRefreshLayout. All of these are
 * exposed as final fields for the activity to drive.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.ui.talk.grouptalk.GroupTalkActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views and variables of the fragment_home_gruop_talk layout; FragmentHomeGruopTalkBindingImpl fills them in from the inflated views.
 */
public abstract class FragmentHomeGruopTalkBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout closeButton;
    @NonNull
    public final RelativeLayout mPanelContent;
    /**
     * A KPSwitchRootFrameLayout, the root container of the kpswitch library's keyboard-and-panel
     * handling; panelRoot below is its matching panel view.
     */
    @NonNull
    public final KPSwitchRootFrameLayout mSendView;
    @NonNull
    public final RelativeLayout mRlInputMessage;
    @NonNull
    public final ImageView rootLayout;
    @NonNull
    public final ImageView moreButton;
    /**
     * The only EditText among these fields, so it is the one view here that accepts typed input.
     */
    @NonNull
    public final EditText mEtInput;
    @NonNull
    public final LinearLayout faceViews;
    /**
     * A support ViewPager; it shows no pages until an adapter is set by the code that uses this
     * binding.
     */
    @NonNull
    public final ViewPager faceViewPager;
    @NonNull
    public final GiftPanelLayout groupPanel;
    @NonNull
    public final ImageView mIvChangeVoiceKeyboard;
    @NonNull
    public final ImageView tvPictureSelect;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView tvAlbumSelect;
    @NonNull
    public final ImageView mIvOpenFace;
    @NonNull
    public final ImageView mIvPanelSwitch;
    @NonNull
    public final LinearLayout mLlChatFace;
    @NonNull
    public final LinearLayout view070a;
    @NonNull
    public final KPSwitchPanelLinearLayout panelRoot;
    /**
     * Message list; a RecyclerView displays nothing until a layout manager and an adapter are
     * attached from outside.
     */
    @NonNull
    public final RecyclerView mRvMessages;
    /**
     * SmartRefreshLayout supplies the pull gesture around the list; refresh and load listeners
     * must be registered by the user of this binding.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout topGiftAnimLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView mTvSendVoice;
    /**
     * Protected so the subclass setter can store it; it stays null until setActivity runs.
     */
    @Bindable
    protected GroupTalkActivity mActivity;

    /**
     * Each view argument lands in the field of the same name. Several parameters share ImageView,
     * RelativeLayout or LinearLayout types, so the subclass must pass them in this exact order; a
     * swap would compile without complaint.
     */
    protected FragmentHomeGruopTalkBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout closeButton
            , RelativeLayout mPanelContent
            , KPSwitchRootFrameLayout mSendView
            , RelativeLayout mRlInputMessage
            , ImageView rootLayout
            , ImageView moreButton
            , EditText mEtInput
            , LinearLayout faceViews
            , ViewPager faceViewPager
            , GiftPanelLayout groupPanel
            , ImageView mIvChangeVoiceKeyboard
            , ImageView tvPictureSelect
            , ImageView backButton
            , ImageView tvAlbumSelect
            , ImageView mIvOpenFace
            , ImageView mIvPanelSwitch
            , LinearLayout mLlChatFace
            , LinearLayout view070a
            , KPSwitchPanelLinearLayout panelRoot
            , RecyclerView mRvMessages
            , SmartRefreshLayout refreshLayout
            , RelativeLayout topGiftAnimLayout
            , TextView tvTitle
            , TextView mTvSendVoice
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.mPanelContent = mPanelContent;
        this.mSendView = mSendView;
        this.mRlInputMessage = mRlInputMessage;
        this.rootLayout = rootLayout;
        this.moreButton = moreButton;
        this.mEtInput = mEtInput;
        this.faceViews = faceViews;
        this.faceViewPager = faceViewPager;
        this.groupPanel = groupPanel;
        this.mIvChangeVoiceKeyboard = mIvChangeVoiceKeyboard;
        this.tvPictureSelect = tvPictureSelect;
        this.backButton = backButton;
        this.tvAlbumSelect = tvAlbumSelect;
        this.mIvOpenFace = mIvOpenFace;
        this.mIvPanelSwitch = mIvPanelSwitch;
        this.mLlChatFace = mLlChatFace;
        this.view070a = view070a;
        this.panelRoot = panelRoot;
        this.mRvMessages = mRvMessages;
        this.refreshLayout = refreshLayout;
        this.topGiftAnimLayout = topGiftAnimLayout;
        this.tvTitle = tvTitle;
        this.mTvSendVoice = mTvSendVoice;
    }

    /**
     * Left to the concrete subclass; the parameter may be null.
     */
    public abstract void setActivity(@Nullable GroupTalkActivity activity);

    @Nullable
    public GroupTalkActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static FragmentHomeGruopTalkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentHomeGruopTalkBinding>inflateInternal(inflater, R.layout.fragment_home_gruop_talk, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeGruopTalkBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the returned view is detached and has no parent layout parameters.
        return inflate(inflater, null, false);
    }

    public static FragmentHomeGruopTalkBinding bind(@NonNull View view) {
        // The view must be the root of fragment_home_gruop_talk, since that layout id selects the
        // binding and the result is cast to this type.
        return (FragmentHomeGruopTalkBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home_gruop_talk);
    }
}
