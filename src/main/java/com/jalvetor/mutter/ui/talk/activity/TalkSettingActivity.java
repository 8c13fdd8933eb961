/*
 * Chat settings screen for one conversation partner. It reads a FriendRelationshipInfo from the
 * launch bundle, fills a profile header, and shows or hides action rows depending on whether the
 * uid is "-8" and whether FriendManager2 lists the partner as a friend. Taps arrive through
 * accept, which either opens another screen or runs a presenter, usually after a confirm dialog
 * and with a loading dialog shown. The view-interface methods then dismiss that dialog and toast,
 * write edits into friendInfo and a label, or set a result and leave. initViewAndData must load
 * friendInfo before anything reads it, and onDestroy unregisters the FriendInfoPresenter created
 * there.
 */
package com.jalvetor.mutter.ui.talk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventParams;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.common.dialog.BottomListDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.h.a.view.FriendActionView;
import com.jalvetor.mutter.h.a.view.ListView2;
import com.jalvetor.mutter.h.a.view.StringView;
import com.jalvetor.mutter.h.a.view.UserActionView;
import com.jalvetor.mutter.mvp.contract.NameEditView;
import com.jalvetor.mutter.mvp.contract.StateSetter;
import com.jalvetor.mutter.talk.history.holder.ChatMessageInsertedEvent;
import com.jalvetor.mutter.chat.presenter.FriendInfoPresenter;
import com.jalvetor.mutter.contract.api.NicknameView;
import com.jalvetor.mutter.contract.api.ToastApi;
import com.jalvetor.mutter.contract.presenter.FollowPresenter;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.ui.cp.activity.GrantActivity;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.presenter.RemoveFriendPresenter;
import com.jalvetor.mutter.ui.cp.presenter.SendFriendRequestPresenter;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.GenderView;

import io.reactivex.functions.Consumer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

public class TalkSettingActivity extends BaseActivity implements Consumer<View>, NicknameView, UserActionView, ListView2, NameEditView {

