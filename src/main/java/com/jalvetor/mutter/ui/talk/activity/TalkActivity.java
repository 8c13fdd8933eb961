/*
 * Runs a one-to-one chat screen. It pages the conversation's stored history in batches of 50 into
 * the shared messageManager list and shows it through MessageListAdapter and five holder classes.
 * It sends text, voice, image, gift, contract and red packet messages. In a normal chat, startup
 * either fills the header from the friend cache or waits for the view model's IM extension reply,
 * and both paths end in refreshHeader, which requests the first history page. Outgoing rows are
 * appended as SENDING and handed to messageSender, and showTalkItem or showCustomTalk later mark
 * them SENT or FAILED. Main-thread EventBus handlers apply incoming messages, read receipts,
 * recalls, edits and relation changes, and onDestroy saves the draft and posts change events for
 * other screens.
 */
package com.jalvetor.mutter.ui.talk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.cache.goods.RedPacketNotifier;
import com.jalvetor.mutter.common.bean.FriendChangeMessage;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.dialog.BottomListDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.room.AgreementManager;
import com.jalvetor.mutter.room.ConfigCache;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.room.GoodsManager;
import com.jalvetor.mutter.room.PresentManager;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.room.UserAgreeManager;
import com.jalvetor.mutter.cache.count.ResultCode;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.contract.RoomView;
import com.jalvetor.mutter.room.presenter.RoomAdminPresenter;
import com.jalvetor.mutter.h.a.view.NameView;
import com.jalvetor.mutter.h.a.view.SearchView;
import com.jalvetor.mutter.model.PositionBean;
import com.jalvetor.mutter.gift.contract.PresentSendView;
import com.jalvetor.mutter.gift.presenter.GiftSendPresenter;
import com.jalvetor.mutter.home.room.state.UnreadCountChangedEvent;
import com.jalvetor.mutter.mvp.contract.CustomTalkUpdater;
import com.jalvetor.mutter.mvp.contract.CustomTalkView;
import com.jalvetor.mutter.mvp.contract.Refreshable;
import com.jalvetor.mutter.mvp.contract.SwitchableView;
import com.jalvetor.mutter.mvp.contract.TalkActionView;
import com.jalvetor.mutter.mvp.contract.ValueSetter;
import com.jalvetor.mutter.talk.history.holder.ChatMessageInsertedEvent;
import com.jalvetor.mutter.talk.history.holder.ChatMessageDeletedEvent;
import com.jalvetor.mutter.talk.history.holder.ChatMessageRecalledEvent;
import com.jalvetor.mutter.talk.history.holder.ChatMessageUpdatedEvent;
import com.jalvetor.mutter.talk.history.holder.FriendListChangedEvent;
import com.jalvetor.mutter.talk.history.holder.FriendRelationChangedEvent;
import com.jalvetor.mutter.talk.history.holder.ChatImageRejectedEvent;
import com.jalvetor.mutter.talk.history.holder.ChatMessagesReadEvent;
import com.jalvetor.mutter.talk.history.holder.PrivateChatChangedEvent;
import com.jalvetor.mutter.talk.history.holder.PrivateChatMessageAddedEvent;
import com.jalvetor.mutter.talk.history.view.CustomTalkHistoryList;
import com.jalvetor.mutter.talk.history.view.VoiceRecordController;
import com.jalvetor.mutter.chat.presenter.FlagPresenter;
import com.jalvetor.mutter.chat.presenter.FriendRelationPresenter;
import com.jalvetor.mutter.chat.presenter.TalkMessagePresenter;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.bean.resp.UserIntimacyInfoBean;
import com.jalvetor.mutter.ui.cp.presenter.RespondFriendRequestPresenter;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.ChatAccessSettingActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GuardWallViewModel;
import com.jalvetor.mutter.ui.play.activity.OrderDetailsActivity;
import com.jalvetor.mutter.ui.play.bean.Order;
import com.jalvetor.mutter.ui.play.bean.OrderDetailStatusChange;
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.dialog.CreateRedEnvelopes2Dialog;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceAdapter;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceItemAdapter;
import com.jalvetor.mutter.ui.talk.bean.ContentTag;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.ProfileInfo;
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean;
import com.jalvetor.mutter.ui.talk.bean.SendGiftReferDataBean;
import com.jalvetor.mutter.ui.talk.bean.SendGiftReferDataEventBean;
import com.jalvetor.mutter.ui.talk.bean.UserImExtInfo;
import com.jalvetor.mutter.ui.talk.bean.UserStatus;
import com.jalvetor.mutter.ui.talk.dialog.SendGoodMeetDialog;
import com.jalvetor.mutter.ui.talk.view.ChatItemMenuPopupWindow;
import com.jalvetor.mutter.ui.talk.view.helper.TalkViewHelper;
import com.jalvetor.mutter.ui.talk.viewmodel.TalkViewModel;
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.GatedConsumer;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.OkDownloadHelper;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.ViewTouchHelper;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.CpValueView;
import com.jalvetor.mutter.view.RoundImageView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.yanzhenjie.permission.runtime.Permission;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalkActivity extends BaseActivity implements ResultCallback<List<Message>>, CustomTalkView,
        io.reactivex.functions.Consumer<View>, ChatFaceItemAdapter.FaceSelectListener, VoiceRecordController.VoiceRecordListener,
        PresentSendView, SearchView, TalkActionView, UCropEntity.CropCallback, SwitchableView {
    /**
     * Backing list shared by every adapter call. Each append, prepend, replace or remove on it
     * must be followed by the matching notify call on messageAdapter, or the RecyclerView
     * positions drift away from the data.
     */
    private CustomTalkHistoryList messageManager;
    private ChatFaceAdapter faceAdapter;
    private VoiceRecordController voicePlayer;
    /**
     * True only when the target id is the literal "-8". That conversation has no input bar and
     * never requests IM extension data, and its friendInfo is built locally in initViewAndData.
     */
    private boolean isAssistantChat;
    /**
     * Set after the first 20020 send error has been written into the list as a system row. Later
     * 20020 errors only toast, so the in-list notice appears once per screen.
     */
    private boolean hasShownLimitTip;
    /**
     * Besides marking scroll intent, this works as a "the conversation gained content" flag:
     * onDestroy reads it to choose between posting PrivateChatMessageAddedEvent and the weaker
     * PrivateChatChangedEvent.
     */
    private boolean needScrollToBottom;
    /**
     * Set when the unread state was cleared, a message was deleted or the remark changed. If
     * nothing was added, onDestroy then still posts PrivateChatChangedEvent.
     */
    private boolean hasUnreadUpdate;
    private ChatItemMenuPopupWindow chatItemMenu;
    /**
     * The incoming row whose invite or gift action is waiting for a presenter reply. The reply
     * callbacks mark it ITEM_USED and redraw it, and every reply path in this class sets it back
     * to null.
     */
    private CustomTalkHistoryBean pendingBean;
    private LinearLayoutManager layoutManager;
    /**
     * Sends outgoing rows. Its boolean argument is false for a fresh send and true when the resend
     * button in SelfMessageHolder retries a failed row.
     */
    private CustomTalkUpdater messageSender;
    GiftSendPresenter giftSender;
    private NameView friendPresenter;
    private ValueSetter relationPresenter;
    private Refreshable contractPresenter;
    /**
     * Sent time and sender id of the latest incoming message, read by handler message 222 so that
     * one read receipt covers a whole burst.
     */
    private long lastSendTime;
    private String lastSendUserId;
    /**
     * Latest successful IM extension data, or null after a failed load. showTalkItem and
     * onResendClick read its follow status to decide which tip row to add.
     */
    private UserImExtInfo userImExtInfo;
    private boolean isFromPush;
    private TalkViewModel talkViewModel;
    /**
     * Becomes true once friendInfo has been filled, from the friend cache or from the first IM
     * extension reply. Until then a missing profile closes the screen; afterwards extension
     * replies only adjust the free gift icon.
     */
    private boolean hasLoadedFriend;
    /**
     * Set when the user closes the follow bar, so later extension refreshes keep the bar hidden
     * even while the target is still unfollowed.
     */
    private boolean hasClosedFollowTip;
    /**
     * True for a cached friend, or once both follow flags are 1. It lifts the friends-only gate on
     * voice, camera and picture, and makes each successful send add 1 to the local intimacy value.
     */
    private boolean isFriendChat;
    @BindView(R.id.cl_order)
    ConstraintLayout clOrder;
    private ProfileInfo profileInfo;
    /**
     * Raised when the extension reports free gifts. markSendGift consumes it on the next outgoing
     * text, voice or image message, and that row then shows the gift tip.
     */
    private boolean needFreeGiftTip;
    /**
     * Copied from the cached remote config. Any nonzero value suppresses the in-list failure
     * notices written by showSendFailTip, while the toasts still appear.
     */
    private int msgFailedCode;
    @BindView(R.id.heartbeat)
    ImageView heartbeat;
    @BindView(R.id.iv_follow_close)
    ImageView ivFollowClose;
    @BindView(R.id.ivFreeGift)
    ImageView ivFreeGift;
    @BindView(R.id.ivSkillIcon)
    ImageView ivSkillIcon;
    @BindView(R.id.ly_follow)
    LinearLayout lyFollow;
    @BindView(R.id.ly_top_toolbar)
    LinearLayout lyTopToolbar;
    @BindView(R.id.cp_view)
    CpValueView mCpView;
    @BindView(R.id.et_input_content)
    EditText mEtInputContent;
    @BindView(R.id.face_ll_indicator)
    LinearLayout mFaceLlIndicator;
    @BindView(R.id.face_viewPager)
    ViewPager mFaceViewPager;
    @BindView(R.id.fl_user_ban_desc)
    FrameLayout mFlUserBanDesc;
    @BindView(R.id.rl_gift_panel_preview)
    GiftPanelLayout mGiftPanelPreView;
    @BindView(R.id.iv_ban_back)
    ImageView mIvBanBack;
    @BindView(R.id.iv_ban_right)
    ImageView mIvBanRight;
    @BindView(R.id.iv_change_keyboard_or_voice)
    ImageView mIvChangeVoiceKeyboard;
    @BindView(R.id.iv_open_face)
    ImageView mIvOpenFace;
    @BindView(R.id.iv_send_message)
    ImageView mIvSendMessage;
    @BindView(R.id.iv_keyboard_camera)
    ImageView mKeyboardCamera;
    @BindView(R.id.iv_keyboard_gift)
    ImageView mKeyboardGift;
    @BindView(R.id.iv_keyboard_picture)
    ImageView mKeyboardPicture;
    @BindView(R.id.ll_chat_face)
    LinearLayout mLlChatFace;
    @BindView(R.id.ll_chat_input)
    LinearLayout mLlChatInput;
    @BindView(R.id.ll_panel_container)
    KPSwitchPanelLinearLayout mLlPanelContainer;
    @BindView(R.id.ll_sub_title)
    LinearLayout mLlSubTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycler_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_input_message)
    RelativeLayout mRlInputMessage;
    @BindView(R.id.tool_bar_back)
    ImageView mToolBarBack;
    @BindView(R.id.toolbar_menu_icon)
    ImageView mToolBarMenuIcon;
    @BindView(R.id.tv_tool_bar_subtitle)
    TextView mToolBarSubTitle;
    @BindView(R.id.tv_tool_bar_title)
    TextView mToolBarTitle;
    @BindView(R.id.tv_friend_time)
    TextView mTvFriendTime;
    @BindView(R.id.tv_send_voice)
    TextView mTvSendVoice;
    @BindView(R.id.tv_user_ban_desc)
    TextView mTvUserBanDesc;
    @BindView(R.id.redPacket)
    ImageView redPacket;
    @BindView(R.id.tv_chat_risk_tips)
    TextView tvChatRiskTips;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tvOrderState)
    TextView tvOrderState;
    @BindView(R.id.tvSkillName)
    TextView tvSkillName;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvTagName)
    TextView tvTagName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tv_friend_time_tip)
    TextView tvTopTime0;
    /**
     * Target user id from the intent. Many paths call Integer.parseInt on it, so it must be
     * numeric, with "-8" marking the assistant chat.
     */
    String targetUserId;
    private FriendRelationshipInfo friendInfo;
    private MessageListAdapter messageAdapter;
    /**
     * Only the first history page sets stack-from-end, jumps to the bottom and clears the unread
     * count; onSuccess turns this off afterwards.
     */
    private boolean isFirstLoad = true;
    /**
     * Ensures that only the first incoming bean with messageState 2 during this screen gets the
     * isNewMessage mark.
     */
    private boolean hasNewMessage = false;
    /**
     * Draft text as restored when the screen opened. onDestroy saves a new draft only when the
     * input differs from it, and reports a change when it does.
     */
    private String lastInputText = "";
    /**
     * Created during construction on the main thread, so the no-argument Handler runs on the main
     * looper. What 0 redraws the friend-days label; what 222 is the debounced read receipt plus
     * unread clearing.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    refreshFriendTime();
                    break;
                case 222:
                    // Sends a receipt up to the newest incoming message, then clears the unread
                    // count. A true result sets hasUnreadUpdate so onDestroy reports the change to
                    // the conversation list.
                    ChatManager.getInstance().sendReadReceipt(lastSendUserId, lastSendTime);
                    ChatManager.getInstance().clearPrivateUnreadStatus(targetUserId, new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            if (result) {
                                hasUnreadUpdate = true;
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                    break;
            }
        }
    };
    private GuardWallViewModel guardWallViewModel = new GuardWallViewModel();
    /**
     * 1 by default. It becomes 2 when the target appears in the agreement list, when a 50007
     * notice arrives, or when a contract reply finishes; a 50008 notice sets it back to 1.
     * bindHeartbeat uses it to pick the page the heart icon opens.
     */
    int relationState = 1;

    /**
     * Wires the input box: the send icon follows the text length, the IME send action or Enter key
     * sends, and any stored draft is restored into the box.
     */
    private void initInputListeners() {
        mEtInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send icon is visible while there is at least one character, whitespace
                // included; sendTextMessage still rejects whitespace-only text with a toast.
                if (s.length() > 0) {
                    mIvSendMessage.setVisibility(View.VISIBLE);
                } else {
                    mIvSendMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        mEtInputContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME send action and a hardware Enter key. Anything else returns
                // false so the editor's default handling runs.
                if (actionId != EditorInfo.IME_ACTION_SEND
                        && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                if (mEtInputContent.getText().length() > 0) {
                    String sendMessage = mEtInputContent.getText().toString();
                    sendTextMessage(sendMessage);
                }
                // Returns true even for empty input, consuming the action so Enter never falls
                // through to the editor.
                return true;
            }
        });
        // Restores the saved draft asynchronously. The null check covers a reply arriving after
        // the views were unbound, and lastInputText records the draft for the comparison in
        // onDestroy.
        ChatManager.getInstance().getDraft(targetUserId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String draft) {
                if (mEtInputContent != null && !TextUtils.isEmpty(draft)) {
                    lastInputText = draft;
                    mEtInputContent.setText(draft);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * The assistant chat gets a centered title taken from the tags, with no subtitle or menu.
     * Other chats keep the subtitle row and wire the menu icon to accept, which opens the settings
     * screen.
     */
    private void updateToolbarLayout() {
        if (isAssistantChat) {
            mLlSubTitle.setVisibility(View.GONE);
            mToolBarMenuIcon.setVisibility(View.GONE);
            mToolBarTitle.setText(friendInfo == null ? "" : friendInfo.getTags());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            lyTopToolbar.setLayoutParams(params);
        } else {
            mLlSubTitle.setVisibility(View.VISIBLE);
            mToolBarMenuIcon.setVisibility(View.VISIBLE);
            ViewClickUtils.setThrottledClick(mToolBarMenuIcon, this);
        }
    }

    /**
     * Voice input needs an intimacy score strictly above 20: a score of 20 shows the limit toast
     * with 20 filled in, and 21 opens voice input. A null bean does nothing.
     */
    private void checkIntimacyForVoice(UserIntimacyInfoBean bean) {
        if (bean != null) {
            if (bean.getIntimacyScore() > 20) {
                showVoiceInput();
            } else {
                ToastHelper.showShort(String.format(getString(R.string.chat_feature_limit_tip_s), Integer.valueOf(20)));
            }
        }
    }

    /**
     * Camera capture needs a score above 50 unless the user's risk level is 1, which skips the
     * score check. Score 40 with risk level 0 toasts with 50; score 40 with risk level 1 opens the
     * camera for one uncropped item under request code 19022.
     */
    private void checkIntimacyForCamera(int riskLevel, UserIntimacyInfoBean bean) {
        if (bean != null) {
            if (bean.getIntimacyScore() <= 50 && riskLevel != 1) {
                ToastHelper.showShort(String.format(getString(R.string.chat_feature_limit_tip_s), Integer.valueOf(50)));
            } else {
                UCropEntity.Builder builder = UCropEntity.Builder.with(this);
                builder.enableCrop = false;
                builder.maxCount = 1;
                builder.addPermission("android.permission.CAMERA");
                builder.requestCode = 19022;
                builder.build().start(this);
            }
        }
    }

    /**
     * Same gate as the camera path, but it asks for the storage permission group and picks one
     * picture under request code 19011.
     */
    private void checkIntimacyForPicture(int riskLevel, UserIntimacyInfoBean bean) {
        if (bean != null) {
            if (bean.getIntimacyScore() <= 50 && riskLevel != 1) {
                ToastHelper.showShort(String.format(getString(R.string.chat_feature_limit_tip_s), Integer.valueOf(50)));
            } else {
                UCropEntity.Builder builder = UCropEntity.Builder.with(this);
                builder.enableCrop = false;
                builder.maxCount = 1;
                builder.permissions(Permission.Group.STORAGE);
                builder.requestCode = 19011;
                builder.build().start(this);
            }
        }
    }

    /**
     * Target of the delayed post in showFacePanelAndKeyboard. The destroyed and null checks matter
     * because it runs 200 ms later, when the activity may already be gone.
     */
    private void showFacePanel() {
        if (!ActivityUtils.isActivityDestroyed(this)) {
            if (mLlPanelContainer != null && mLlChatFace != null) {
                mLlPanelContainer.setVisibility(View.VISIBLE);
                mLlChatFace.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onLayoutChanged(View v, int left, int top, int right, int bottom,
                                 int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // keep the latest message visible when the keyboard shrinks the list
        if (bottom < oldBottom) {
            mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Older history is anchored on the message id of the top row, or 0 when the list is empty.
     * Replies land in onSuccess or onError of this activity's ResultCallback.
     */
    private void loadMoreHistory(RefreshLayout refreshLayout) {
        int msgId = messageManager.getMessages().size() > 0 ? messageManager.getMessages().get(0).rongCloudMessageId : 0;
        ChatManager.getInstance().loadPrivateHistory(targetUserId, msgId, 50, this);
    }

    /**
     * Binds the heart link for the current state first, then switches to state 2 if any
     * agreement's user id equals the target id. A null list leaves the state unchanged.
     */
    private void onFriendListLoaded(List<UserAgreeBean> list) {
        bindHeartbeat(relationState, targetUserId);
        if (list != null) {
            for (UserAgreeBean bean : list) {
                if (bean.getUserInfo().getUid() == Integer.parseInt(targetUserId)) {
                    relationState = 2;
                    bindHeartbeat(2, targetUserId);
                }
            }
        }
    }

    /**
     * Runs when completeOrderLiveData replies. It closes the loading dialog opened by the order
     * button and reloads the extension so the order card shows the new status.
     */
    private void onDeleteFriendDone(BaseBean baseBean) {
        LoadingDialog.getInstance(this).dismiss();
        talkViewModel.getIMExt(targetUserId);
    }

    /**
     * Runs when confirmOrderLiveData replies, with the same dialog close and extension reload as
     * the complete path.
     */
    private void onBlockDone(BaseBean baseBean) {
        LoadingDialog.getInstance(this).dismiss();
        talkViewModel.getIMExt(targetUserId);
    }

    /**
     * Hides the follow bar and toasts only on success. The extension reloads either way so the bar
     * and the follow flags match the server.
     */
    private void onFollowDone(BaseBean baseBean) {
        if (baseBean != null && baseBean.requestSuccess()) {
            lyFollow.setVisibility(View.GONE);
            ToastHelper.showResShort(R.string.follow_success);
        }
        talkViewModel.getIMExt(targetUserId);
    }

    /**
     * isPanel false means the keyboard side was chosen; the face panel is then closed and the
     * chat_message event recorded.
     */
    private void onPanelSwitched(boolean isPanel) {
        LogUtils.d(BaseActivity.logTag, "switchToPanel::" + isPanel);
        if (!isPanel) {
            hideFacePanel();
            StatisticsManager.getInstance().trackEvent("chat_message");
        }
    }

    /**
     * Runs on every global layout of the content view. It keeps the face icon selected exactly
     * while both the panel container and the face grid are visible.
     */
    private void updatePanelState() {
        LinearLayout panelContainer = this.mLlPanelContainer;
        if (panelContainer == null) {
            return;
        }
        if (panelContainer.getVisibility() == View.VISIBLE) {
            if (mLlChatFace.getVisibility() == View.VISIBLE) {
                mIvOpenFace.setSelected(true);
            } else {
                mIvOpenFace.setSelected(false);
            }
        } else {
            mIvOpenFace.setSelected(false);
        }
        LogUtils.d(BaseActivity.logTag, "flPanelContainer\u663e\u793a\u72b6\u6001\uff1a"
                + (mLlPanelContainer.getVisibility() == View.VISIBLE ? "Visible" : "GONE"));
    }

    /**
     * Tapping the list closes the panel and keyboard on finger-up. Returning false leaves the
     * touch to the RecyclerView, so scrolling still works.
     */
    private boolean onRecyclerTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil.hidePanelAndKeyboard(mLlPanelContainer);
        }
        return false;
    }

    /**
     * Opens the page for state 2: the resolved h5_cpIntimateSpace host with the target as
     * toUserId.
     */
    private void openIntimateSpace(String userId, View view) throws Exception {
        AppRouter.openWebView(this, UrlResolver.resolveHost("h5_cpIntimateSpace") + "?toUserId=" + userId, "", true, true);
    }

    /**
     * Opens the page for any other state: the resolved h5_cpIntimate host with the target as
     * toUserId.
     */
    private void openIntimate(String userId, View view) throws Exception {
        AppRouter.openWebView(this, UrlResolver.resolveHost("h5_cpIntimate") + "?toUserId=" + userId, "", true, true);
    }

    /**
     * KeyboardUtil tracks the keyboard height for the panel container, and ViewTouchHelper
     * switches between panel and input, reporting through onPanelSwitched. The layout listener and
     * list touch keep the face icon and panel in step.
     */
    private void initPanelListeners() {
        cn.dreamtobe.kpswitch.util.KeyboardUtil.attach(this, mLlPanelContainer);
        ViewTouchHelper.bindTouchAction(mLlPanelContainer, mEtInputContent, this::onPanelSwitched);
        findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(this::updatePanelState);
        mRecyclerView.setOnTouchListener(this::onRecyclerTouch);
    }

    /**
     * Entry point for other screens. The target id travels as DATA_USER_ID and initViewAndData
     * reads it back. For any id other than "-8", the GatedConsumer check can stop the launch
     * before the intent is built.
     */
    public static void start(Context context, String userId) {
        if (GatedConsumer.restrictedAction.isAllowed() && !"-8".equals(userId)) {
            GatedConsumer.restrictedAction.onDenied();
            return;
        }
        Intent intent = new Intent(context, TalkActivity.class);
        intent.putExtra("DATA_USER_ID", userId);
        context.startActivity(intent);
    }

    /**
     * Records a contract gift locally and updates the counters. It serves the contract send in
     * initGiftPanel and gifts posted as SendGiftReferDataBean.
     */
    private void sendGiftMessage(int price, int giftNum, int dataNum, int giftId) {
        Message.SentStatus messageSendStatus = Message.SentStatus.SENT;
        CustomTalkHistoryBean bean = CustomTalkHistoryBean.createSelfContractGiftMessage(giftId, giftNum, messageSendStatus);
        // Stores the gift as an already SENT outgoing message in the local IM store before the
        // destroyed check, so the record is written even if the screen has closed.
        ChatManager.getInstance().insertOutgoingPrivateMessageNow(targetUserId, messageSendStatus, bean.toContractGiftMessage(), null);
        if (ActivityUtils.isActivityDestroyed(this)) {
            return;
        }
        // Sets the balance count from the reply, then adds price times count to the target's
        // intimacy; for example, price 10 and 3 gifts add 30.
        GoodsNumManager.getInstance().setType100Num(dataNum);
        FriendManager2.getInstance().addIntegral(Integer.parseInt(targetUserId), price * giftNum);
        mGiftPanelPreView.updateBalance(null);
        mGiftPanelPreView.animateHide();
        messageManager.append(bean);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        needScrollToBottom = true;
    }

    /**
     * Works like sendGiftMessage for a red packet posted on the bus. refreshGoods reloads balances
     * instead of setting a known number.
     */
    private void sendRedPacketMessage(RedPacketBean redPacketBean) {
        CustomTalkHistoryBean bean = CustomTalkHistoryBean.createSelfsendRedPacketMessage(redPacketBean);
        ChatManager.getInstance().insertOutgoingPrivateMessageNow(targetUserId, Message.SentStatus.SENT, bean.toRedPacketMessage(), null);
        if (ActivityUtils.isActivityDestroyed(this)) {
            return;
        }
        GoodsNumManager.getInstance().refreshGoods();
        messageManager.append(bean);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        needScrollToBottom = true;
    }

    /**
     * Whitespace-only text is refused and the box is cleared; for example, three spaces toast and
     * send nothing.
     */
    private void sendTextMessage(String text) {
        if (TextUtils.isEmpty(text.trim())) {
            ToastHelper.showResShort(R.string.no_send_space_message_s);
            mEtInputContent.setText("");
            return;
        }
        // The box is cleared before the row is built, so from here on the text lives only in the
        // new row.
        mEtInputContent.setText("");
        CustomTalkHistoryBean bean = CustomTalkHistoryBean.createSelfTextMessage(text, Message.SentStatus.SENDING);
        // Attaches the sender's profile as JSON in message_extern; the duration field is passed
        // even for text.
        bean.message_extern = RoomApi.toUserJsonString(UserInfo.Build(LoginManager.getInstance().getUser(), bean.duration));
        markSendGift(bean);
        messageManager.append(bean);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        // The SENDING row is appended first, then handed over. Success and failure callbacks later
        // find this same bean with equals to update its status.
        messageSender.updateHistory(targetUserId, bean, false);
    }

    /**
     * Same flow as text, for a recorded voice clip; it is called from onRecordFinished with the
     * local path and duration.
     */
    private void sendVoiceMessage(String path, int duration) {
        CustomTalkHistoryBean bean = CustomTalkHistoryBean.createSelfVoiceMessage(path, duration, Message.SentStatus.SENDING);
        bean.message_extern = RoomApi.toUserJsonString(UserInfo.Build(LoginManager.getInstance().getUser(), bean.duration));
        markSendGift(bean);
        messageManager.append(bean);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        messageSender.updateHistory(targetUserId, bean, false);
    }

    // the first message sent after a free gift became available shows the gift tip
    private void markSendGift(CustomTalkHistoryBean bean) {
        // The flag is cleared even if the bean is null, so one free-gift notice is used up by
        // exactly one call.
        if (needFreeGiftTip) {
            needFreeGiftTip = false;
            if (bean != null) {
                bean.isShowSendGift = true;
            }
        }
    }

    /**
     * Appends a system row to the list only; this method writes nothing to the IM store. The
     * mRecyclerView check lets it run from callbacks after unbinding.
     */
    private void addSystemMessage(String message) {
        CustomTalkHistoryBean bean = CustomTalkHistoryBean.createSystemMessage(message);
        messageManager.append(bean);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Same as addSystemMessage, but with the notify variant that showSendFailTip uses for failure
     * notices.
     */
    private void addSystemNotifyMessage(String message) {
        CustomTalkHistoryBean bean = CustomTalkHistoryBean.createSystemMessageNotify(message);
        messageManager.append(bean);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Clears the unread count only when the stored conversation reports unread messages, so
     * nothing is written when there are none.
     */
    private void markConversationRead() {
        ChatManager.getInstance().getPrivateConversation(targetUserId, new ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null && conversation.getUnreadMessageCount() > 0) {
                    ChatManager.getInstance().clearPrivateUnreadStatus(targetUserId, new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            if (result) {
                                hasUnreadUpdate = true;
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * When the keyboard is up and the panel hidden, the keyboard is closed first and the panel
     * shown 200 ms later through showFacePanel. Otherwise the panel opens at once.
     */
    private void showFacePanelAndKeyboard() {
        mIvChangeVoiceKeyboard.setSelected(false);
        mIvOpenFace.setSelected(true);
        mTvSendVoice.setVisibility(View.GONE);
        mRlInputMessage.setVisibility(View.VISIBLE);
        if (mLlPanelContainer.getVisibility() != View.VISIBLE && CommonUtils.isKeyboardVisible(this)) {
            ActivityKeyboardUtils.hideKeyboard(mEtInputContent);
            mLlPanelContainer.postDelayed(() -> showFacePanel(), 200L);
        } else {
            mLlPanelContainer.setVisibility(View.VISIBLE);
            mLlChatFace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the panel and reopens the keyboard 200 ms later. The null check covers the views
     * being unbound in between.
     */
    private void hideFacePanel() {
        mIvChangeVoiceKeyboard.setSelected(false);
        mIvOpenFace.setSelected(false);
        mTvSendVoice.setVisibility(View.GONE);
        mRlInputMessage.setVisibility(View.VISIBLE);
        mLlPanelContainer.setVisibility(View.GONE);
        mLlPanelContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditText inputContent = mEtInputContent;
                if (inputContent != null) {
                    cn.dreamtobe.kpswitch.util.KeyboardUtil.showKeyboard(inputContent);
                }
            }
        }, 200L);
    }

    /**
     * Colors characters 21 to 32 of the risk text, so the string resource must be at least 33
     * characters long or setSpan throws.
     */
    private void showRiskTips() {
        SpannableString spannableString = new SpannableString(CommonUtils.getString(R.string.chat_risk_tips));
        spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_0119)), 21, 33,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvChatRiskTips.setVisibility(View.VISIBLE);
        tvChatRiskTips.setText(spannableString);
    }

    /**
     * Switches the input row to the hold-to-record button and closes both the panel and the
     * keyboard.
     */
    private void showVoiceInput() {
        mLlPanelContainer.setVisibility(View.GONE);
        mLlChatFace.setVisibility(View.GONE);
        mIvChangeVoiceKeyboard.setSelected(true);
        mIvOpenFace.setSelected(false);
        mTvSendVoice.setVisibility(View.VISIBLE);
        mRlInputMessage.setVisibility(View.GONE);
        ActivityKeyboardUtils.hideKeyboard(mEtInputContent);
    }

    /**
     * Computes whole days since friendTime with a one-day unit (86,400,000 ms). It then reposts
     * what 0 after 100 ms, so the label keeps refreshing while friendInfo exists, until onDestroy
     * clears the handler.
     */
    private void refreshFriendTime() {
        if (mTvFriendTime != null && friendInfo != null) {
            String days = String.valueOf(DateUtils.elapsedUnits(System.currentTimeMillis(), friendInfo.getFriendTime(), 24 * 60 * 60 * 1000));
            mTvFriendTime.setText(days + "\u5929  ");
            uiHandler.removeMessages(0);
            uiHandler.sendEmptyMessageDelayed(0, 100L);
        }
    }

    /**
     * A cached friend enables pull-to-load once and fills the header, which also requests the
     * first page. Without one, the intimacy and friend-time views are hidden and friendInfo stays
     * null until the extension reply arrives.
     */
    private void loadFriendInfo() {
        friendInfo = FriendManager2.getInstance().findFriend(Integer.parseInt(targetUserId));
        if (friendInfo == null) {
            mCpView.setVisibility(View.GONE);
            tvTopTime0.setVisibility(View.GONE);
            mTvFriendTime.setVisibility(View.GONE);
        } else {
            isFriendChat = true;
            if (!hasLoadedFriend) {
                mRefreshLayout.setEnableRefresh(true);
                hasLoadedFriend = true;
            }
            refreshHeader();
        }
    }

    /**
     * Load-more at the bottom is always off. Pull-to-refresh at the top loads older history and
     * stays off until a profile is known.
     */
    private void initMessageList() {
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        messageAdapter = new MessageListAdapter();
        mRecyclerView.setAdapter(messageAdapter);
        mRefreshLayout.addOnLayoutChangeListener(this::onLayoutChanged);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshListener(this::loadMoreHistory);
    }

    /**
     * Prefers the remark tags, falling back to the user name when the tags are empty.
     */
    private void updateToolbarTitle() {
        if (mToolBarTitle != null && friendInfo != null) {
            String tags = friendInfo.getTags();
            if (TextUtils.isEmpty(tags)) {
                mToolBarTitle.setText(friendInfo.getUserInfo().getUserName());
            } else {
                mToolBarTitle.setText(tags);
            }
        }
    }

    /**
     * The face adapter is both the pager adapter and its page listener, so it can move the
     * indicator dots in mFaceLlIndicator.
     */
    private void initFacePager() {
        faceAdapter = new ChatFaceAdapter(this, mFaceLlIndicator, this);
        mFaceViewPager.setAdapter(faceAdapter);
        mFaceViewPager.addOnPageChangeListener(faceAdapter);
    }

    /**
     * Routes the gift panel's send by goods send type: 1 or 5 are paid gifts, -1 backpack items
     * and 2 contracts. Types 1 and 5 use the shared giftSender, whose PresentSendView is this
     * activity.
     */
    private void initGiftPanel() {
        mGiftPanelPreView.setCallback(new GiftPanelLayout.OnGiftSendListener() {
            @Override
            public void sendGift(GiftPanelPreBean info, int count, boolean isSave, List<? extends UserInfo> users, boolean isWallet) {
                EventTracker.trackEvent(TalkActivity.this, "gift_giving", "page_from", "chat");
                if (info != null && (info.getGoodsSendTypeId() == 1 || info.getGoodsSendTypeId() == 5)) {
                    giftSender.sendPresentWithCost(targetUserId, (PresentInfo) info.getGiftInfo(), count, isSave ? 1 : 0,
                            RoomApi.toUserJsonString(UserInfo.Build(LoginManager.getInstance().getUser(), 0)));
                } else if (info != null && info.getGoodsSendTypeId() == -1) {
                    PackageInfoPurBean packageInfoBean = (PackageInfoPurBean) info.getGiftInfo();
                    // Only backpack items of type 2 are sent. Asking for more than held, such as 5
                    // of an item with 3, toasts the limit and stops; other item types do nothing.
                    if (packageInfoBean.getType() == 2) {
                        if (packageInfoBean.getNum() < count) {
                            ToastHelper.showResShort(R.string.package_limit);
                            return;
                        }
                        giftSender.sendPackageWithCost(targetUserId, (PackageInfoPurBean) info.getGiftInfo(), count,
                                isSave ? 1 : 0, RoomApi.toUserJsonString(UserInfo.BuildSelf()));
                    }
                } else if (info.getGoodsSendTypeId() == 2) {
                    AgreementInfo agreement = (AgreementInfo) info.getGiftInfo();
                    // Contracts use a separate presenter with their own callbacks, so a success
                    // writes a contract gift row through sendGiftMessage instead of the plain gift
                    // row from onPresentSent.
                    GiftSendPresenter giftSender = new GiftSendPresenter(new PresentSendView() {
                        @Override
                        public void onPresentSent(PresentInfo present, int giftCount, boolean isPackage, GoodsNumInfoPerBean numResult) {
                            sendGiftMessage(present.getPrice(), giftCount, numResult.getNum(), agreement.getGoodsId());
                        }

                        @Override
                        public void onSendError(int code, int control, String msg) {
                            switch (code) {
                                case 20020:
                                    // The first block error adds a system row and sets
                                    // hasShownLimitTip; later ones only toast.
                                    if (hasShownLimitTip) {
                                        ToastHelper.showResShort(R.string.already_add_black_to_you_s);
                                        break;
                                    }
                                    addSystemMessage(CommonUtils.getString(R.string.already_add_black_to_you_s));
                                    hasShownLimitTip = true;
                                    break;
                                case 60003:
                                    // Control 1 offers a recharge prompt; any other control shows
                                    // the backpack limit toast.
                                    if (control == 1) {
                                        CommonUtils.showRechargePrompt(TalkActivity.this);
                                        break;
                                    }
                                    ToastHelper.showResShort(R.string.package_limit);
                                    break;
                                case 130003:
                                case 130011:
                                    ToastHelper.showShort("\u5951\u7ea6\u5230\u8fbe\u4e0a\u9650\uff0c\u53ef\u5728\u4e2a\u4eba\u4e3b\u9875\u957f\u6309\u5220\u9664\u67d0\u4e2a\u5951\u7ea6\u54e6");
                                    break;
                                case 130004:
                                case 130012:
                                    ToastHelper.showResShort(R.string.contract_limit_opposite_s);
                                    break;
                                case 130018:
                                    ToastHelper.showShort("\u5df2\u7ecf\u6709CP\u5173\u7cfb,\u8bf7\u89e3\u9664\u540e\u518d\u6b21\u7ed1\u5b9a");
                                    break;
                                case 130019:
                                    ToastHelper.showShort("\u5951\u7ea6\u5df2\u8fc7\u671f");
                                    break;
                                default:
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastHelper.showShort(msg);
                                        break;
                                    }
                                    ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), Integer.valueOf(code)));
                                    break;
                            }
                        }

                        @Override
                        public void onPackageSent(PackageInfoPurBean packageInfo, int giftCount, boolean isPackage, GoodsNumInfoPerBean numResult) {
                        }
                    });
                    // Only the send id is copied into the request object; count, save flag and
                    // sender JSON travel as arguments.
                    PresentInfo presentInfo = new PresentInfo();
                    presentInfo.setGoodsSendId(agreement.getGoodsSendId());
                    UserAgreeBean userAgree = UserAgreeManager.getInstance().getUserAgree(Integer.valueOf(targetUserId));
                    // With no existing contract with the target, or with the same contract goods,
                    // the free send happens at once. A different contract first shows a
                    // confirmation dialog, and its CancelListener triggers the same free send.
                    if (userAgree == null) {
                        giftSender.sendPresentFree(targetUserId, presentInfo, count, isSave ? 1 : 0,
                                RoomApi.toUserJsonString(UserInfo.Build(LoginManager.getInstance().getUser(), 0)));
                    } else if (userAgree.getContractInfo().getGoodsId() == info.getGoodsId()) {
                        giftSender.sendPresentFree(targetUserId, presentInfo, count, isSave ? 1 : 0,
                                RoomApi.toUserJsonString(UserInfo.Build(LoginManager.getInstance().getUser(), 0)));
                    } else {
                        ConfirmDialog confirmDialog = new ConfirmDialog(TalkActivity.this).setContentText(R.string.change_contract_confirm_s);
                        confirmDialog.setCancelListener(new ConfirmDialog.CancelListener() {
                            @Override
                            public void onCancel(ConfirmDialog dialog) {
                                giftSender.sendPresentFree(targetUserId, presentInfo, count, isSave ? 1 : 0,
                                        RoomApi.toUserJsonString(UserInfo.Build(LoginManager.getInstance().getUser(), 0)));
                            }
                        });
                        confirmDialog.show();
                    }
                }
            }

            @Override
            public void sendLuckBox(GiftPanelPreBean bean, int giftNum, int price, List<Integer> phoneList) {
            }
        });
        mGiftPanelPreView.updateBalance(null);
    }

    @Override
    public void onError2(Throwable throwable) {
        ToastHelper.showShort(throwable.getMessage());
    }

    /**
     * Resets playIntegral to 0 and redraws the current intimacy value with the animated flag set.
     */
    @Override
    public void showLoading() {
        if (mCpView != null && friendInfo != null) {
            friendInfo.setPlayIntegral(0);
            mCpView.showCpNum(friendInfo.getIntegral(), true);
        }
    }

    /**
     * Connects the view model's LiveData to the screen. The extension reply drives the header,
     * order card, follow bar, free gift tips and matching card, and the three action replies all
     * reload it.
     */
    void initViewModel() {
        talkViewModel = new ViewModelProvider(this).get(TalkViewModel.class);
        talkViewModel.getImExtLiveData().observe(this, userImExtInfoBaseBean -> {
            // A reply counts only when it succeeded and carries data; anything else goes to the
            // failure branch.
            if (userImExtInfoBaseBean != null && userImExtInfoBaseBean.requestSuccess() && userImExtInfoBaseBean.dataInfo != null) {
                userImExtInfo = userImExtInfoBaseBean.dataInfo;
                Order order = userImExtInfoBaseBean.dataInfo.getAccompanyOrderInfo();
                bindOrderInfo(order);
                // On the first reply for a target not in the friend cache, a missing toUserInfo
                // closes the screen. Otherwise friendInfo is built and refreshHeader requests the
                // first history page.
                if (!hasLoadedFriend) {
                    if (userImExtInfoBaseBean.dataInfo.getToUserInfo() == null) {
                        ToastHelper.showResShort(R.string.get_friend_info_failed_desc);
                        finish();
                        return;
                    }
                    friendInfo = FriendRelationshipInfo.conversionBean(userImExtInfoBaseBean.dataInfo.getToUserInfo());
                    mRefreshLayout.setEnableRefresh(true);
                    hasLoadedFriend = true;
                    refreshHeader();
                } else if (userImExtInfoBaseBean.dataInfo.getToUserInfo() != null
                        && userImExtInfoBaseBean.dataInfo.getToUserInfo().freeGiftNum > 0) {
                    ivFreeGift.setVisibility(View.VISIBLE);
                } else {
                    ivFreeGift.setVisibility(View.GONE);
                }
                // Any free gifts arm the tip that markSendGift attaches to the next outgoing
                // message.
                if (userImExtInfoBaseBean.dataInfo.getFreeGiftNum() > 0) {
                    needFreeGiftTip = true;
                }
                // The follow bar shows only while the user has not followed the target (status 0)
                // and has not closed the bar.
                if (hasClosedFollowTip) {
                    lyFollow.setVisibility(View.GONE);
                } else if (userImExtInfoBaseBean.dataInfo.getUserSubscribeStatus() != null
                        && userImExtInfoBaseBean.dataInfo.getUserSubscribeStatus().getUserStatus() == 0) {
                    lyFollow.setVisibility(View.VISIBLE);
                } else {
                    lyFollow.setVisibility(View.GONE);
                }
                // Both follow flags at 1 make this a friend chat. The friend cache is refreshed
                // only on the first such reply, while isFriendChat is still false.
                if (userImExtInfoBaseBean.dataInfo.getUserSubscribeStatus() != null
                        && userImExtInfoBaseBean.dataInfo.getUserSubscribeStatus().getToUserStatus() == 1
                        && userImExtInfoBaseBean.dataInfo.getUserSubscribeStatus().getUserStatus() == 1) {
                    if (!isFriendChat && !TextUtils.isEmpty(targetUserId)) {
                        FriendManager2.getInstance().refreshFriend(Integer.valueOf(targetUserId));
                    }
                    isFriendChat = true;
                }
                // canIm 0 opens the meet-gift dialog on every reply that reports it, as long as a
                // profile exists.
                if (userImExtInfoBaseBean.dataInfo.getCanIm() == 0 && friendInfo != null) {
                    SendGoodMeetDialog goodMeetDialog = new SendGoodMeetDialog(this, this);
                    goodMeetDialog.setFriendInfo(friendInfo);
                    goodMeetDialog.show();
                    EventTracker.trackEvent(this, "expo_im_meetgift", null, null);
                }
                // Stores the profile for the matching header card and redraws the whole list,
                // since that header row is bound from profileInfo.
                if (userImExtInfoBaseBean.dataInfo.getProfiles() != null) {
                    profileInfo = userImExtInfoBaseBean.dataInfo.getProfiles();
                    if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
                        messageAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // On failure the order card and follow bar are hidden. If no profile was ever
                // loaded, the screen closes.
                clOrder.setVisibility(View.GONE);
                lyFollow.setVisibility(View.GONE);
                if (!hasLoadedFriend) {
                    ToastHelper.showResShort(R.string.get_friend_info_failed_desc);
                    finish();
                }
                userImExtInfo = null;
            }
        });
        talkViewModel.getCompleteOrderLiveData().observe(this, this::onDeleteFriendDone);
        talkViewModel.getConfirmOrderLiveData().observe(this, this::onBlockDone);
        talkViewModel.getFollowApplyLiveData().observe(this, this::onFollowDone);
        // The assistant chat never requests extension data.
        if (!isAssistantChat) {
            talkViewModel.getIMExt(targetUserId);
        }
    }

    /**
     * Public append for callers outside this class. It also flags the conversation as changed for
     * onDestroy.
     */
    public void addMessageAndScroll(CustomTalkHistoryBean bean) {
        messageManager.append(bean);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        needScrollToBottom = true;
    }

    /**
     * Failure callback: 60011 has its own message, and any other code shows the generic message
     * with the code. pendingBean is dropped without changing its row, so the action stays
     * available.
     */
    @Override
    public void showCount(int code) {
        LoadingDialog.getInstance(this).dismiss();
        if (code != 60011) {
            ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), Integer.valueOf(code)));
        } else {
            ToastHelper.showResShort(R.string.new_user_gift_already_timeout_s);
        }
        pendingBean = null;
    }

    /**
     * Failure path for a sent row. It first explains the status code, then finds the row by
     * equals, marks it FAILED in the list and the IM store, and keeps the code for the resend
     * button.
     */
    @Override
    public void showCustomTalk(int statusCode, CustomTalkHistoryBean bean, boolean isResend, Object customKey, String extra) {
        LogUtils.d("RongYun", "\u53d1\u90011v1\u804a\u5929\u6d88\u606f\u5931\u8d25\uff1a" + statusCode);
        switch (statusCode) {
            case 20020:
                // The first 20020 becomes a system row; later ones toast and also go through
                // showSendFailTip.
                if (hasShownLimitTip) {
                    ToastHelper.showResShort(R.string.already_add_black_to_you_s);
                    showSendFailTip(CommonUtils.getString(R.string.already_add_black_to_you_s), statusCode);
                } else {
                    addSystemMessage(CommonUtils.getString(R.string.already_add_black_to_you_s));
                    hasShownLimitTip = true;
                }
                break;
            case 20028:
                ToastHelper.showResShort(R.string.cp_num_less_s);
                showSendFailTip(CommonUtils.getString(R.string.cp_num_less_s), statusCode);
                // For 20028 the custom key carries the current intimacy value when it is an
                // Integer, and that value replaces the local one.
                if (customKey instanceof Integer) {
                    if (friendInfo != null) {
                        friendInfo.setIntegral((Integer) customKey);
                    }
                }
                break;
            case 20040:
                ToastHelper.showResShort(R.string.no_friends);
                showSendFailTip(CommonUtils.getString(R.string.no_friends), statusCode);
                break;
            case 20045:
                ToastHelper.showResShort(R.string.no_friends_disturb);
                showSendFailTip(CommonUtils.getString(R.string.no_friends_disturb), statusCode);
                break;
            case 41003:
                ToastHelper.showResShort(R.string.format_not_support_s);
                showSendFailTip(CommonUtils.getString(R.string.format_not_support_s), statusCode);
                break;
            case 20047:
                ToastHelper.showShort("\u5bf9\u65b9\u8bbe\u7f6e\u5173\u6ce8\u4f60\u4e4b\u540e\u624d\u80fd\u53d1\u6d88\u606f\u54e6~");
                showSendFailTip("\u5bf9\u65b9\u8bbe\u7f6e\u5173\u6ce8\u4f60\u4e4b\u540e\u624d\u80fd\u53d1\u6d88\u606f\u54e6~", statusCode);
                break;
            case 20048:
                ToastHelper.showShort("\u5bf9\u65b9\u8bbe\u7f6e\u9700\u8981\u4f60\u7684\u5173\u6ce8\u624d\u80fd\u53d1\u6d88\u606f\u54e6~");
                showSendFailTip("\u5bf9\u65b9\u8bbe\u7f6e\u9700\u8981\u4f60\u7684\u5173\u6ce8\u624d\u80fd\u53d1\u6d88\u606f\u54e6~", statusCode);
                break;
            // 82001 shares the default branch: it shows the server text when present, otherwise
            // the generic message with the code.
            case 82001:
            default:
                if (!TextUtils.isEmpty(extra)) {
                    ToastHelper.showShort(extra);
                } else {
                    ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), Integer.valueOf(statusCode)));
                }
                showSendFailTip(extra, statusCode);
                break;
        }
        // Every row equal to the bean is updated; the loop does not stop at the first match.
        for (int index = 0; index < messageManager.getMessages().size(); index++) {
            if (messageManager.getMessages().get(index).equals(bean)) {
                Message.SentStatus messageSendStatus = Message.SentStatus.FAILED;
                messageManager.getMessages().get(index).messageSendStatus = messageSendStatus;
                // The code is kept so onResendClick can tell 20047 and 20048 apart and show a tip
                // instead of resending.
                messageManager.getMessages().get(index).messageSendStatusCode = statusCode;
                ChatManager.getInstance().setSentStatus(messageManager.getMessages().get(index).rongCloudMessageId, messageSendStatus);
                messageAdapter.notifyItemChanged(index);
                // A failed resend leaves the scroll position alone; a fresh send scrolls to the
                // bottom and marks the conversation changed.
                if (!isResend) {
                    needScrollToBottom = true;
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                }
            }
        }
    }

    /**
     * Reply for a paid gift. It updates the balance count and adds price times count to intimacy,
     * closes the panel, stores a SENT gift message and appends it.
     */
    @Override
    public void onPresentSent(PresentInfo present, int count, boolean isPackage, GoodsNumInfoPerBean numResult) {
        GoodsNumManager.getInstance().setType100Num(numResult.getNum());
        FriendManager2.getInstance().addIntegral(Integer.parseInt(targetUserId), present.getPrice() * count);
        mGiftPanelPreView.updateBalance(null);
        mGiftPanelPreView.animateHide();
        int giftId = present.getGoodsId();
        Message.SentStatus messageSendStatus = Message.SentStatus.SENT;
        CustomTalkHistoryBean bean = CustomTalkHistoryBean.createSelfGiftMessage(giftId, count, messageSendStatus);
        ChatManager.getInstance().insertOutgoingPrivateMessageNow(targetUserId, messageSendStatus, bean.toGiftMessage(), null);
        messageManager.append(bean);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        needScrollToBottom = true;
    }

    @Override
    public void onSearchStart(int code) {
        LoadingDialog.getInstance(this).dismiss();
        // Code 30007 is handled as a success and runs onSearchResult. Any other code toasts and
        // drops pendingBean.
        if (code != 30007) {
            ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), Integer.valueOf(code)));
            pendingBean = null;
        } else {
            onSearchResult(targetUserId);
        }
    }

    /**
     * Success callback. It marks pendingBean as used in the IM store and in the list, redraws its
     * row if still present, then sends the new_user_gift_get_desc_s text as a normal text message.
     */
    @Override
    public void hideLoading() {
        LoadingDialog.getInstance(this).dismiss();
        if (pendingBean != null) {
            Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(CustomTalkHistoryBean.ITEM_USED);
            ChatManager.getInstance().setReceivedStatus(pendingBean.rongCloudMessageId, receivedStatus, null);
            pendingBean.receiveState = receivedStatus.getFlag();
            // indexOf uses the bean's equals; -1 means the row is no longer listed and needs no
            // redraw.
            int index = messageManager.getMessages().indexOf(pendingBean);
            if (index >= 0) {
                messageAdapter.notifyItemChanged(index);
            }
        }
        sendTextMessage(CommonUtils.getString(R.string.new_user_gift_get_desc_s));
        pendingBean = null;
    }

    /**
     * Backpack variant of onPresentSent. It updates the item count by id, adds goodsWorth times
     * count to intimacy, and reloads the backpack tab instead of the balance.
     */
    @Override
    public void onPackageSent(PackageInfoPurBean packageInfo, int count, boolean isPackage, GoodsNumInfoPerBean numResult) {
        GoodsManager.getInstance().updatePackageNum(numResult.getId(), numResult.getNum());
        FriendManager2.getInstance().addIntegral(Integer.valueOf(targetUserId), packageInfo.getGoodsWorth() * count);
        mGiftPanelPreView.refreshPackageTab();
        mGiftPanelPreView.animateHide();
        int giftId = packageInfo.getGoodsId();
        Message.SentStatus messageSendStatus = Message.SentStatus.SENT;
        CustomTalkHistoryBean bean = CustomTalkHistoryBean.createSelfGiftMessage(giftId, count, messageSendStatus);
        ChatManager.getInstance().insertOutgoingPrivateMessageNow(targetUserId, messageSendStatus, bean.toGiftMessage(), null);
        messageManager.append(bean);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        needScrollToBottom = true;
    }

    /**
     * Marks pendingBean as used, then sends the refuse_add_depth_friend_s text.
     */
    @Override
    public void onSearchKeyword(String uid) {
        LoadingDialog.getInstance(this).dismiss();
        if (pendingBean != null) {
            Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(CustomTalkHistoryBean.ITEM_USED);
            ChatManager.getInstance().setReceivedStatus(pendingBean.rongCloudMessageId, receivedStatus, null);
            pendingBean.receiveState = receivedStatus.getFlag();
            int index = messageManager.getMessages().indexOf(pendingBean);
            if (index >= 0) {
                messageAdapter.notifyItemChanged(index);
            }
        }
        sendTextMessage(getString(R.string.refuse_add_depth_friend_s));
        pendingBean = null;
    }

    /**
     * Deletes the two characters before the cursor only when they form a known face key; with the
     * cursor at 5, it checks text 3 to 5. With the cursor at 0 or 1, or a pair that is not a face
     * key, nothing is removed.
     */
    @Override
    public void onDelete() {
        int index = mEtInputContent.getSelectionStart();
        if (index > 1) {
            String text = mEtInputContent.getText().toString();
            int start = index - 2;
            String key = text.substring(start, index);
            if (faceAdapter.containsEmoji(key)) {
                mEtInputContent.getText().delete(start, index);
            }
        }
    }

    /**
     * Sets friendStatus to 4, which the invite rows and the refuse dialog treat as already
     * answered. It then posts a relation change for the uid, marks pendingBean used and sends the
     * agree text.
     */
    @Override
    public void onSearchResult(String uid) {
        LoadingDialog.getInstance(this).dismiss();
        if (friendInfo != null) {
            friendInfo.setFriendStatus(4);
        }
        EventBus.getDefault().post(new FriendRelationChangedEvent(Integer.parseInt(uid)));
        if (pendingBean != null) {
            Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(CustomTalkHistoryBean.ITEM_USED);
            ChatManager.getInstance().setReceivedStatus(pendingBean.rongCloudMessageId, receivedStatus, null);
            pendingBean.receiveState = receivedStatus.getFlag();
            int index = messageManager.getMessages().indexOf(pendingBean);
            if (index >= 0) {
                messageAdapter.notifyItemChanged(index);
            }
        }
        sendTextMessage(getString(R.string.agree_add_depth_friend_s));
        pendingBean = null;
    }

    /**
     * A released back key closes the gift panel first, then the face panel. Only when both are
     * hidden does normal back handling run.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mGiftPanelPreView == null) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && mGiftPanelPreView.getVisibility() == View.VISIBLE) {
            mGiftPanelPreView.animateHide();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && mLlPanelContainer.getVisibility() == View.VISIBLE) {
            cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil.hidePanelAndKeyboard(mLlPanelContainer);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds a SENDING image row from a local file and sends it through the same path as text.
     */
    @Override
    public void onSuccess2(File localFile) {
        CustomTalkHistoryBean bean = CustomTalkHistoryBean.createSelfImgMessage(localFile.getPath(),
                Message.SentStatus.SENDING);
        bean.message_extern = RoomApi.toUserJsonString(UserInfo.Build(LoginManager.getInstance().getUser(), bean.duration));
        markSendGift(bean);
        messageManager.append(bean);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        messageSender.updateHistory(targetUserId, bean, false);
    }

    /**
     * Writes a notify row only when msgFailedCode is 0. Code -9 gets a fixed network text;
     * otherwise the given message is used, or a generic text ending with the code when the message
     * is empty.
     */
    void showSendFailTip(String msg, int code) {
        if (msgFailedCode == 0) {
            if (code == -9) {
                addSystemNotifyMessage("\u7f51\u7edc\u53ef\u80fd\u6709\u70b9\u95ee\u9898\uff0c\u8bf7\u518d\u8bd5\u4e00\u4e0b code=-9");
            } else if (!TextUtils.isEmpty(msg)) {
                addSystemNotifyMessage(msg);
            } else {
                addSystemNotifyMessage("\u53d1\u9001\u5931\u8d25\uff0c\u9047\u5230\u672a\u77e5\u9519\u8bef code=" + code);
            }
        }
    }

    /**
     * Success path for a sent row. It updates list stacking and local intimacy, marks the row
     * SENT, then may add the daily chat-access tip.
     */
    @Override
    public void showTalkItem(CustomTalkHistoryBean bean, boolean isResend) {
        // More than 11 rows stacks the list from the bottom: 12 rows set it and 11 clear it, so
        // short chats stay top-aligned.
        if (messageManager.getMessages().size() > 11) {
            if (layoutManager != null && !layoutManager.getStackFromEnd()) {
                layoutManager.setStackFromEnd(true);
            }
        } else {
            layoutManager.setStackFromEnd(false);
        }
        if (isFriendChat) {
            if (friendInfo != null) {
                friendInfo.setIntegral(friendInfo.getIntegral().intValue() + 1);
            }
        }
        needScrollToBottom = true;
        LogUtils.d("RongYun", "\u53d1\u90011v1\u804a\u5929\u6d88\u606f\u6210\u529f");
        // Searches from the end and skips rows already READ, so a late success never downgrades a
        // read receipt.
        for (int index = messageManager.getMessages().size() - 1; index >= 0; index--) {
            if (messageManager.getMessages().get(index).equals(bean)
                    && messageManager.getMessages().get(index).messageSendStatus != Message.SentStatus.READ) {
                Message.SentStatus messageSendStatus = Message.SentStatus.SENT;
                messageManager.getMessages().get(index).messageSendStatus = messageSendStatus;
                messageAdapter.notifyItemChanged(index);
                // Fresh sends scroll to the bottom; resends also persist the SENT state in the IM
                // store.
                if (!isResend) {
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                } else {
                    ChatManager.getInstance().setSentStatus(messageManager.getMessages().get(index).rongCloudMessageId, messageSendStatus);
                }
            }
        }
        // After a send to a contact without mutual follow, a chat-access tip is added at most once
        // per day. The user's accept-message setting picks the text: 1 and 2 choose different
        // ones, and any other value adds nothing.
        if (userImExtInfo != null && userImExtInfo.getUserSubscribeStatus() != null) {
            UserStatus userStatus = userImExtInfo.getUserSubscribeStatus();
            if (userStatus.getToUserStatus() == 1 && userStatus.getUserStatus() == 1) {
                return;
            }
            // the chat access tip is shown at most once a day
            if (DateUtils.isToday(SharedPrefsHelper.getInstance().getLong("CHAT_ACCESS_TIP"))) {
                return;
            }
            User user = LoginManager.getInstance().getUser();
            if (user == null) {
                return;
            }
            int userAcceptMessageState = user.userAcceptMessageState;
            SpannableString spannableString;
            if (userAcceptMessageState == 1) {
                spannableString = new SpannableString(CommonUtils.getString(R.string.chat_tip1));
            } else {
                if (userAcceptMessageState != 2) {
                    return;
                }
                spannableString = new SpannableString(CommonUtils.getString(R.string.chat_tip2));
            }
            CustomTalkHistoryBean tipBean = CustomTalkHistoryBean.createChatAccessMessage(spannableString.toString(), CustomTalkHistoryBean.CHAT_ACCESS_TIPS);
            messageManager.append(tipBean);
            messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
            // Storing the time lets the isToday check suppress the tip until the date changes.
            SharedPrefsHelper.getInstance().putLong("CHAT_ACCESS_TIP", System.currentTimeMillis());
        }
    }

    /**
     * Receives a history page. Rows are prepended, the header card (-99) is added when history
     * runs out, and the first page also fixes stacking, scrolls and clears unread.
     */
    @Override
    public void onSuccess(List<Message> messages) {
        // Ignores replies after the views are gone, or before a profile exists.
        if (mRefreshLayout == null || friendInfo == null) return;
        if (ActivityUtils.isActivityDestroyed(this)) return;
        mRefreshLayout.finishRefresh();
        // An empty page means no more history: refresh is turned off and the header card is added
        // on top.
        if (messages == null || messages.size() == 0) {
            mRefreshLayout.setEnableRefresh(false);
            CustomTalkHistoryBean bean = new CustomTalkHistoryBean();
            bean.messageItemType = -99;
            messageManager.prepend(bean);
            messageAdapter.notifyItemRangeInserted(0, 1);
            return;
        }
        // Sends a read receipt for the first message's time on every later page, and on the first
        // page only when that message is unread.
        if (!isFirstLoad || !messages.get(0).getReceivedStatus().isRead()) {
            ChatManager.getInstance().sendReadReceipt(targetUserId, messages.get(0).getSentTime());
        }
        // Each message is prepended in turn, so the last message of the page ends up at position
        // 0.
        for (Message message : messages) {
            CustomTalkHistoryBean bean = CustomTalkHistoryBean.parseImMessage(message);
            messageManager.prepend(bean);
        }
        if (messages.size() < 50) {
            // no older history left: add the header item on top
            mRefreshLayout.setEnableRefresh(false);
            CustomTalkHistoryBean bean = new CustomTalkHistoryBean();
            bean.messageItemType = -99;
            messageManager.prepend(bean);
            // The page plus the header are inserted together; 30 messages insert 31 rows at 0.
            messageAdapter.notifyItemRangeInserted(0, messages.size() + 1);
        } else {
            messageAdapter.notifyItemRangeInserted(0, messages.size());
        }
        // On the first page, more than 11 messages stack from the end. The list then jumps to the
        // bottom and the unread count is cleared.
        if (isFirstLoad) {
            if (messages.size() > 11) {
                layoutManager.setStackFromEnd(true);
            } else {
                layoutManager.setStackFromEnd(false);
            }
            isFirstLoad = false;
            mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
            markConversationRead();
        }
    }

    @Override
    public void onRecordFinished(String path, int duration) {
        // Recordings that finish after the views are unbound are dropped.
        if (mRecyclerView == null) return;
        sendVoiceMessage(path, duration);
    }

    /**
     * PresentSendView failure handler for the shared giftSender; the red packet count request also
     * calls it directly with control 1. 20020 becomes a system row the first time, and 60003 with
     * control 1 offers recharge. Any other code shows the server text, or the generic message with
     * the code.
     */
    @Override
    public void onSendError(int code, int control, String msg) {
        switch (code) {
            case 20020:
                if (hasShownLimitTip) {
                    ToastHelper.showResShort(R.string.already_add_black_to_you_s);
                    break;
                }
                addSystemMessage(CommonUtils.getString(R.string.already_add_black_to_you_s));
                hasShownLimitTip = true;
                break;
            case 60003:
                if (control == 1) {
                    CommonUtils.showRechargePrompt(this);
                } else {
                    ToastHelper.showResShort(R.string.package_limit);
                }
                break;
            default:
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showShort(msg);
                } else {
                    ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), Integer.valueOf(code)));
                }
                break;
        }
    }

    /**
     * History load failure stops the pull indicator and leaves refresh enabled, so the user can
     * pull again.
     */
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh();
    }

    /**
     * Result from the settings screen (11111). Handle type 1 posts a friend list change and
     * closes; any other result, including no data, clears the list down to the header card.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 11111) {
            if (data == null) {
                needScrollToBottom = true;
                messageManager.clearMessages();
                CustomTalkHistoryBean bean = new CustomTalkHistoryBean();
                bean.messageItemType = -99;
                messageManager.prepend(bean);
                messageAdapter.notifyDataSetChanged();
            } else if (data.getIntExtra("DATA_HANDLE_TYPE", 0) == 1) {
                EventBus.getDefault().post(new FriendListChangedEvent());
                finish();
            } else {
                needScrollToBottom = true;
                messageManager.clearMessages();
                CustomTalkHistoryBean bean = new CustomTalkHistoryBean();
                bean.messageItemType = -99;
                messageManager.prepend(bean);
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Drops saved fragment state under the support library's key before super.onCreate, so no
        // fragments are restored into this activity on recreation.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancels any voice download, stops the intimacy animation and releases the player, so the
        // download callbacks see a null voicePlayer and skip playback.
        OkDownloadHelper.getInstance().cancelCurrent();
        if (mCpView != null) {
            mCpView.stopSvgaAnimation();
        }
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
        // Draft handling: a changed text is saved; a null Editable with a nonempty earlier draft
        // saves "" to clear it; unchanged text writes nothing.
        String editString = "";
        if (mEtInputContent != null) {
            if (mEtInputContent.getText() == null) {
                if (!TextUtils.isEmpty(lastInputText)) {
                    ChatManager.getInstance().saveDraft(targetUserId, "", null);
                }
            } else {
                editString = mEtInputContent.getText().toString();
                if (!lastInputText.equals(editString)) {
                    ChatManager.getInstance().saveDraft(targetUserId, editString, null);
                }
            }
        }
        TalkViewHelper.with(this).release();
        // Stops the 100 ms friend-time loop and any pending read receipt.
        if (uiHandler != null) {
            uiHandler.removeMessages(0);
            uiHandler.removeMessages(222);
            uiHandler.removeCallbacksAndMessages(null);
        }
        // Change notice for the conversation list. Added content wins; otherwise a change is
        // posted when unread state or the draft moved. The unread count event is always posted.
        if (needScrollToBottom) {
            EventBus.getDefault().post(new PrivateChatMessageAddedEvent(targetUserId));
        } else if (hasUnreadUpdate || !lastInputText.equals(editString)) {
            EventBus.getDefault().post(new PrivateChatChangedEvent(targetUserId));
        }
        EventBus.getDefault().post(new UnreadCountChangedEvent());
        super.onDestroy();
    }

    /**
     * A RedPacketBean posted on the bus is written into this chat as a SENT red packet row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedPacketBean redPacketBean) {
        sendRedPacketMessage(redPacketBean);
    }

    /**
     * Reads the target, builds presenters and views, wires every click to accept, then starts
     * loading. The assistant loads history here; other chats load through loadFriendInfo or the
     * extension reply.
     */
    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // Touch-to-hide from the base class is off; onRecyclerTouch closes the keyboard instead.
        setHideKeyboardOnTouch(false);
        targetUserId = getIntent().getStringExtra("DATA_USER_ID");
        isFromPush = getIntent().getBooleanExtra("DATA_IS_PUSH", false);
        // Without a target id there is nothing to show, so the screen closes.
        if (TextUtils.isEmpty(targetUserId)) {
            ToastHelper.showResShort(R.string.data_err);
            finish();
            return;
        }
        // messageManager exists before registerEventBus, so no event handler sees it null.
        messageManager = new CustomTalkHistoryList();
        registerEventBus();
        messageSender = new TalkMessagePresenter(this);
        giftSender = new GiftSendPresenter(this);
        friendPresenter = new RespondFriendRequestPresenter(this);
        relationPresenter = new FriendRelationPresenter(this);
        contractPresenter = new FlagPresenter(this);
        mIvSendMessage.setVisibility(View.GONE);
        mLlChatFace.setVisibility(View.GONE);
        mLlPanelContainer.setVisibility(View.GONE);
        initMessageList();
        initInputListeners();
        voicePlayer = new VoiceRecordController(this, this, mTvSendVoice);
        initFacePager();
        initGiftPanel();
        initPanelListeners();
        // Interval 0 on the send icon lets quick successive sends through; the other buttons use
        // the default throttle.
        ViewClickUtils.setThrottledClickWithInterval(mIvSendMessage, this, 0);
        ViewClickUtils.setThrottledClick(mIvOpenFace, this);
        ViewClickUtils.setThrottledClick(mIvChangeVoiceKeyboard, this);
        ViewClickUtils.setThrottledClick(mToolBarBack, this);
        ViewClickUtils.setThrottledClick(mCpView, this);
        ViewClickUtils.setThrottledClick(mKeyboardCamera, this);
        ViewClickUtils.setThrottledClick(mKeyboardPicture, this);
        ViewClickUtils.setThrottledClick(mKeyboardGift, this);
        ViewClickUtils.setThrottledClick(redPacket, this);
        ViewClickUtils.setThrottledClick(ivFollowClose, this);
        ViewClickUtils.setThrottledClick(tvFollow, this);

        // "-8" is the assistant conversation
        isAssistantChat = "-8".equals(targetUserId);
        // The assistant gets a locally built friendInfo with only the uid and a title, and its
        // history loads here because refreshHeader is not called on this path.
        if (isAssistantChat) {
            mRefreshLayout.setEnableRefresh(true);
            friendInfo = new FriendRelationshipInfo();
            friendInfo.setUid(Integer.parseInt(targetUserId));
            friendInfo.setTags(getString(R.string.chili_helper_s));
            ChatManager.getInstance().loadPrivateHistory(targetUserId, 0, 50, this);
            mLlChatInput.setVisibility(View.GONE);
            mCpView.setVisibility(View.GONE);
            heartbeat.setVisibility(View.GONE);
        } else {
            mLlChatInput.setVisibility(View.VISIBLE);
            loadFriendInfo();
        }
        updateToolbarLayout();
        StatisticsManager.getInstance().trackEvent("chat");
        initViewModel();
        // The current user's agreement list decides which page the heart icon opens.
        guardWallViewModel.agreements().observe(this, list -> onFriendListLoaded(list));
        guardWallViewModel.requestAgreements(LoginManager.getInstance().getUid());
        // The red packet button shows only when the count is exactly 1. A failure reports through
        // onSendError with control 1 and hides the button.
        giftSender.fetchRedPacketCount(new BaseObserver<Integer>() {
            @Override
            public void onFailure(ApiException e) {
                onSendError(e.getCode(), 1, e.getDetail());
                if (!ActivityUtils.isActivityDestroyed(TalkActivity.this)) {
                    redPacket.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(Integer redPacketCount) {
                RedPacketNotifier.instance.clear();
                if (!ActivityUtils.isActivityDestroyed(TalkActivity.this)) {
                    redPacket.setVisibility(redPacketCount.intValue() == 1 ? View.VISIBLE : View.GONE);
                }
            }
        });
        // msgFailedCode stays 0 when no config is cached, so failure notices are written into the
        // list.
        ConfigCache.Companion companion = ConfigCache.Companion;
        if (companion.getLazyInstance().getConfig() != null) {
            msgFailedCode = companion.getLazyInstance().getConfig().getMsgFailed();
        }
        if (!isAssistantChat) {
            contractPresenter.refresh();
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        // Face keys are appended at the end of the text, not at the cursor.
        mEtInputContent.append("" + key);
    }

    /**
     * Fills the order card from the extension's order: skill, tag, start time with count and unit,
     * then the status block. A null order hides the card.
     */
    void bindOrderInfo(Order order) {
        if (order != null) {
            if (order.getSkillInfo() != null) {
                tvSkillName.setText(order.getSkillInfo().getName());
                ImageLoader.loadImageWithFallback(this, ivSkillIcon,
                        UrlResolver.toImageUrl("" + order.getSkillInfo().getIcon()), R.mipmap.ic_pic_default_oval);
            }
            // Service type "1" gets a fixed tag label; any other value clears it.
            if ("1".equals(order.getServiceType())) {
                tvTagName.setText("[\u8bed\u97f3\u8fde\u9ea6]");
            } else {
                tvTagName.setText("");
            }
            String startTime = DateUtils.formatShortDateTime(order.getStartTimeStamp());
            // Bill types "1" and "2" add different unit suffixes after the count, and other values
            // show only the count. A null bill type leaves the time text unchanged.
            if (order.getBillType() != null) {
                String billType = order.getBillType();
                if (billType.equals("1")) {
                    tvTime.setText(startTime + " " + order.getOrderNum() + "\u5355 (\u5355\u4f4d:\u534a\u5c0f\u65f6)");
                } else if (billType.equals("2")) {
                    tvTime.setText(startTime + " " + order.getOrderNum() + "\u5355 (\u5355\u4f4d:\u5c40)");
                } else {
                    tvTime.setText(startTime + " " + order.getOrderNum() + "\u5355");
                }
            }
            clOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailsActivity.Companion.start(TalkActivity.this, order.getOrderNo());
                }
            });
            // Status 40 is in progress: source "0" gets the complete action, other sources the
            // confirm action. 41 is in progress without actions. 42 lets source "0" still complete
            // while others see a waiting label, and any other status hides the card.
            switch (order.getOrderStatus()) {
                case 40:
                    clOrder.setVisibility(View.VISIBLE);
                    tvState.setText("\u8ba2\u5355\u8fdb\u884c\u4e2d");
                    if ("0".equals(order.getOrderSource())) {
                        tvOrderState.setVisibility(View.VISIBLE);
                        tvOrderState.setText("\u786e\u8ba4\u5b8c\u6210");
                        // The click shows the loading dialog; onDeleteFriendDone closes it when
                        // completeOrderLiveData replies.
                        ViewClickUtils.setThrottledClick(tvOrderState, view -> {
                            LoadingDialog.getInstance(TalkActivity.this).show();
                            talkViewModel.completeOrder(order.getOrderNo(), order.getOrderSource());
                        });
                        break;
                    }
                    tvOrderState.setVisibility(View.VISIBLE);
                    tvOrderState.setVisibility(View.VISIBLE);
                    tvOrderState.setText("\u53d1\u8d77\u786e\u8ba4");
                    // The click shows the loading dialog; onBlockDone closes it when
                    // confirmOrderLiveData replies.
                    ViewClickUtils.setThrottledClick(tvOrderState, view -> {
                        LoadingDialog.getInstance(TalkActivity.this).show();
                        talkViewModel.confirmOrder(order.getOrderNo(), order.getOrderSource());
                    });
                    break;
                case 41:
                    clOrder.setVisibility(View.VISIBLE);
                    tvOrderState.setVisibility(View.GONE);
                    tvState.setText("\u8ba2\u5355\u8fdb\u884c\u4e2d");
                    break;
                case 42:
                    clOrder.setVisibility(View.VISIBLE);
                    if ("0".equals(order.getOrderSource())) {
                        tvState.setText("\u8ba2\u5355\u8fdb\u884c\u4e2d");
                        tvOrderState.setVisibility(View.VISIBLE);
                        tvOrderState.setText("\u786e\u8ba4\u5b8c\u6210");
                        ViewClickUtils.setThrottledClick(tvOrderState, view -> {
                            LoadingDialog.getInstance(TalkActivity.this).show();
                            talkViewModel.completeOrder(order.getOrderNo(), order.getOrderSource());
                        });
                        break;
                    }
                    tvState.setText("\u5df2\u53d1\u8d77\u5b8c\u6210\uff0c\u5f85\u4e0b\u5355\u7528\u6237\u786e\u8ba4");
                    tvOrderState.setVisibility(View.GONE);
                    break;
                default:
                    clOrder.setVisibility(View.GONE);
                    break;
            }
        } else {
            clOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the heart icon's click each time it is called: state 2 opens the intimate space
     * page, and any other value the intimate page.
     */
    public void bindHeartbeat(int state, String userId) {
        if (state == 2) {
            ViewClickUtils.setThrottledClick(heartbeat, view -> openIntimateSpace(userId, view));
        } else {
            ViewClickUtils.setThrottledClick(heartbeat, view -> openIntimate(userId, view));
        }
    }

    @Override
    public void showStatus(int status) {
        // Redraws the current intimacy value without animation.
        if (mCpView != null && friendInfo != null) {
            mCpView.showCpNum(friendInfo.getIntegral(), false);
        }
    }

    /**
     * Fills one tag slot of the matching card. Types 1 and 2 list joined tags after a colored
     * prefix that differs per type; 3, 4 and 5 show a fully colored message. Any other type or a
     * null tag leaves the slot unchanged.
     */
    void bindSoulTag(ImageView tagIcon, TextView tagText, ContentTag tag) {
        if (tag != null) {
            int type = tag.getType();
            if (type != 1 && type != 2) {
                if (type == 3 || type == 4 || type == 5) {
                    if (tag.getType() == 3) {
                        tagIcon.setImageResource(R.mipmap.icon_chat_top_tag3);
                    } else {
                        tagIcon.setImageResource(R.mipmap.icon_chat_top_tag2);
                    }
                    if (!TextUtils.isEmpty(tag.getMessage())) {
                        SpannableString spannableString = new SpannableString(tag.getMessage());
                        spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_010c)), 0,
                                tag.getMessage().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tagText.setText(spannableString);
                    }
                }
            } else {
                tagIcon.setImageResource(R.mipmap.icon_chat_top_tag1);
                String prefix;
                if (tag.getType() == 2) {
                    prefix = "TA\u7684\u7075\u9b42\u7b7e\uff1a";
                } else {
                    prefix = "\u5171\u540c\u7075\u9b42\u7b7e\uff1a";
                }
                String tags = "";
                if (tag.getTags() != null) {
                    // Tags are joined with a fixed separator and none after the last, so three
                    // tags give two separators.
                    for (int i = 0; i < tag.getTags().size(); i++) {
                        if (i == tag.getTags().size() - 1) {
                            tags = tags + tag.getTags().get(i);
                        } else {
                            tags = tags + tag.getTags().get(i) + "\u3001";
                        }
                    }
                }
                SpannableString spannableString = new SpannableString(prefix + tags);
                spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_010c)), 0, prefix.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tagText.setText(spannableString);
            }
        }
    }

    @Override
    public void onSearchCount(int code) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), Integer.valueOf(code)));
        // Failure callback that toasts the code and drops pendingBean without touching its row.
        pendingBean = null;
    }

    @Override
    public void setChecked(boolean state) {
        // Only true shows the risk tip; false leaves its visibility as it was.
        if (state) {
            showRiskTips();
        }
    }

    /**
     * Draws the header from friendInfo: ban overlay, title, friend days, last-active subtitle,
     * free gift icon and intimacy value. It then requests the first history page, and closes the
     * screen when the refresh layout or profile is missing.
     */
    public void refreshHeader() {
        if (mRefreshLayout != null && friendInfo != null) {
            // Status 2 or logoff status 1 shows the ban overlay with its own back and menu
            // buttons; logoff also replaces the text.
            if (friendInfo.getUserInfo().getStatus() != 2 && friendInfo.getUserInfo().getLogoffStatus() != 1) {
                mFlUserBanDesc.setVisibility(View.GONE);
            } else {
                mFlUserBanDesc.setVisibility(View.VISIBLE);
                ViewClickUtils.setThrottledClick(mFlUserBanDesc, this);
                ViewClickUtils.setThrottledClick(mIvBanBack, this);
                ViewClickUtils.setThrottledClick(mIvBanRight, this);
                if (friendInfo.getUserInfo().getLogoffStatus() == 1) {
                    mTvUserBanDesc.setText(getString(R.string.user_cancellation_desc_s));
                }
            }
            updateToolbarTitle();
            refreshFriendTime();
            // Last-active is shown only when online status is not hidden and invisibility is 0 or
            // less. The formatted text must also contain a fixed marker; otherwise the subtitle is
            // blank.
            if (!friendInfo.getUserInfo().isOnlineHidden() && friendInfo.getUserInfo().getOnlineInvisible() <= 0) {
                String lastLogin = DateUtils.formatRelativeOnline(friendInfo.getUserInfo().getLastLoginTime());
                if (!TextUtils.isEmpty(lastLogin) && lastLogin.contains("\u521a\u521a")) {
                    mToolBarSubTitle.setText(String.format(CommonUtils.getString(R.string.time_last_active_s), lastLogin));
                } else {
                    mToolBarSubTitle.setText("");
                }
            } else {
                mToolBarSubTitle.setText("");
            }
            if (friendInfo.getUserInfo().getFreeGiftNum() > 0) {
                ivFreeGift.setVisibility(View.VISIBLE);
            } else {
                ivFreeGift.setVisibility(View.GONE);
            }
            // With neither friend-time tip nor subtitle, the subtitle row is removed and the title
            // block centered.
            if (tvTopTime0.getVisibility() == View.GONE && TextUtils.isEmpty(mToolBarSubTitle.getText().toString())) {
                mLlSubTitle.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                lyTopToolbar.setLayoutParams(params);
            }
            int integral = friendInfo.getIntegral();
            // A positive playIntegral asks relationPresenter for the level first; otherwise the
            // current value is drawn directly.
            if (friendInfo.getPlayIntegral() > 0) {
                relationPresenter.setLevel(friendInfo.getUid());
            } else {
                mCpView.showCpNum(integral, false);
            }
            // First history page, with anchor 0 and at most 50 messages; replies arrive in
            // onSuccess.
            ChatManager.getInstance().loadPrivateHistory(targetUserId, 0, 50, this);
            return;
        }
        finish();
    }

    /**
     * Single click handler for every throttled view on the screen. It dispatches by view id, and
     * most paths need friendInfo.
     */
    @Override
    public void accept(View v) throws Exception {
        // Until a profile exists, only the two back buttons respond; everything else shows a
        // loading toast.
        if (friendInfo == null && v.getId() != R.id.toolbar_back && v.getId() != R.id.iv_ban_back) {
            ToastHelper.showShort(getString(R.string.chat_network_loading));
            return;
        }
        int riskLevel = -1;
        switch (v.getId()) {
            case R.id.iv_open_face:
                // The face icon toggles: when selected it closes the panel and reopens the
                // keyboard, otherwise it opens the face panel.
                if (mIvOpenFace.isSelected()) {
                    hideFacePanel();
                    break;
                }
                showFacePanelAndKeyboard();
                StatisticsManager.getInstance().trackEvent("chat_emoj");
                break;
            case R.id.iv_follow_close:
                // Remembering the close keeps the bar hidden on later extension refreshes.
                hasClosedFollowTip = true;
                lyFollow.setVisibility(View.GONE);
                break;
            case R.id.iv_ban_back:
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.iv_change_voice_keyboard:
                // A selected voice icon means voice mode is on, so this click returns to text
                // input.
                if (mIvChangeVoiceKeyboard.isSelected()) {
                    hideFacePanel();
                    break;
                }
                // Non-friends cannot record voice. The friend cache is checked again in case the
                // friendship started after the screen opened.
                if (!isFriendChat && FriendManager2.getInstance().findFriend(Integer.valueOf(targetUserId)) == null) {
                    ToastHelper.showShort(getString(R.string.chat_friends_limit_tip_s));
                    return;
                }
                FriendManager2.getInstance().loadIntimacy(Integer.parseInt(targetUserId), this::checkIntimacyForVoice);
                StatisticsManager.getInstance().trackEvent("chat_voice");
                break;
            case R.id.keyboard_camera: {
                User user = LoginManager.getInstance().getUser();
                if (user != null) {
                    riskLevel = user.riskLevel;
                }
                // Risk level 1 skips the friend gate for camera. The level is copied into an
                // effectively final local so the intimacy lambda can read it.
                if (!isFriendChat && FriendManager2.getInstance().findFriend(Integer.valueOf(targetUserId)) == null && riskLevel != 1) {
                    ToastHelper.showShort(getString(R.string.chat_friends_limit_tip_s));
                    return;
                }
                int cameraRiskLevel = riskLevel;
                FriendManager2.getInstance().loadIntimacy(Integer.parseInt(targetUserId),
                        bean -> checkIntimacyForCamera(cameraRiskLevel, bean));
                StatisticsManager.getInstance().trackEvent("chat_photo");
                break;
            }
            case R.id.keyboard_gift: {
                // Closes panel and keyboard before the gift panel opens for a UserInfo built from
                // the profile.
                cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil.hidePanelAndKeyboard(mLlPanelContainer);
                UserInfo giftInfo = new UserInfo();
                giftInfo.setUid(friendInfo.getUid());
                if (friendInfo.getUserInfo() != null) {
                    giftInfo.setAvatar(friendInfo.getUserInfo().getAvatar());
                    giftInfo.setUserName(friendInfo.getUserInfo().getUserName());
                    giftInfo.setNid(friendInfo.getUserInfo().getNid());
                }
                mGiftPanelPreView.showPanelFor(giftInfo);
                break;
            }
            case R.id.keyboard_picture: {
                if (LoginManager.getInstance().getUser() != null) {
                    riskLevel = LoginManager.getInstance().getUser().riskLevel;
                }
                // Same friend gate and risk level bypass as the camera path, for picking a
                // picture.
                if (!isFriendChat && FriendManager2.getInstance().findFriend(Integer.valueOf(targetUserId)) == null && riskLevel != 1) {
                    ToastHelper.showShort(getString(R.string.chat_friends_limit_tip_s));
                    return;
                }
                int pictureRiskLevel = riskLevel;
                FriendManager2.getInstance().loadIntimacy(Integer.parseInt(targetUserId),
                        bean -> checkIntimacyForPicture(pictureRiskLevel, bean));
                StatisticsManager.getInstance().trackEvent("chat_pic");
                break;
            }
            case R.id.iv_send_message:
                EventTracker.trackEvent(this, "send_message", null, null);
                sendTextMessage(mEtInputContent.getText().toString());
                break;
            case R.id.toolbar_menu_icon:
            case R.id.iv_ban_right: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("DATA_USER_INFO", friendInfo);
                // Opens settings with the profile under request code 11111; onActivityResult
                // handles its reply.
                activityContext.startForResult(TalkSettingActivity.class, bundle, 11111);
                break;
            }
            case R.id.redpacket:
                cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil.hidePanelAndKeyboard(mLlPanelContainer);
                new CreateRedEnvelopes2Dialog(this, targetUserId).show();
                break;
            case R.id.tv_follow:
                // The follow request's reply reaches onFollowDone through followApplyLiveData.
                talkViewModel.followApply(targetUserId);
                EventTracker.trackEvent(this, "focuson_click", "page_from", "im");
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendGiftReferDataBean eventBean) {
        // Records a gift sent elsewhere as a SENT contract gift row, with its price, count,
        // remaining number and goods id.
        sendGiftMessage(eventBean.getPrice(), eventBean.getGiftNum(), eventBean.getDataNum(), eventBean.getGoodsId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendGiftReferDataEventBean eventBean) {
        // Appends a ready-made bean without setting needScrollToBottom.
        messageManager.append(eventBean.getBean());
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /**
     * Handles an incoming message bean. It applies relation notices to the heart state, marks the
     * first new message, schedules the debounced read receipt, then appends and scrolls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomTalkHistoryBean eventBean) {
        // Beans from other conversations are ignored.
        if (!eventBean.sendUserId.equals(targetUserId)) return;

        switch (eventBean.commandId) {
            // A 50007 notice with item type 3 and message type 1 switches the heart to state 2; a
            // 50008 notice with message type 2 switches it back to 1.
            case 50007:
                if (eventBean.messageItemType == 3 && eventBean.messageType == 1) {
                    relationState = 2;
                    bindHeartbeat(relationState, targetUserId);
                }
                break;
            case 50008:
                if (eventBean.messageItemType == 3 && eventBean.messageType == 2) {
                    relationState = 1;
                    bindHeartbeat(relationState, targetUserId);
                }
                break;
            default:
                break;
        }

        // The first incoming bean with messageState 2 is marked as new, once per screen.
        if (!hasNewMessage && eventBean.messageState == 2) {
            eventBean.isNewMessage = true;
            hasNewMessage = true;
        }

        // debounce the read receipt for bursts of incoming messages
        uiHandler.removeMessages(222);
        uiHandler.sendEmptyMessageDelayed(222, 500L);
        // Beans at 0, 200 and 400 ms each reset the timer, so one receipt goes out at about 900 ms
        // with the last bean's sender and time.
        lastSendTime = eventBean.sendTime;
        lastSendUserId = eventBean.sendUserId;
        messageManager.append(eventBean);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PositionBean positionBean) {
        // FriendManager2 posts the uid whose intimacy changed; redraw the header's value for it.
        if (positionBean.position == Integer.parseInt(targetUserId) && mCpView != null && friendInfo != null) {
            mCpView.showCpNum(friendInfo.getIntegral(), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatMessagesReadEvent holder) {
        // Only read receipts for this conversation count.
        if (!holder.text.equals(targetUserId)) return;
        int count = 0;
        // mark everything after the last read message as read
        for (int index = messageManager.getMessages().size() - 1; index >= 0; index--) {
            Message.SentStatus messageSendStatus = messageManager.getMessages().get(index).messageSendStatus;
            Message.SentStatus readStatus = Message.SentStatus.READ;
            if (messageSendStatus == readStatus) break;
            // Statuses READ, SENT, FAILED, SENT from the top: index 3 becomes READ, index 2 is
            // skipped as FAILED, index 1 becomes READ, and index 0 stops the loop. The count is 2,
            // so the list redraws.
            if (messageSendStatus != Message.SentStatus.FAILED) {
                count++;
                messageManager.getMessages().get(index).messageSendStatus = readStatus;
            }
        }
        if (count > 0)
            messageAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the bean and notifies the position carried by the event; hasUnreadUpdate makes
     * onDestroy report the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatMessageDeletedEvent eventBean) {
        hasUnreadUpdate = true;
        messageManager.removeMessage(eventBean.bean);
        messageAdapter.notifyItemRemoved(eventBean.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatMessageInsertedEvent eventBean) {
        // An inserted message is appended at the bottom and the conversation is marked changed.
        needScrollToBottom = true;
        messageManager.append(eventBean.bean);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatMessageRecalledEvent eventBean) {
        needScrollToBottom = true;
        // Marks the recalled message read in the store first. Only on success is the row at the
        // event's position replaced by a system notice.
        ChatManager.getInstance().setReadStatus(eventBean.bean.rongCloudMessageId, true, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                CustomTalkHistoryBean editBean = CustomTalkHistoryBean.createSystemMessage(getString(R.string.self_withdraw_message_s));
                messageManager.replaceMessage(eventBean.position, editBean);
                messageAdapter.notifyItemChanged(eventBean.position);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastHelper.showResShort(R.string.room_operate_error);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatMessageUpdatedEvent eventBean) {
        needScrollToBottom = true;
        // -5 is a sentinel for "not found". The loop does not break, so the last row with the same
        // message id wins.
        int index = -5;
        for (int i = 0; i < messageManager.getMessages().size(); i++) {
            if (messageManager.getMessages().get(i).rongCloudMessageId == eventBean.bean.rongCloudMessageId) {
                index = i;
            }
        }
        if (index == -5) {
            return;
        }
        messageManager.replaceMessage(index, eventBean.bean);
        messageAdapter.notifyItemChanged(index);
    }

    /**
     * A remark change updates the tags and title and sets hasUnreadUpdate, so the conversation
     * list refreshes on close.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultCode eventBean) {
        hasUnreadUpdate = true;
        if (mToolBarTitle != null && friendInfo != null) {
            friendInfo.setTags(eventBean.text);
            updateToolbarTitle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatImageRejectedEvent eventBean) {
        // The newest row with this message id gets ITEM_YELLOW; SelfMessageHolder then shows a
        // placeholder image and disables its click.
        int rongCloudMessageId = eventBean.value;
        for (int index = messageManager.getMessages().size() - 1; index >= 0; index--) {
            if (messageManager.getMessages().get(index).rongCloudMessageId == rongCloudMessageId) {
                messageManager.getMessages().get(index).receiveState = CustomTalkHistoryBean.ITEM_YELLOW;
                messageAdapter.notifyItemChanged(index);
                break;
            }
        }
    }

    /**
     * A friend change that names the target on either side reloads the extension data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeMessage eventBean) {
        if (eventBean != null
                && (String.valueOf(eventBean.getToUserId()).equals(targetUserId)
                || String.valueOf(eventBean.getUserId()).equals(targetUserId))) {
            if (talkViewModel != null) {
                talkViewModel.getIMExt(targetUserId);
            }
        }
    }

    /**
     * Any order status change reloads the extension data, which rebinds the order card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDetailStatusChange eventBean) {
        talkViewModel.getIMExt(targetUserId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_talk;
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    /**
     * Row for messages from the other user (item type 2). It binds the avatar, time header, risk
     * tip and one content block per message type, and holds the click handlers that act on the
     * activity's state.
     */
    public class OtherMessageHolder extends RecyclerView.ViewHolder {
        /** The chat screen this row belongs to, for the callbacks that act on it. */
        final TalkActivity activity = TalkActivity.this;
        @BindView(R.id.CLContractGift)
        ConstraintLayout CLContractGift;
        @BindView(R.id.LLAnswer1)
        LinearLayout LLAnswer1;
        @BindView(R.id.LLAnswer2)
        LinearLayout LLAnswer2;
        @BindView(R.id.LLContractGift)
        LinearLayout LLContractGift;
        @BindView(R.id.LLRedPacket)
        LinearLayout LLRedPacket;
        @BindView(R.id.LLShareRoom)
        LinearLayout LLShareRoom;
        @BindView(R.id.answer)
        TextView answer;
        @BindView(R.id.answerNo)
        TextView answerNo;
        @BindView(R.id.answerYes)
        TextView answerYes;
        @BindView(R.id.card_other)
        CardView cardOther;
        @BindView(R.id.clan_head_pic)
        ImageView clanHeadPic;
        @BindView(R.id.clan_managerName)
        TextView clanManagerName;
        @BindView(R.id.clan_name)
        TextView clanName;
        @BindView(R.id.fl_all_message)
        FrameLayout flAllMessage;
        @BindView(R.id.giftImg)
        RoundImageView giftImg;
        @BindView(R.id.giftImg2)
        RoundImageView giftImg2;
        @BindView(R.id.giftName)
        TextView giftName;
        @BindView(R.id.giftName2)
        TextView giftName2;
        @BindView(R.id.iv_invite_depth_pic)
        RoundImageView ivInviteDepthPic;
        @BindView(R.id.iv_invite_room_lock)
        ImageView ivInviteRoomLock;
        @BindView(R.id.iv_invite_room_pic)
        RoundImageView ivInviteRoomPic;
        @BindView(R.id.iv_message_img)
        ImageView ivMessageImg;
        @BindView(R.id.iv_message_send_state)
        ImageView ivMessageSendState;
        @BindView(R.id.iv_message_voice_state)
        ImageView ivMessageVoiceState;
        @BindView(R.id.iv_new_user_gift_pic)
        RoundImageView ivNewUserGiftPic;
        @BindView(R.id.iv_other_invite)
        ImageView ivOtherInvite;
        @BindView(R.id.iv_other_message_voice_read)
        ImageView ivOtherMessageVoiceRead;
        @BindView(R.id.ivAvatar)
        AvatarView ivPic;
        @BindView(R.id.ll_invite_depth)
        LinearLayout llInviteDepth;
        @BindView(R.id.ll_invite_depth_controller)
        LinearLayout llInviteDepthController;
        @BindView(R.id.ll_new_user_gift)
        LinearLayout llNewUserGift;
        @BindView(R.id.ll_message_voice)
        LinearLayout llOtherMessageVoice;
        @BindView(R.id.ll_message_voice_container)
        LinearLayout llOtherMessageVoiceContainer;
        @BindView(R.id.redPacketIMG)
        ImageView redPacketIMG;
        @BindView(R.id.rl_invite_room)
        RelativeLayout rlInviteRoom;
        @BindView(R.id.sendName)
        TextView sendName;
        @BindView(R.id.svgOtherDoor)
        SVGAImageView svgOtherDoor;
        @BindView(R.id.tv_invite_depth_cancel)
        TextView tvInviteDepthCancel;
        @BindView(R.id.tv_invite_depth_confirm)
        TextView tvInviteDepthConfirm;
        @BindView(R.id.tv_invite_depth_desc)
        TextView tvInviteDepthDesc;
        @BindView(R.id.tv_invite_room_name)
        TextView tvInviteRoomName;
        @BindView(R.id.tv_invite_room_owner)
        TextView tvInviteRoomOwner;
        @BindView(R.id.tv_invite_room_title)
        TextView tvInviteRoomTitle;
        @BindView(R.id.tv_message_text)
        TextView tvMessageText;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.tv_message_voice_time)
        TextView tvMessageVoiceTime;
        @BindView(R.id.tv_new_user_gift_get)
        TextView tvNewUserGiftGet;
        @BindView(R.id.tv_new_user_gift_name)
        TextView tvNewUserGiftName;
        @BindView(R.id.tv_new_user_gift_title)
        TextView tvNewUserGiftTitle;
        @BindView(R.id.tv_safe_tip)
        TextView tvSafeTip;
        @BindView(R.id.view_invite_depth_line)
        View viewInviteDepthLine;

        public OtherMessageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Refused when friendStatus is already 4. Otherwise it shows the loading dialog, sends the
         * acceptance through friendPresenter and remembers the row in pendingBean for the reply
         * callback.
         */
        private void onDepthInviteConfirm(CustomTalkHistoryBean bean, View view) throws Exception {
            if (friendInfo != null && friendInfo.getFriendStatus() == 4) {
                ToastHelper.showResShort(R.string.you_already_select_s);
                return;
            }
            LoadingDialog.getInstance(TalkActivity.this).show();
            friendPresenter.onNameResult(targetUserId);
            pendingBean = bean;
        }

        /**
         * Shows the answered block with the refused label, sets type 4 locally and sends the
         * answer through presenter.kickUser with the sender's name, uid and drawKey.
         */
        private void onContractRefuse(CustomTalkHistoryBean beans, RoomAdminPresenter presenter, View view) throws Exception {
            LLAnswer1.setVisibility(View.GONE);
            LLAnswer2.setVisibility(View.VISIBLE);
            answer.setText("\u5df2\u62d2\u7edd");
            beans.ContractGiftType = 4;
            UserInfo userInfo = new UserInfo();
            userInfo.setUserName(beans.userName);
            userInfo.setUid(Integer.parseInt(beans.sendUserId));
            presenter.kickUser(userInfo, beans.drawKey);
        }

        /**
         * Shows the answered block with the agreed label, sets type 4 locally and sends the answer
         * through presenter.unmuteUser with the sender's name, uid and drawKey.
         */
        private void onContractAgree(CustomTalkHistoryBean beans, RoomAdminPresenter presenter, View view) throws Exception {
            LLAnswer1.setVisibility(View.GONE);
            LLAnswer2.setVisibility(View.VISIBLE);
            answer.setText("\u5df2\u540c\u610f");
            beans.ContractGiftType = 4;
            UserInfo userInfo = new UserInfo();
            userInfo.setUserName(beans.userName);
            userInfo.setUid(Integer.parseInt(beans.sendUserId));
            presenter.unmuteUser(userInfo, beans.drawKey);
        }

        /**
         * A new presenter is made on every bind. Its callbacks capture this bean and this holder's
         * answer label, turn the label into ContractGiftType 2 or 3, and rewrite the stored
         * message so the answer persists.
         */
        private void bindContractGift(CustomTalkHistoryBean bean) {
            RoomAdminPresenter presenter = new RoomAdminPresenter(new RoomView() {
                @Override
                public void onPlayStopped() {
                    if (bean != null && answer != null) {
                        if (answer.getText().toString().equals("\u5df2\u62d2\u7edd")) {
                            bean.ContractGiftType = 2;
                        } else if (answer.getText().toString().equals("\u5df2\u540c\u610f")) {
                            bean.ContractGiftType = 3;
                        }
                        // The stored message is deleted and reinserted with the new type at its
                        // original send time, then unread is cleared, so history reloads show the
                        // answer.
                        ChatManager.getInstance().deleteMessageById(bean.rongCloudMessageId, new ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                ChatManager.getInstance().insertIncomingMessage(targetUserId, bean.toContractGiftMessage(), bean.sendTime, null);
                                ChatManager.getInstance().clearPrivateUnreadStatus(targetUserId, null);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                        // Only this callback also moves the heart to state 2.
                        relationState = 2;
                        bindHeartbeat(2, targetUserId);
                    }
                }

                @Override
                public void onSeatChanged(int code) {
                    onContractError(code, bean);
                }

                @Override
                public void onVolumeChanged(int code) {
                    onContractError(code, bean);
                }

                @Override
                public void onPlayStarted() {
                    if (bean != null && answer != null) {
                        if (answer.getText().toString().equals("\u5df2\u62d2\u7edd")) {
                            bean.ContractGiftType = 2;
                        } else if (answer.getText().toString().equals("\u5df2\u540c\u610f")) {
                            bean.ContractGiftType = 3;
                        }
                        ChatManager.getInstance().deleteMessageById(bean.rongCloudMessageId, new ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                ChatManager.getInstance().insertIncomingMessage(targetUserId, bean.toContractGiftMessage(), bean.sendTime, null);
                                ChatManager.getInstance().clearPrivateUnreadStatus(targetUserId, null);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                    }
                }
            });
            ViewClickUtils.setThrottledClick(answerNo, view -> onContractRefuse(bean, presenter, view));
            ViewClickUtils.setThrottledClick(answerYes, view -> onContractAgree(bean, presenter, view));
            CLContractGift.setVisibility(View.VISIBLE);
            // ContractGiftType 1 is unanswered, 2 refused, 3 agreed, and 4 hides both answer
            // blocks. Other values leave the blocks as they were.
            switch (bean.ContractGiftType) {
                case 1:
                    // an unanswered request expires after one day
                    if (System.currentTimeMillis() - bean.sendTime > 86400000L) {
                        LLAnswer1.setVisibility(View.GONE);
                        LLAnswer2.setVisibility(View.VISIBLE);
                        answer.setText("\u5df2\u62d2\u7edd");
                    } else {
                        LLAnswer1.setVisibility(View.VISIBLE);
                        LLAnswer2.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    LLAnswer1.setVisibility(View.GONE);
                    LLAnswer2.setVisibility(View.VISIBLE);
                    answer.setText("\u5df2\u62d2\u7edd");
                    break;
                case 3:
                    LLAnswer1.setVisibility(View.GONE);
                    LLAnswer2.setVisibility(View.VISIBLE);
                    answer.setText("\u5df2\u540c\u610f");
                    break;
                case 4:
                    LLAnswer1.setVisibility(View.GONE);
                    LLAnswer2.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Acts only while the packet is in state 1. It rewrites the stored message with the new
         * state, then redraws the image once the reinsert has been issued.
         */
        final void updateRedPacketState(int state, CustomTalkHistoryBean bean) {
            if (bean.state == 1) {
                bean.state = state;
                ChatManager.getInstance().deleteMessageById(bean.rongCloudMessageId, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        ChatManager.getInstance().insertIncomingMessage(targetUserId, bean.toRedPacketMessage(), bean.sendTime, null);
                        ChatManager.getInstance().clearPrivateUnreadStatus(targetUserId, null);
                        bindRedPacketState(bean);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }
        }

        /**
         * States 1 to 3 pick the packet image; any other state leaves the previous image.
         */
        private void bindRedPacketState(CustomTalkHistoryBean bean) {
            switch (bean.state) {
                case 1:
                    redPacketIMG.setImageDrawable(getDrawable(R.mipmap.red_packet_01));
                    break;
                case 2:
                    redPacketIMG.setImageDrawable(getDrawable(R.mipmap.red_packet_02));
                    break;
                case 3:
                    redPacketIMG.setImageDrawable(getDrawable(R.mipmap.red_packet_03));
                    break;
            }
        }

        /**
         * 130001 hides both answer blocks with a fixed message; other codes toast the code. Either
         * way the stored message is rewritten with the bean's current type.
         */
        private void onContractError(int code, CustomTalkHistoryBean bean) {
            if (code != 130001) {
                ToastHelper.showShort("\u6570\u636e\u5f02\u5e38: " + code);
            } else {
                LLAnswer1.setVisibility(View.GONE);
                LLAnswer2.setVisibility(View.GONE);
                ToastHelper.showShort("\u8be5\u7c7b\u578b\u5951\u7ea6\u5df2\u5b58\u5728\u7ed1\u5b9a");
            }
            ChatManager.getInstance().deleteMessageById(bean.rongCloudMessageId, new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    ChatManager.getInstance().insertIncomingMessage(targetUserId, bean.toContractGiftMessage(), bean.sendTime, null);
                    ChatManager.getInstance().clearPrivateUnreadStatus(targetUserId, null);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }

        /**
         * Opens the report screen for the target with report type 9.
         */
        private void openReport(View view) throws Exception {
            Bundle bundle = new Bundle();
            bundle.putString("DATA_ID", String.valueOf(targetUserId));
            bundle.putInt("DATA_TYPE", 9);
            activityContext.startActivity(ReportPerActivity.class, bundle);
        }

        private void openUserProfile(View view) throws Exception {
            AppRouter.openPersonalCenter(activityContext, Integer.parseInt(targetUserId), 0, 1);
        }

        /**
         * Asks for confirmation first; the refusal is sent only if friendStatus is not already 4,
         * and pendingBean is then set for the reply.
         */
        private void showDeleteFriendDialog(CustomTalkHistoryBean bean, View view) throws Exception {
            CommonUtils.showConfirmDialog(TalkActivity.this, getString(R.string.refuse_depth_friend_confirm_s), getString(R.string.confirm),
                    new BottomListDialog.ItemListener() {
                        @Override
                        public void onItemSelected(BottomListDialog.ListItem listItem, int position) {
                            if (friendInfo != null && friendInfo.getFriendStatus() == 4) {
                                ToastHelper.showResShort(R.string.you_already_select_s);
                                return;
                            }
                            LoadingDialog.getInstance(TalkActivity.this).show();
                            friendPresenter.onNameError(targetUserId);
                            pendingBean = bean;
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }

        /**
         * Claims the new-user gift by its key through relationPresenter, with the row kept in
         * pendingBean for the reply.
         */
        private void onNewUserGiftClick(CustomTalkHistoryBean bean, View view) throws Exception {
            LoadingDialog.getInstance(TalkActivity.this).show();
            pendingBean = bean;
            relationPresenter.setTitle(bean.newUserGiftKey);
        }

        /**
         * One popup is created lazily and shared by all rows; false marks the message as not the
         * user's own. Returning false leaves the long press unconsumed.
         */
        private boolean onMessageLongClick(CustomTalkHistoryBean bean, View view) {
            if (chatItemMenu == null) {
                chatItemMenu = new ChatItemMenuPopupWindow(TalkActivity.this, targetUserId);
            }
            chatItemMenu.bindMessage(false, bean, getAdapterPosition());
            chatItemMenu.showAboveView(flAllMessage);
            return false;
        }

        private void openRoomFromMessage(CustomTalkHistoryBean bean, View view) throws Exception {
            // The page source is set before entering the room the message points to.
            AppRouter.pageFrom = "chat";
            AppRouter.enterRoom(TalkActivity.this, bean.room.getRoomNo(), bean.room.getRoomType(), "");
        }

        private void previewImage(CustomTalkHistoryBean bean, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrl(TalkActivity.this, ivMessageImg, bean.message);
        }

        /**
         * Shows the sending icon, then downloads the clip to the voice folder. Only a completed
         * download hides the unread dot, plays the clip and marks the row ITEM_USED, in memory and
         * in the store, so the dot stays hidden after rebinding.
         */
        private void playVoice(CustomTalkHistoryBean bean, View view) throws Exception {
            ivMessageSendState.setVisibility(View.VISIBLE);
            ivMessageSendState.setEnabled(false);
            ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_sending);
            OkDownloadHelper.getInstance().download(UrlResolver.toImageUrl(bean.message), StorageDirs.getVoiceDir(), false, new DownloadListener2() {
                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                    // The voicePlayer check stops playback after onDestroy has released the
                    // player.
                    if (ivMessageSendState != null && getTalkActivity().voicePlayer != null) {
                        ivMessageSendState.setVisibility(View.INVISIBLE);
                        if (cause != EndCause.COMPLETED) return;
                        ivOtherMessageVoiceRead.setVisibility(View.INVISIBLE);
                        voicePlayer.playVoice(task.getFile(), ivMessageVoiceState);
                        Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(CustomTalkHistoryBean.ITEM_USED);
                        bean.receiveState = CustomTalkHistoryBean.ITEM_USED;
                        ChatManager.getInstance().setReceivedStatus(bean.rongCloudMessageId, receivedStatus, null);
                    }
                }

                @Override
                public void taskStart(@NonNull DownloadTask task) {
                }
            });
        }

        private void onRedPacketClick(CustomTalkHistoryBean bean, View view) throws Exception {
            // The packet's drawKey selects which packet's status is fetched.
            giftSender.fetchRedPacketStatus(bean.drawKey, new OtherRedPacketStateCallback(this, bean));
        }

        private void openClan(CustomTalkHistoryBean bean, View view) throws Exception {
            AppRouter.openWebView(TalkActivity.this,
                    UrlResolver.resolveHost("h5_clan") + "?clanId=" + bean.noticeRoomShareMessage.getClanId(), "",
                    true, true);
        }

        private void openInvitedRoom(CustomTalkHistoryBean bean, View view) throws Exception {
            AppRouter.pageFrom = "chat";
            AppRouter.enterRoom(TalkActivity.this, bean.room.getRoomNo(), bean.room.getRoomType(), "");
        }

        @SuppressLint("SetTextI18n")
        public void bind(CustomTalkHistoryBean bean) {
            // The report word is appended to the risk tip, and its last two characters are colored
            // and underlined as the link to the report screen.
            if (!TextUtils.isEmpty(bean.riskTip)) {
                tvSafeTip.setVisibility(View.VISIBLE);
                String tips = bean.riskTip + CommonUtils.getString(R.string.report);
                SpannableString spannableString = new SpannableString(tips);
                spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_0177)), tips.length() - 2,
                        tips.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(), tips.length() - 2, tips.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvSafeTip.setText(spannableString);
                ViewClickUtils.setThrottledClick(tvSafeTip, this::openReport);
            } else {
                tvSafeTip.setVisibility(View.GONE);
            }
            if (bean.isShowTime) {
                tvMessageTime.setVisibility(View.VISIBLE);
                tvMessageTime.setText(DateUtils.formatRelativeDayWithToday(bean.sendTime));
            } else {
                tvMessageTime.setVisibility(View.GONE);
            }
            // The assistant shows a fixed avatar with no click; other chats show the friend's
            // avatar and headgear and open their profile.
            if (targetUserId.equals("-8")) {
                ivPic.setPic(R.mipmap.ic_nannan_helper);
                ivPic.setOnClickListener(null);
            } else {
                if (friendInfo != null) {
                    ivPic.setAvatarAndHeadgear(friendInfo.getUserInfo().getAvatar(), friendInfo.getUserInfo().getStatus(),
                            friendInfo.getUserInfo().getHeadGearId(), 0);
                }
                ViewClickUtils.setThrottledClick(ivPic, this::openUserProfile);
            }
            LLContractGift.setVisibility(View.GONE);
            CLContractGift.setVisibility(View.GONE);
            // Every branch sets the visibility of each content block, because holders are reused
            // across message types.
            switch (bean.messageType) {
                case CustomTalkHistoryBean.MESSAGE_TYPE_TEXT:
                    tvMessageText.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(bean.message)) {
                        tvMessageText.setText("");
                    } else if (bean.message.contains("<font")) {
                        tvMessageText.setText(Html.fromHtml(bean.message));
                    } else {
                        tvMessageText.setText(bean.message);
                    }
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    tvMessageText.setOnClickListener(null);
                    tvMessageText.setOnLongClickListener(view -> onMessageLongClick(bean, view));
                    break;
                case CustomTalkHistoryBean.MESSAGE_TYPE_IMG:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.VISIBLE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    ImageLoader.loadImageWithPlaceholder(TalkActivity.this, ivMessageImg, UrlResolver.toImageUrl(bean.message), R.mipmap.ic_send_pic_default);
                    ViewClickUtils.setThrottledClick(ivMessageImg, view -> previewImage(bean, view));
                    break;
                case CustomTalkHistoryBean.MESSAGE_TYPE_VOICE: {
                    tvMessageText.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.VISIBLE);
                    tvMessageVoiceTime.setText(bean.duration + "\u201d");
                    // bubble width grows with the voice duration
                    int mWidth = (int) (DisplayUtils.dpToPx(130.0F) / 60.0F * bean.duration);
                    ViewGroup.LayoutParams layoutParams = llOtherMessageVoiceContainer.getLayoutParams();
                    // The bubble width is dpToPx(70) plus the scaled duration; if dpToPx(130) is
                    // 390, a duration of 10 adds 65 px.
                    layoutParams.width = DisplayUtils.dpToPx(70.0F) + mWidth;
                    llOtherMessageVoiceContainer.setLayoutParams(layoutParams);
                    // The unread dot shows until playVoice marks the row ITEM_USED.
                    if (bean.receiveState == CustomTalkHistoryBean.ITEM_USED) {
                        ivOtherMessageVoiceRead.setVisibility(View.INVISIBLE);
                    } else {
                        ivOtherMessageVoiceRead.setVisibility(View.VISIBLE);
                    }
                    ViewClickUtils.setThrottledClick(llOtherMessageVoiceContainer, view -> playVoice(bean, view));
                    ivMessageImg.setVisibility(View.GONE);
                    break;
                }
                case CustomTalkHistoryBean.MESSAGE_TYPE_GIFT: {
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.VISIBLE);
                    tvNewUserGiftGet.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    tvNewUserGiftTitle.setText(String.format(getString(R.string.gift_s_s), getString(R.string.you_s)));
                    // An unknown gift id shows the default image and a blank name.
                    PresentInfo present = PresentManager.getInstance().getPresent(bean.giftId);
                    if (present == null) {
                        ImageLoader.loadResourceImage(TalkActivity.this, ivNewUserGiftPic, R.mipmap.ic_main_default);
                        tvNewUserGiftName.setText("");
                        break;
                    }
                    ImageLoader.loadConvertedImage(TalkActivity.this, ivNewUserGiftPic, UrlResolver.toImageUrl(present.getGiftIcon()));
                    tvNewUserGiftName.setText(present.getGiftName() + "\nx" + bean.giftNum);
                    break;
                }
                case CustomTalkHistoryBean.MESSAGE_TYPE_INVITE_ROOM:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.VISIBLE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // With no room data the whole block is hidden and bind returns before the
                    // click is wired.
                    if (bean.room == null) {
                        rlInviteRoom.setVisibility(View.GONE);
                        return;
                    }
                    // Any running door animation is stopped first, since the holder may have been
                    // showing another room.
                    svgOtherDoor.stopAnimation(true);
                    // Door id 0 or an unknown door hides the card. A door without animation shows
                    // its image, loaded as GIF when the resource ends in .gif; otherwise the SVGA
                    // animation plays.
                    if (bean.room.getDoorId() == 0) {
                        cardOther.setVisibility(View.GONE);
                    } else {
                        GoodsItemBean doorItem = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(bean.room.getDoorId()));
                        if (doorItem == null) {
                            cardOther.setVisibility(View.GONE);
                        } else {
                            cardOther.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(doorItem.animation)) {
                                ivOtherInvite.setVisibility(View.VISIBLE);
                                svgOtherDoor.setVisibility(View.GONE);
                                if (doorItem.resource.endsWith(".gif")) {
                                    ImageLoader.loadGifCenterCrop(TalkActivity.this, ivOtherInvite, UrlResolver.toImageUrl(doorItem.resource));
                                } else {
                                    ImageLoader.loadImageWithFallback(TalkActivity.this, ivOtherInvite, UrlResolver.toImageUrl(doorItem.resource), R.mipmap.ic_door_default);
                                }
                            } else {
                                ivOtherInvite.setVisibility(View.GONE);
                                svgOtherDoor.setVisibility(View.VISIBLE);
                                SvgaUtils.loadGoodsAnimation(svgOtherDoor, String.valueOf(bean.room.getDoorId()));
                            }
                        }
                    }
                    ImageLoader.loadConvertedImage(TalkActivity.this, ivInviteRoomPic, UrlResolver.toImageUrl(bean.room.getRoomImg()));
                    ivInviteRoomLock.setVisibility(bean.room.getPwStatus() == 1 ? View.VISIBLE : View.GONE);
                    tvInviteRoomName.setText(bean.room.getRoomTitle());
                    if (bean.room.getOwner() == null) {
                        tvInviteRoomOwner.setText(R.string.who_room_str);
                    } else {
                        tvInviteRoomOwner.setText(String.format(getString(R.string.who_room_s_str), bean.room.getOwner().getUserName()));
                    }
                    ViewClickUtils.setThrottledClick(rlInviteRoom, view -> openInvitedRoom(bean, view));
                    break;
                case CustomTalkHistoryBean.MESSAGE_TYPE_INVITE_DEPTH_FRIEND:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.VISIBLE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // Accept and refuse show only while the row is unused and friendStatus is not
                    // 4.
                    if (bean.receiveState != CustomTalkHistoryBean.ITEM_USED && (friendInfo == null || friendInfo.getFriendStatus() != 4)) {
                        llInviteDepthController.setVisibility(View.VISIBLE);
                        viewInviteDepthLine.setVisibility(View.VISIBLE);
                        ViewClickUtils.setThrottledClick(tvInviteDepthConfirm, view -> onDepthInviteConfirm(bean, view));
                        ViewClickUtils.setThrottledClick(tvInviteDepthCancel, view -> showDeleteFriendDialog(bean, view));
                        break;
                    }
                    llInviteDepthController.setVisibility(View.GONE);
                    viewInviteDepthLine.setVisibility(View.GONE);
                    break;
                case CustomTalkHistoryBean.MESSAGE_TYPE_SYSTEM_NEW_USER_GIFT:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.VISIBLE);
                    tvNewUserGiftGet.setVisibility(View.VISIBLE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // The title depends on the friend's sex: 1 picks one label, any other value
                    // the other.
                    ImageLoader.loadConvertedImage(TalkActivity.this, ivNewUserGiftPic, UrlResolver.toImageUrl(bean.presentInfo.getGiftIcon()));
                    if (friendInfo != null && friendInfo.getUserInfo() != null) {
                        String gender;
                        if (friendInfo.getUserInfo().getSex() == 1) {
                            gender = getString(R.string.screening_male);
                        } else {
                            gender = getString(R.string.screening_female);
                        }
                        tvNewUserGiftTitle.setText(String.format(getString(R.string.new_user_gift_tip_s), gender));
                    }
                    tvNewUserGiftName.setText(bean.presentInfo.getGiftName() + "\nx" + bean.giftNum);
                    // A claimed gift shows a disabled button; otherwise the button claims it
                    // through onNewUserGiftClick.
                    if (bean.receiveState == CustomTalkHistoryBean.ITEM_USED) {
                        tvNewUserGiftGet.setEnabled(false);
                        tvNewUserGiftGet.setText(CommonUtils.getString(R.string.already_get_s));
                        break;
                    }
                    tvNewUserGiftGet.setEnabled(true);
                    tvNewUserGiftGet.setText(CommonUtils.getString(R.string.get_and_thanks_s));
                    ViewClickUtils.setThrottledClick(tvNewUserGiftGet, view -> onNewUserGiftClick(bean, view));
                    break;
                case CustomTalkHistoryBean.MESSAGE_TYPE_CALL_FANS:
                    tvMessageText.setVisibility(View.VISIBLE);
                    tvMessageText.setText(bean.userName);
                    if (!TextUtils.isEmpty(bean.userName)) {
                        String text = "1".equals(bean.type)
                                ? String.format(CommonUtils.getString(R.string.call_fans_chat), bean.userName)
                                : String.format(CommonUtils.getString(R.string.call_fans_chat1), bean.userName);
                        SpannableString spannableString = new SpannableString(text);
                        // The name is colored from index 5, so both format strings must put the
                        // name at that offset.
                        spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_0177)), 5,
                                bean.userName.length() + 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        tvMessageText.setText(spannableString);
                    }
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    ViewClickUtils.setThrottledClick(tvMessageText, view -> openRoomFromMessage(bean, view));
                    break;
                case CustomTalkHistoryBean.MESSAGE_TYPE_GIFT_CONTRACT: {
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    tvNewUserGiftGet.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.VISIBLE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(bean.giftId);
                    if (agreementInfo == null) {
                        ImageLoader.loadResourceImage(TalkActivity.this, giftImg, R.mipmap.ic_main_default);
                        ImageLoader.loadResourceImage(TalkActivity.this, giftImg2, R.mipmap.ic_main_default);
                    } else {
                        ImageLoader.loadConvertedImage(TalkActivity.this, giftImg, UrlResolver.toImageUrl(agreementInfo.getIcon()));
                        ImageLoader.loadConvertedImage(TalkActivity.this, giftImg2, UrlResolver.toImageUrl(agreementInfo.getIcon()));
                        giftName.setText(agreementInfo.getName() + " x" + bean.giftNum);
                        giftName2.setText("\u7533\u8bf7\u5411\u60a8\u7f14\u7ed3" + agreementInfo.getName() + "\u5951\u7ea6");
                    }
                    sendName.setText(friendInfo.getUserInfo().getUserName());
                    bindContractGift(bean);
                    break;
                }
                case CustomTalkHistoryBean.MESSAGE_TYPE_SHARE_ROOM:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    tvNewUserGiftGet.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.VISIBLE);
                    clanName.setText(bean.noticeRoomShareMessage.getClanName());
                    clanManagerName.setText(bean.noticeRoomShareMessage.getClanManagerName());
                    ImageLoader.loadConvertedImage(TalkActivity.this, clanHeadPic, UrlResolver.toImageUrl(bean.noticeRoomShareMessage.getClanHeadPic()));
                    ViewClickUtils.setThrottledClick(LLShareRoom, view -> openClan(bean, view));
                    break;
                // Message type 13 is the red packet row on this side; tapping it fetches the
                // packet status.
                case 13:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    tvNewUserGiftGet.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.VISIBLE);
                    LLShareRoom.setVisibility(View.GONE);
                    bindRedPacketState(bean);
                    ViewClickUtils.setThrottledClick(LLRedPacket, view -> onRedPacketClick(bean, view));
                    break;
                default:
                    break;
            }
        }

        final TalkActivity getTalkActivity() {
            return TalkActivity.this;
        }
    }

    /**
     * Row for the user's own messages (item type 1). It binds the free gift tip, send state icon
     * or read label, and one content block per message type; failed rows get a resend button.
     */
    public class SelfMessageHolder extends RecyclerView.ViewHolder {
        /** The chat screen this row belongs to, for the callbacks that act on it. */
        final TalkActivity activity = TalkActivity.this;
        @BindView(R.id.LLContractGift)
        LinearLayout LLContractGift;
        @BindView(R.id.LLRedPacket)
        LinearLayout LLRedPacket;
        @BindView(R.id.LLShareRoom)
        LinearLayout LLShareRoom;
        @BindView(R.id.cardSelf)
        CardView cardSelf;
        @BindView(R.id.clan_head_pic)
        ImageView clanHeadPic;
        @BindView(R.id.clan_managerName)
        TextView clanManagerName;
        @BindView(R.id.clan_name)
        TextView clanName;
        @BindView(R.id.fl_all_message)
        FrameLayout flAllMessage;
        @BindView(R.id.giftImg)
        RoundImageView giftImg;
        @BindView(R.id.giftName)
        TextView giftName;
        @BindView(R.id.iv_invite_depth_pic)
        RoundImageView ivInviteDepthPic;
        @BindView(R.id.iv_invite_room_lock)
        ImageView ivInviteRoomLock;
        @BindView(R.id.iv_invite_room_pic)
        RoundImageView ivInviteRoomPic;
        @BindView(R.id.iv_message_img)
        ImageView ivMessageImg;
        @BindView(R.id.iv_message_send_state)
        ImageView ivMessageSendState;
        @BindView(R.id.iv_message_voice_state)
        ImageView ivMessageVoiceState;
        @BindView(R.id.iv_new_user_gift_pic)
        RoundImageView ivNewUserGiftPic;
        @BindView(R.id.ivAvatar)
        AvatarView ivPic;
        @BindView(R.id.ivSelfInvite)
        ImageView ivSelfInvite;
        @BindView(R.id.ll_invite_depth)
        LinearLayout llInviteDepth;
        @BindView(R.id.ll_message_voice)
        LinearLayout llMessageVoice;
        @BindView(R.id.ll_new_user_gift)
        LinearLayout llNewUserGift;
        @BindView(R.id.redPacketIMG)
        ImageView redPacketIMG;
        @BindView(R.id.rl_invite_room)
        RelativeLayout rlInviteRoom;
        @BindView(R.id.svgSelfDoor)
        SVGAImageView svgSelfDoor;
        @BindView(R.id.tv_invite_depth_desc)
        TextView tvInviteDepthDesc;
        @BindView(R.id.tv_invite_room_name)
        TextView tvInviteRoomName;
        @BindView(R.id.tv_invite_room_owner)
        TextView tvInviteRoomOwner;
        @BindView(R.id.tv_invite_room_title)
        TextView tvInviteRoomTitle;
        @BindView(R.id.tv_message_read_state)
        TextView tvMessageReadState;
        @BindView(R.id.tv_message_text)
        TextView tvMessageText;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.tv_message_voice_time)
        TextView tvMessageVoiceTime;
        @BindView(R.id.tv_new_user_gift_name)
        TextView tvNewUserGiftName;
        @BindView(R.id.tv_new_user_gift_title)
        TextView tvNewUserGiftTitle;
        @BindView(R.id.tv_tip)
        TextView tvTip;

        public SelfMessageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Opens the gift panel for the target; nothing happens until a profile exists.
         */
        private void openGiftPanel(View view) throws Exception {
            if (friendInfo != null) {
                cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil.hidePanelAndKeyboard(mLlPanelContainer);
                UserInfo info = new UserInfo();
                info.setUid(friendInfo.getUid());
                if (friendInfo.getUserInfo() != null) {
                    info.setAvatar(friendInfo.getUserInfo().getAvatar());
                    info.setUserName(friendInfo.getUserInfo().getUserName());
                    info.setNid(friendInfo.getUserInfo().getNid());
                }
                mGiftPanelPreView.showPanel(info, true);
            }
        }

        private boolean onMessageLongClick(CustomTalkHistoryBean bean, View view) {
            if (chatItemMenu == null) {
                chatItemMenu = new ChatItemMenuPopupWindow(TalkActivity.this, targetUserId);
            }
            chatItemMenu.bindMessage(true, bean, getAdapterPosition());
            chatItemMenu.showAboveView(flAllMessage);
            return false;
        }

        private void onResendClick(CustomTalkHistoryBean bean, View view) throws Exception {
            List<CustomTalkHistoryBean> currentList = messageManager.getMessages();
            // avoid stacking the same tip when the last item already is one
            boolean canAddNotAddedTip = currentList == null || currentList.get(currentList.size() - 1).messageItemType != 4;
            // 20048 while the user does not follow the target adds the follow-warning tip instead
            // of resending.
            if (bean.messageSendStatusCode == 20048 && userImExtInfo != null
                    && userImExtInfo.getUserSubscribeStatus() != null
                    && userImExtInfo.getUserSubscribeStatus().getUserStatus() != 1) {
                if (canAddNotAddedTip) {
                    CustomTalkHistoryBean tipBean = CustomTalkHistoryBean.createChatAccessMessage(CommonUtils.getString(R.string.chat_tip3), CustomTalkHistoryBean.CHAT_ACCESS_WARN2);
                    messageManager.append(tipBean);
                    messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                }
            } else if (bean.messageSendStatusCode == 20047 && canAddNotAddedTip) {
                CustomTalkHistoryBean tipBean = CustomTalkHistoryBean.createChatAccessMessage(CommonUtils.getString(R.string.chat_tip4), CustomTalkHistoryBean.CHAT_ACCESS_WARN1);
                messageManager.append(tipBean);
                messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
            } else {
                // Any other failure resends: the row shows the spinning sending icon and goes back
                // to messageSender with the resend flag set.
                bean.messageSendStatus = Message.SentStatus.SENDING;
                ivMessageSendState.setVisibility(View.VISIBLE);
                ivMessageSendState.setEnabled(false);
                ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_sending);
                Animation rotateAnimation = AnimationUtils.loadAnimation(TalkActivity.this, R.anim.num_anim_rotate_0066);
                ivMessageSendState.startAnimation(rotateAnimation);
                messageSender.updateHistory(targetUserId, bean, true);
            }
        }

        private void previewImage(CustomTalkHistoryBean bean, View view) throws Exception {
            BigImagePreviewActivity.startWithImageUrl(TalkActivity.this, ivMessageImg, bean.message);
        }

        private void playVoice(CustomTalkHistoryBean bean, View view) throws Exception {
            // local recordings play directly, remote ones are downloaded first
            if (bean.isFile || (bean.message != null && bean.message.contains("data/" + getPackageName()))) {
                voicePlayer.playVoice(new File(bean.message), ivMessageVoiceState);
            } else {
                OkDownloadHelper.getInstance().download(UrlResolver.toImageUrl(bean.message), StorageDirs.getVoiceDir(), false, new DownloadListener2() {
                    @Override
                    public void taskStart(@NonNull DownloadTask task) {
                    }

                    @Override
                    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                        // Plays only after a completed download, and only while the player still
                        // exists.
                        if (cause == EndCause.COMPLETED && ivMessageVoiceState != null && getTalkActivity().voicePlayer != null) {
                            voicePlayer.playVoice(task.getFile(), ivMessageVoiceState);
                        }
                    }
                });
            }
        }

        private void onRedPacketClick(CustomTalkHistoryBean bean, View view) throws Exception {
            giftSender.fetchRedPacketStatus(bean.drawKey, new SelfRedPacketStateCallback(this, bean));
        }

        private void openClan(CustomTalkHistoryBean bean, View view) throws Exception {
            AppRouter.openWebView(TalkActivity.this,
                    UrlResolver.resolveHost("h5_clan") + "?clanId=" + bean.noticeRoomShareMessage.getClanId(), "",
                    true, true);
        }

        private void openInvitedRoom(CustomTalkHistoryBean bean, View view) throws Exception {
            AppRouter.pageFrom = "chat";
            AppRouter.enterRoom(TalkActivity.this, bean.room.getRoomNo(), bean.room.getRoomType(), "");
        }

        /** Redraws the red packet row after its stored message was rewritten with a new state. */
        final void refreshRedPacketMessage(CustomTalkHistoryBean bean) {
            if (!ActivityUtils.isActivityDestroyed(TalkActivity.this)) {
                bindRedPacketState(bean);
            }
        }

        final void bindRedPacketState(CustomTalkHistoryBean bean) {
            switch (bean.state) {
                case 1:
                    redPacketIMG.setImageDrawable(getDrawable(R.mipmap.red_packet_01));
                    break;
                case 2:
                    redPacketIMG.setImageDrawable(getDrawable(R.mipmap.red_packet_02));
                    break;
                case 3:
                    redPacketIMG.setImageDrawable(getDrawable(R.mipmap.red_packet_03));
                    break;
            }
        }

        public void bind(CustomTalkHistoryBean bean) {
            // The tip's characters 14 to 15 are colored and underlined as the link that opens the
            // gift panel.
            if (bean.isShowSendGift) {
                tvTip.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString("\u80cc\u5305\u4e2d\u6709\u672a\u4f7f\u7528\u7684\u514d\u8d39\u793c\u7269\uff0c\u53bb\u8d60\u9001");
                spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.num_text_0177)), 14, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(), 14, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvTip.setText(spannableString);
                ViewClickUtils.setThrottledClick(tvTip, this::openGiftPanel);
            } else {
                tvTip.setVisibility(View.GONE);
            }
            flAllMessage.setOnLongClickListener(view -> onMessageLongClick(bean, view));
            if (bean.isShowTime) {
                tvMessageTime.setVisibility(View.VISIBLE);
                tvMessageTime.setText(DateUtils.formatRelativeDayWithToday(bean.sendTime));
            } else {
                tvMessageTime.setVisibility(View.GONE);
            }
            User user = LoginManager.getInstance().getUser();
            if (user != null) {
                ivPic.setAvatarAndHeadgear(user.getAvatar(), user.userState, user.hatId, 0);
            }
            // SENDING shows a spinning icon, FAILED a clickable resend icon, READ the read label;
            // any other status shows the sent label.
            if (bean.messageSendStatus == Message.SentStatus.SENDING) {
                tvMessageReadState.setVisibility(View.INVISIBLE);
                ivMessageSendState.setVisibility(View.VISIBLE);
                ivMessageSendState.setEnabled(false);
                ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_sending);
                Animation rotateAnimation = AnimationUtils.loadAnimation(TalkActivity.this, R.anim.num_anim_rotate_0066);
                ivMessageSendState.startAnimation(rotateAnimation);
            } else if (bean.messageSendStatus == Message.SentStatus.FAILED) {
                tvMessageReadState.setVisibility(View.INVISIBLE);
                ivMessageSendState.clearAnimation();
                ivMessageSendState.setVisibility(View.VISIBLE);
                ivMessageSendState.setEnabled(true);
                ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_re_send);
                ViewClickUtils.setThrottledClick(ivMessageSendState, view -> onResendClick(bean, view));
            } else if (bean.messageSendStatus == Message.SentStatus.READ) {
                tvMessageReadState.setVisibility(View.VISIBLE);
                tvMessageReadState.setText(getString(R.string.already_read_s));
                tvMessageReadState.setTextColor(CommonUtils.getColor(R.color.num_text_00ba));
                ivMessageSendState.clearAnimation();
                ivMessageSendState.setVisibility(View.INVISIBLE);
            } else {
                tvMessageReadState.setVisibility(View.VISIBLE);
                tvMessageReadState.setText(getString(R.string.already_send_s));
                tvMessageReadState.setTextColor(CommonUtils.getColor(R.color.num_text_00fa));
                ivMessageSendState.clearAnimation();
                ivMessageSendState.setVisibility(View.INVISIBLE);
            }
            switch (bean.messageType) {
                case CustomTalkHistoryBean.MESSAGE_TYPE_TEXT:
                    tvMessageText.setVisibility(View.VISIBLE);
                    tvMessageText.setText(bean.message);
                    llNewUserGift.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    flAllMessage.setOnClickListener(null);
                    flAllMessage.setEnabled(true);
                    break;
                case CustomTalkHistoryBean.MESSAGE_TYPE_IMG:
                    tvMessageText.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.VISIBLE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // A rejected image shows the rule placeholder and its container is disabled,
                    // so it cannot be previewed.
                    if (bean.receiveState == CustomTalkHistoryBean.ITEM_YELLOW) {
                        ivMessageImg.setImageResource(R.mipmap.ic_pic_rule_default);
                        flAllMessage.setEnabled(false);
                    } else {
                        ImageLoader.loadImageWithPlaceholder(TalkActivity.this, ivMessageImg, UrlResolver.toImageUrl(bean.message), R.mipmap.ic_send_pic_default);
                        flAllMessage.setEnabled(true);
                        ViewClickUtils.setThrottledClick(flAllMessage, view -> previewImage(bean, view));
                    }
                    break;
                case CustomTalkHistoryBean.MESSAGE_TYPE_VOICE: {
                    tvMessageText.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.VISIBLE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    tvMessageVoiceTime.setText(bean.duration + "\u201d");
                    // bubble width grows with the voice duration
                    int mWidth = (int) (DisplayUtils.dpToPx(130.0F) / 60.0F * bean.duration);
                    ViewGroup.LayoutParams layoutParams = llMessageVoice.getLayoutParams();
                    layoutParams.width = DisplayUtils.dpToPx(70.0F) + mWidth;
                    llMessageVoice.setLayoutParams(layoutParams);
                    // The whole bubble plays the clip.
                    ViewClickUtils.setThrottledClick(flAllMessage, view -> playVoice(bean, view));
                    break;
                }
                case CustomTalkHistoryBean.MESSAGE_TYPE_GIFT: {
                    tvMessageText.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.VISIBLE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // The title names the friend when a profile exists, otherwise blank.
                    if (friendInfo != null) {
                        tvNewUserGiftTitle.setText(String.format(getString(R.string.gift_s_s), friendInfo.getUserInfo().getUserName()));
                    } else {
                        tvNewUserGiftTitle.setText(String.format(getString(R.string.gift_s_s), ""));
                    }
                    PresentInfo present = PresentManager.getInstance().getPresent(bean.giftId);
                    if (present == null) {
                        ImageLoader.loadResourceImage(TalkActivity.this, ivNewUserGiftPic, R.mipmap.ic_main_default);
                        tvNewUserGiftName.setText("");
                    } else {
                        ImageLoader.loadConvertedImage(TalkActivity.this, ivNewUserGiftPic, UrlResolver.toImageUrl(present.getGiftIcon()));
                        tvNewUserGiftName.setText(present.getGiftName() + "\nx" + bean.giftNum);
                    }
                    break;
                }
                case CustomTalkHistoryBean.MESSAGE_TYPE_INVITE_ROOM:
                    tvMessageText.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.VISIBLE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // With no room data the block is hidden and bind returns early.
                    if (bean.room == null) {
                        rlInviteRoom.setVisibility(View.GONE);
                        return;
                    }
                    svgSelfDoor.stopAnimation(true);
                    if (bean.room.getDoorId() == 0) {
                        cardSelf.setVisibility(View.GONE);
                    } else {
                        GoodsItemBean doorItem = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(bean.room.getDoorId()));
                        if (doorItem == null) {
                            cardSelf.setVisibility(View.GONE);
                        } else {
                            cardSelf.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(doorItem.animation)) {
                                ivSelfInvite.setVisibility(View.VISIBLE);
                                svgSelfDoor.setVisibility(View.GONE);
                                if (doorItem.resource.endsWith(".gif")) {
                                    ImageLoader.loadGifCenterCrop(TalkActivity.this, ivSelfInvite, UrlResolver.toImageUrl(doorItem.resource));
                                } else {
                                    ImageLoader.loadImageWithFallback(TalkActivity.this, ivSelfInvite, UrlResolver.toImageUrl(doorItem.resource), R.mipmap.ic_door_default);
                                }
                            } else {
                                ivSelfInvite.setVisibility(View.GONE);
                                svgSelfDoor.setVisibility(View.VISIBLE);
                                SvgaUtils.loadGoodsAnimation(svgSelfDoor, String.valueOf(bean.room.getDoorId()));
                            }
                        }
                    }
                    ImageLoader.loadConvertedImage(TalkActivity.this, ivInviteRoomPic, UrlResolver.toImageUrl(bean.room.getRoomImg()));
                    ivInviteRoomLock.setVisibility(bean.room.getPwStatus() == 1 ? View.VISIBLE : View.GONE);
                    tvInviteRoomName.setText(bean.room.getRoomTitle());
                    if (bean.room.getOwner() == null) {
                        tvInviteRoomOwner.setText(R.string.who_room_str);
                    } else {
                        tvInviteRoomOwner.setText(String.format(getString(R.string.who_room_s_str), bean.room.getOwner().getUserName()));
                    }
                    ViewClickUtils.setThrottledClick(flAllMessage, view -> openInvitedRoom(bean, view));
                    break;
                case CustomTalkHistoryBean.MESSAGE_TYPE_INVITE_DEPTH_FRIEND:
                    tvMessageText.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.VISIBLE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    break;
                case CustomTalkHistoryBean.MESSAGE_TYPE_GIFT_CONTRACT: {
                    tvMessageText.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.VISIBLE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // An unknown contract shows only the default image and keeps the previous name
                    // text.
                    AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(bean.giftId);
                    if (agreementInfo == null) {
                        ImageLoader.loadResourceImage(TalkActivity.this, giftImg, R.mipmap.ic_main_default);
                        break;
                    }
                    ImageLoader.loadConvertedImage(TalkActivity.this, giftImg, UrlResolver.toImageUrl(agreementInfo.getIcon()));
                    giftName.setText(agreementInfo.getName() + " x" + bean.giftNum);
                    break;
                }
                case CustomTalkHistoryBean.MESSAGE_TYPE_SHARE_ROOM:
                    tvMessageText.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.VISIBLE);
                    clanName.setText(bean.noticeRoomShareMessage.getClanName());
                    clanManagerName.setText(bean.noticeRoomShareMessage.getClanManagerName());
                    ImageLoader.loadConvertedImage(TalkActivity.this, clanHeadPic, UrlResolver.toImageUrl(bean.noticeRoomShareMessage.getClanHeadPic()));
                    ViewClickUtils.setThrottledClick(LLShareRoom, view -> openClan(bean, view));
                    break;
                case CustomTalkHistoryBean.MESSAGE_TYPE_RED_PACKET:
                    tvMessageText.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.VISIBLE);
                    LLShareRoom.setVisibility(View.GONE);
                    bindRedPacketState(bean);
                    ViewClickUtils.setThrottledClick(LLRedPacket, view -> onRedPacketClick(bean, view));
                    break;
                default:
                    break;
            }
        }

        final TalkActivity getTalkActivity() {
            return TalkActivity.this;
        }
    }

    /**
     * Row for notices (item type 3). Types 1 and 2 prefix the other user's remark or name, type 9
     * is a station card with an optional link, and anything else shows the plain text.
     */
    public class NotifyMessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivStation)
        ImageView ivStationMessage;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.ll_include)
        LinearLayout llStationMessage;
        @BindView(R.id.lookNow)
        TextView lookNow;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.tv_title_station_message)
        TextView tvStationMessage;
        @BindView(R.id.tv_system_notify)
        TextView tvSystemNotify;

        public NotifyMessageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void openLink(CustomTalkHistoryBean bean, View view) throws Exception {
            AppRouter.openLink(TalkActivity.this, bean.linkUrl);
        }

        public void bind(CustomTalkHistoryBean bean) {
            switch (bean.messageType) {
                case 1:
                case 2:
                    // notices about the other user are prefixed with their remark or name
                    tvSystemNotify.setVisibility(View.VISIBLE);
                    llStationMessage.setVisibility(View.GONE);
                    tvMessageTime.setVisibility(View.GONE);
                    if (friendInfo != null) {
                        String tags = friendInfo.getTags();
                        if (TextUtils.isEmpty(tags)) {
                            tvSystemNotify.setText(friendInfo.getUserInfo().getUserName() + bean.message);
                        } else {
                            tvSystemNotify.setText(tags + bean.message);
                        }
                    } else {
                        // Without a profile, a fixed word stands in front of the message.
                        tvSystemNotify.setText("\u5bf9\u65b9" + bean.message);
                    }
                    lookNow.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    break;
                case 9:
                    tvSystemNotify.setVisibility(View.GONE);
                    llStationMessage.setVisibility(View.VISIBLE);
                    tvMessageTime.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithFallback(TalkActivity.this, ivStationMessage, UrlResolver.toImageUrl(bean.message), R.drawable.num_icon_0326);
                    tvStationMessage.setText(bean.title);
                    if (bean.isShowTime) {
                        tvMessageTime.setVisibility(View.VISIBLE);
                        tvMessageTime.setText(DateUtils.formatRelativeDayWithToday(bean.sendTime));
                    } else {
                        tvMessageTime.setVisibility(View.GONE);
                    }
                    // The look-now label and divider show only when a link exists; the card stays
                    // clickable either way.
                    if (!TextUtils.isEmpty(bean.linkUrl)) {
                        lookNow.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                    } else {
                        lookNow.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }
                    ViewClickUtils.setThrottledClick(llStationMessage, view -> openLink(bean, view));
                    break;
                default:
                    tvSystemNotify.setVisibility(View.VISIBLE);
                    llStationMessage.setVisibility(View.GONE);
                    tvMessageTime.setVisibility(View.GONE);
                    tvSystemNotify.setText(bean.message);
                    lookNow.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Row for chat-access tips (item type 4). The tip text gets a trailing link chosen by message
     * type.
     */
    public class ChatAccessMessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tip)
        TextView tvTip;

        public ChatAccessMessageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(CustomTalkHistoryBean bean) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(bean.message);
            switch (bean.messageType) {
                case CustomTalkHistoryBean.CHAT_ACCESS_TIPS: {
                    SpannableString spannableString = new SpannableString(CommonUtils.getString(R.string.setting_modify));
                    // The link covers the first four characters of the appended string, so these
                    // resources need at least four characters.
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            activityContext.startActivity(ChatAccessSettingActivity.class);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(CommonUtils.getColor(R.color.num_accent_00ef));
                        }
                    }, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spannableString);
                    break;
                }
                case CustomTalkHistoryBean.CHAT_ACCESS_WARN2: {
                    SpannableString spannableString = new SpannableString(CommonUtils.getString(R.string.opr_follow));
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            talkViewModel.followApply(targetUserId);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(CommonUtils.getColor(R.color.num_accent_00ef));
                        }
                    }, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spannableString);
                    break;
                }
            }
            // LinkMovementMethod is what lets the ClickableSpan receive taps.
            tvTip.setMovementMethod(LinkMovementMethod.getInstance());
            tvTip.setText(spannableStringBuilder);
        }
    }

    /**
     * Header card for the -99 row. It shows match rate, both avatars and up to three tags from
     * profileInfo, and is hidden while no profile has been loaded.
     */
    public class MatchingMessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.groupTag)
        View groupTag;
        @BindView(R.id.ivAvatar1)
        ImageView ivAvatar1;
        @BindView(R.id.ivAvatar2)
        ImageView ivAvatar2;
        @BindView(R.id.ivTag1)
        ImageView ivTag1;
        @BindView(R.id.ivTag2)
        ImageView ivTag2;
        @BindView(R.id.ivTag3)
        ImageView ivTag3;
        @BindView(R.id.ivTagClose)
        ImageView ivTagClose;
        @BindView(R.id.soulMatchPercent)
        TextView soulMatchPercent;
        @BindView(R.id.soulCheckProgress)
        ProgressBar soulMatchProgress;
        @BindView(R.id.topTagCl)
        View topTagCl;
        @BindView(R.id.tv_home_page)
        TextView tvHomePage;
        @BindView(R.id.tvTag1)
        TextView tvTag1;
        @BindView(R.id.tvTag2)
        TextView tvTag2;
        @BindView(R.id.tvTag3)
        TextView tvTag3;

        public MatchingMessageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void openUserProfile(View view) throws Exception {
            AppRouter.openPersonalCenter(activityContext, Integer.parseInt(targetUserId), 0, 1);
        }

        private void toggleTagGroup(View view) throws Exception {
            if (groupTag.getVisibility() == View.VISIBLE) {
                groupTag.setVisibility(View.GONE);
                ivTagClose.setImageResource(R.mipmap.tag_close);
            } else {
                groupTag.setVisibility(View.VISIBLE);
                ivTagClose.setImageResource(R.mipmap.tag_open);
            }
        }

        private void openHomePage(View view) throws Exception {
            AppRouter.openPersonalCenter(activityContext, Integer.parseInt(targetUserId), 0, 1);
        }

        public void bind(CustomTalkHistoryBean bean) {
            if (profileInfo != null) {
                topTagCl.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(profileInfo.getMatchRate())) {
                    // The rate string is scaled to a whole percent: "0.857" becomes 85. Values of
                    // 30 or less leave progress and percent untouched.
                    int matchValue = Double.valueOf(Double.parseDouble(profileInfo.getMatchRate()) * 100.0).intValue();
                    if (matchValue > 30) {
                        soulMatchProgress.setProgress(matchValue);
                        soulMatchPercent.setText(matchValue + "%");
                    }
                    if (friendInfo != null & friendInfo.getUserInfo() != null) {
                        ImageLoader.loadImageWithPlaceholder(TalkActivity.this, ivAvatar2,
                                UrlResolver.toImageUrl(friendInfo.getUserInfo().getAvatar()), R.mipmap.ic_pic_default_oval);
                    }
                    ViewClickUtils.setThrottledClick(ivAvatar2, this::openUserProfile);
                    User user = LoginManager.getInstance().getUser();
                    if (user != null) {
                        ImageLoader.loadImageWithPlaceholder(TalkActivity.this, ivAvatar1,
                                UrlResolver.toImageUrl(user.getAvatar()), R.mipmap.ic_pic_default_oval);
                    }
                    // Up to three contents fill the three tag slots in order; extra ones are
                    // ignored.
                    if (profileInfo.getContents() != null) {
                        if (profileInfo.getContents().size() > 0) {
                            bindSoulTag(ivTag1, tvTag1, profileInfo.getContents().get(0));
                        }
                        if (profileInfo.getContents().size() > 1) {
                            bindSoulTag(ivTag2, tvTag2, profileInfo.getContents().get(1));
                        }
                        if (profileInfo.getContents().size() > 2) {
                            bindSoulTag(ivTag3, tvTag3, profileInfo.getContents().get(2));
                        }
                    }
                    // A 100 ms throttle on the toggle avoids double toggling the tag group.
                    ViewClickUtils.setThrottledClickWithInterval(ivTagClose, this::toggleTagGroup, 100);
                    ViewClickUtils.setThrottledClick(tvHomePage, this::openHomePage);
                }
            } else {
                topTagCl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adapter over messageManager's list; the view type comes from each bean's messageItemType.
     */
    public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the most recently created header holder.
         */
        public MatchingMessageHolder matchingHolder;

        @Override
        public int getItemCount() {
            return messageManager.getMessages().size();
        }

        @Override
        public int getItemViewType(int position) {
            // Maps messageItemType to a view type: -99 header card, 1 own message, 2 other user's
            // message, 3 notice, 4 chat-access tip. Any other value returns -1.
            switch (messageManager.getMessages().get(position).messageItemType) {
                case -99:
                    return 4444;
                case 1:
                    return 2222;
                case 2:
                    return 3333;
                case 3:
                    return 1111;
                case 4:
                    return 5555;
                default:
                    return -1;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the holder's class, so each holder binds the bean at the same
            // position.
            if (holder instanceof NotifyMessageHolder) {
                ((NotifyMessageHolder) holder).bind(messageManager.getMessages().get(position));
            } else if (holder instanceof SelfMessageHolder) {
                ((SelfMessageHolder) holder).bind(messageManager.getMessages().get(position));
            } else if (holder instanceof OtherMessageHolder) {
                ((OtherMessageHolder) holder).bind(messageManager.getMessages().get(position));
            } else if (holder instanceof MatchingMessageHolder) {
                ((MatchingMessageHolder) holder).bind(messageManager.getMessages().get(position));
            } else if (holder instanceof ChatAccessMessageHolder) {
                ((ChatAccessMessageHolder) holder).bind(messageManager.getMessages().get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 1111 makes notice rows, 2222 own-message rows, 3333 other-user rows, 4444 the header
            // card and 5555 chat-access rows. Any other type falls back to an own-message row.
            switch (viewType) {
                case 1111:
                    return new NotifyMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_message_2, parent, false));
                case 2222:
                    return new SelfMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_message_2, parent, false));
                case 3333:
                    return new OtherMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matching_message, parent, false));
                case 4444:
                    matchingHolder = new MatchingMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_access_message, parent, false));
                    return matchingHolder;
                case 5555:
                    return new ChatAccessMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_message, parent, false));
                default:
                    return new SelfMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_message_2, parent, false));
            }
        }
    }
}