    @BindView(R.id.iv_pic)
    AvatarView mIvPic;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.iv_sex)
    GenderView mIvSex;
    @BindView(R.id.tv_age_city)
    TextView mTvAgeCity;
    @BindView(R.id.rl_user_info)
    RelativeLayout mRlUserInfo;
    @BindView(R.id.tv_delete_history)
    TextView mTvDeleteHistory;
    @BindView(R.id.tv_add_black)
    TextView mTvAddBlack;
    @BindView(R.id.tv_delete_friend)
    TextView mTvDeleteFriend;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.ll_remark)
    LinearLayout mLlRemark;
    @BindView(R.id.tv_add_depth_friend)
    TextView mTvAddDepthFriend;
    @BindView(R.id.tv_user_title)
    TextView mTvUserTitle;
    @BindView(R.id.ll_user_title)
    LinearLayout mLlUserTitle;
    @BindView(R.id.ll_report)
    LinearLayout mLlReport;
    @BindView(R.id.depth_friend_line)
    View mDepthFriendLine;
    @BindView(R.id.add_depth_friend_line)
    View mAddDepthFriendLine;

    /**
     * Partner data passed in by the caller. Every click handler and callback reads its uid, and
     * setName and showToast write edits back into it so that screens opened later get the current
     * values.
     */
    private FriendRelationshipInfo friendInfo;

    /**
     * Set once in initViewAndData from FriendManager2 membership. refreshUserInfo reads it, so it
     * must be assigned before that call.
     */
    private boolean isFriend;
    /**
     * True when the uid's decimal form equals "-8". It hides the friend, report and blacklist
     * rows, and makes refreshUserInfo skip avatar, gender and birthday data.
     */
    private boolean isSystemUser;

    /**
     * The three action presenters are held by their interface types and created in
     * initViewAndData; accept calls each one after its row is tapped.
     */
    private ToastApi addBlackPresenter;
    private FriendActionView deleteFriendPresenter;
    private StringView depthFriendPresenter;
    /**
     * Held as StateSetter but only ever assigned a FriendInfoPresenter, so setState and unregister
     * need a cast. It stays null if initViewAndData returned early.
     */
    private StateSetter presenter;

    /**
     * Fills the header from friendInfo and adjusts the depth-friend and title rows. It relies on
     * isSystemUser and isFriend having been set first.
     */
    private void refreshUserInfo() {
        mTvName.setText(friendInfo.getUserInfo().getUserName());
        if (isSystemUser) {
            mTvAgeCity.setText(CommonUtils.getString(R.string.secrecy));
            // For the "-8" uid, the id line shows getUid() and the avatar is a fixed mipmap. Other
            // users show getNid() and their loaded avatar below.
            mTvId.setText(String.format(CommonUtils.getString(R.string.id_d_s), friendInfo.getUid()));
            mIvPic.setPic(R.mipmap.ic_nannan_helper);
            mIvSex.setVisibility(View.GONE);
        } else {
            mIvSex.setSex(friendInfo.getUserInfo().getSex());
            mIvPic.loadAvatarWithBorder(friendInfo.getUserInfo().getAvatar(),
                    friendInfo.getUserInfo().getStatus(),
                    friendInfo.getUserInfo().getHeadGearId(),
                    friendInfo.getUserInfo().getSex()
            );
            // Age and constellation both come from the same birthday. The city is appended only
            // when it is non-empty, so the text reads age·constellation or age·constellation·city,
            // joined by U+00B7 middle dots.
            String age = String.format(CommonUtils.getString(R.string.age), DateUtils.getAge(friendInfo.getUserInfo().getBirthday()));
            String constellation = DateUtils.getConstellationOfMillis(friendInfo.getUserInfo().getBirthday());
            if (TextUtils.isEmpty(friendInfo.getUserInfo().getCity())) {
                mTvAgeCity.setText(age + "\u00B7" + constellation);
            } else {
                mTvAgeCity.setText(age + "\u00B7" + constellation + "\u00B7" + friendInfo.getUserInfo().getCity());
            }
            mTvId.setText(String.format(CommonUtils.getString(R.string.id_d_s), friendInfo.getUserInfo().getNid()));
        }
        // Runs only for friends, whose rows were not hidden earlier. Status 2 or 3 shows the add
        // button and hides the title row and its divider. Status 4 does the reverse. Any other
        // value keeps the visibility already set.
        if (isFriend) {
            switch (friendInfo.getFriendStatus()) {
                case 2:
                case 3:
                    mTvAddDepthFriend.setVisibility(View.VISIBLE);
                    mDepthFriendLine.setVisibility(View.GONE);
                    mLlUserTitle.setVisibility(View.GONE);
                    break;
                case 4:
                    mTvAddDepthFriend.setVisibility(View.GONE);
                    mDepthFriendLine.setVisibility(View.VISIBLE);
                    mLlUserTitle.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Updates the title label and mirrors the value into friendInfo, which is later passed whole
     * to GrantActivity and RemarksActivity.
     */
    @Override
    public void setName(String name) {
        if (friendInfo != null) {
            friendInfo.setFromDesignation(name);
        }
        mTvUserTitle.setText(name);
    }

    /**
     * Closes the loading dialog opened before a presenter call and toasts request_failed with the
     * given int filled in.
     */
    @Override
    public void onUserAdded(int userId) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), userId));
    }

    /**
     * Closes the loading dialog, returns RESULT_OK with DATA_HANDLE_TYPE 1, then leaves. setResult
     * must precede onBackPressed for the caller to receive the data.
     */
    @Override
    public void onUserRemoved(int userId) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showResShort(R.string.room_operate_success);
        Intent intent = new Intent();
        intent.putExtra("DATA_HANDLE_TYPE", 1);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * Only closes the loading dialog and shows the blacklist-success string; the nickname argument
     * is not used.
     */
    @Override
    public void showNickname(String nickname) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showResShort(R.string.add_black_success_tip_s);
    }

    /**
     * Mirrors the text into friendInfo's tags as well as the remark label, so the remark screen
     * opened later starts from it.
     */
    @Override
    public void showToast(String tag) {
        if (friendInfo != null) {
            friendInfo.setTags(tag);
        }
        mTvRemark.setText(tag);
    }

    /**
     * Same handling as onUserAdded, with the int formatted into request_failed.
     */
    @Override
    public void showAge(int age) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), age));
    }

    @Override
    public void onListItem(int userId) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), userId));
    }

    @Override
    public void onListEmpty() {
        LoadingDialog.getInstance(this).dismiss();
        // 插入一条邀请深度好友的自定义消息，并通知聊天界面
        CustomTalkHistoryBean customTalkHistoryBean = CustomTalkHistoryBean.createSelfInviteDepthFriend();
        BaseChatMessage chatMessage = customTalkHistoryBean.toChatMessage();
        // The same bean is inserted into the partner's private conversation with status SENT and
        // then posted as ChatMessageInsertedEvent. Listeners therefore receive the message that
        // was stored, after which the screen closes. The insert's last argument is null.
        ChatManager.getInstance().insertOutgoingPrivateMessageNow(
                String.valueOf(friendInfo.getUid()),
                Message.SentStatus.SENT,
                chatMessage,
                null
        );
        EventBus.getDefault().post(new ChatMessageInsertedEvent(customTalkHistoryBean));
        finish();
    }

    /**
     * Returning false opts this screen out of BaseActivity's floating behaviour.
     */
    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_talk_setting;
    }

    @Override
    protected void setupToolBar(BaseToolBar bar) {
        bar.setTitle(getString(R.string.chat_setting_s));
    }

    /**
     * presenter is null when initViewAndData finished early, hence the check before unregistering.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            ((FriendInfoPresenter) presenter).unregister();
        }
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // A missing bundle and a missing DATA_USER_INFO entry both toast and finish before any
        // field is used, leaving every presenter null.
        if (activityContext.getBundle() == null) {
            ToastHelper.showShort("请传递User");
            finish();
            return;
        } else {
            friendInfo = (FriendRelationshipInfo) activityContext.getBundle().getSerializable("DATA_USER_INFO");
            if (friendInfo == null) {
                ToastHelper.showShort("请传递User");
                finish();
                return;
            }
        }
        addBlackPresenter = new FollowPresenter(this);
        deleteFriendPresenter = new RemoveFriendPresenter(this);
        depthFriendPresenter = new SendFriendRequestPresenter(this);
        // The comparison is on the uid's string form, so only the exact text "-8" matches.
        isSystemUser = "-8".equals(String.valueOf(friendInfo.getUid()));
        // Both hiding blocks can run. Nothing below makes these rows visible again except
        // refreshUserInfo's friend-status switch, which runs for any friend.
        if (isSystemUser) {
            mTvAddBlack.setVisibility(View.GONE);
            mLlReport.setVisibility(View.GONE);
            mLlRemark.setVisibility(View.GONE);
            mLlUserTitle.setVisibility(View.GONE);
            mTvAddDepthFriend.setVisibility(View.GONE);
            mAddDepthFriendLine.setVisibility(View.GONE);
            mTvDeleteFriend.setVisibility(View.GONE);
            mRlUserInfo.setEnabled(false);
        }
        // Friendship here is decided by FriendManager2's list, not by any field of friendInfo.
        isFriend = FriendManager2.getInstance().findFriend(friendInfo.getUid()) != null;
        if (!isFriend) {
            mLlRemark.setVisibility(View.GONE);
            mLlUserTitle.setVisibility(View.GONE);
            mTvAddDepthFriend.setVisibility(View.GONE);
            mTvDeleteFriend.setVisibility(View.GONE);
            mDepthFriendLine.setVisibility(View.GONE);
            mAddDepthFriendLine.setVisibility(View.GONE);
        }
        refreshUserInfo();
        // Every row is routed to accept through a throttled click. Rows set to GONE are registered
        // too but cannot be tapped while hidden.
        ViewClickUtils.setThrottledClick(mRlUserInfo, this);
        ViewClickUtils.setThrottledClick(mTvDeleteHistory, this);
        ViewClickUtils.setThrottledClick(mTvAddBlack, this);
        ViewClickUtils.setThrottledClick(mLlReport, this);
        ViewClickUtils.setThrottledClick(mLlRemark, this);
        ViewClickUtils.setThrottledClick(mTvAddDepthFriend, this);
        ViewClickUtils.setThrottledClick(mLlUserTitle, this);
        ViewClickUtils.setThrottledClick(mTvDeleteFriend, this);
        // Created last, after the header is filled. setState starts it with the partner's uid, and
        // onDestroy unregisters it.
        presenter = new FriendInfoPresenter(this);
        ((FriendInfoPresenter) presenter).setState(friendInfo.getUid());
    }

    /**
     * Dispatches throttled clicks by view id. Every branch reads friendInfo.getUid(), which
     * initViewAndData guarantees is set before clicks are wired.
     */
    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.rl_user_info:
                // Opens the profile with 0 as the third argument and logs enter_profile with the
                // target id.
                AppRouter.openPersonalCenter(activityContext, friendInfo.getUid(), 0);
                EventParams params = new EventParams();
                params.put("targetUserId", String.valueOf(friendInfo.getUid()));
                EventTracker.trackEventWithParams(this, "enter_profile", "page_from", "news_headphoto", params);
                break;
            case R.id.tv_delete_history:
                // After confirmation, deletes this conversation's messages. Success sets RESULT_OK
                // but does not close the screen, so the caller gets the result when the user
                // leaves.
                CommonUtils.showConfirmDialog(this,
                        getString(R.string.clear_message_history_confirm_s),
                        getString(R.string.confirm), new BottomListDialog.ItemListener() {
                    @Override
                    public void onItemSelected(BottomListDialog.ListItem item, int position) {
                        LoadingDialog.getInstance(TalkSettingActivity.this).show();
                        ChatManager.getInstance().deletePrivateMessages(String.valueOf(friendInfo.getUid()), new ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                LoadingDialog.getInstance(TalkSettingActivity.this).dismiss();
                                setResult(RESULT_OK);
                                ToastHelper.showResShort(R.string.room_operate_success);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                LoadingDialog.getInstance(TalkSettingActivity.this).dismiss();
                                ToastHelper.showResShort(R.string.room_operate_error);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.tv_add_black:
                // After confirmation the loading dialog stays up until one of the view callbacks
                // dismisses it.
                CommonUtils.showConfirmDialog(this,
                        getString(R.string.confirm_add_black),
                        getString(R.string.confirm),
                        new BottomListDialog.ItemListener() {
                            @Override
                            public void onItemSelected(BottomListDialog.ListItem item, int position) {
                                LoadingDialog.getInstance(TalkSettingActivity.this).show();
                                addBlackPresenter.addToBlacklist(String.valueOf(friendInfo.getUid()));
                            }

                            @Override
                            public void onCancel() {

                            }
                        }
                );
                break;
            case R.id.tv_delete_friend:
                // Confirm first; the empty string is passed as the second argument of
                // onFriendAction.
                CommonUtils.showConfirmDialog(this,
                        getString(R.string.delete_friend_confirm_s),
                        getString(R.string.confirm),
                        new BottomListDialog.ItemListener() {
                            @Override
                            public void onItemSelected(BottomListDialog.ListItem item, int position) {
                                LoadingDialog.getInstance(TalkSettingActivity.this).show();
                                deleteFriendPresenter.onFriendAction(friendInfo.getUid(), "");
                            }

                            @Override
                            public void onCancel() {

                            }
                        }
                );
                break;
            case R.id.ll_report:
                // The report target is the uid as a string, with DATA_TYPE 1.
                Bundle bundle = new Bundle();
                bundle.putString("DATA_ID", String.valueOf(friendInfo.getUid()));
                bundle.putInt("DATA_TYPE", 1);
                activityContext.startActivity(ReportPerActivity.class, bundle);
                break;
            case R.id.ll_remark:
                // Passes the whole friendInfo under "friend_info", so the remark screen starts
                // from current values.
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("friend_info", friendInfo);
                activityContext.startActivity(RemarksActivity.class, bundle1);
                break;
            case R.id.tv_add_depth_friend:
                // No confirm dialog here: the loading dialog is shown and the request is sent
                // straight away.
                LoadingDialog.getInstance(this).show();
                depthFriendPresenter.onStringResult(String.valueOf(friendInfo.getUid()));
                break;
            case R.id.ll_user_title:
                // 修改称号
                Bundle bundle2 = new Bundle();
                // Uses the same "friend_info" key as the remark screen.
                bundle2.putSerializable("friend_info", friendInfo);
                activityContext.startActivity(GrantActivity.class, bundle2);
                break;
            default:
                break;
        }
    }
}
