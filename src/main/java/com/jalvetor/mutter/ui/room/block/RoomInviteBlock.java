/*
 * Shows a full-screen panel inside the room screen where the user can invite friends into the
 * current room, either one at a time from a list or by sharing a link through WeChat or QQ.
 * loadData must run first. It wires the views, creates the adapter and both presenters, then fills
 * the list from FriendManager2. The `friends` list is shared by the adapter and by every presenter
 * and event callback, so each change to it is followed by a notify call. Share clicks load the
 * room image on an io thread and send the share on the main thread. `shareDisposables` tracks any
 * share still pending, so destroying the view can cancel it and close the loading dialog.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.model.EnabledBean;
import com.jalvetor.mutter.login.third.QqShareManager;
import com.jalvetor.mutter.contract.InviteMicView;
import com.jalvetor.mutter.contract.InviteView;
import com.jalvetor.mutter.contract.OnlinePresenter;
import com.jalvetor.mutter.contract.RoomInvitePresenter;
import com.jalvetor.mutter.event.StopEvent;
import com.jalvetor.mutter.room.presenter.OnlineUserPresenter;
import com.jalvetor.mutter.room.presenter.RoomPasswordPresenter;
import com.jalvetor.mutter.talk.history.holder.FriendListChangedEvent;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.FileUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.GenderView;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.wxapi.wechat.WeChatHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import io.rong.imlib.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomInviteBlock extends BaseFragment2<RoomActivity> implements InviteView,InviteMicView, Consumer<View> {
    /**
     * Created in loadData as a RoomPasswordPresenter. It serves both the hall invite
     * (updateRoomPassword) and the per-friend invite (inviteUser), and reports back through the
     * InviteView and InviteMicView callbacks below.
     */
    private RoomInvitePresenter invitePresenter;

    @BindView(R.id.ll_invite_wechat)
    View mLlInviteWeChat;
    @BindView(R.id.ll_invite_qq)
    View mLlInviteQq;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.failed_view)
    PagePlaceholderView mFailedView;
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.title)
    View title;
    @BindView(R.id.tv_hall_right)
    TextView tvHallRight;
    @BindView(R.id.groupQQ)
    View groupQQ;
    @BindView(R.id.groupWeChat)
    View groupWeChat;

    /**
     * The adapter reads this field by position, so any change must be followed by a notify call,
     * or rows and counts fall out of step.
     */
    private List<FriendRelationshipInfo> friends = new ArrayList<>();

    private InviteFriendsAdapter adapter;
    /**
     * Comes from the application. Its getUserList is read for the online count in the share URL,
     * for the in-room check in each row, and for the room-type-2 size limit.
     */
    private OnlinePresenter roomUserService;
    /**
     * A non-empty set at onDestroyView means a share pipeline is still running, and its loading
     * dialog may still be showing.
     */
    private final CompositeDisposable shareDisposables = new CompositeDisposable();

    @Override
    protected void loadData() {
        register();
        // Pushes the title below the status bar by the status bar's height.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) title.getLayoutParams();
        lp.topMargin = StatusBarUtils.getStatusBarHeight();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new InviteFriendsAdapter();
        mRecyclerView.setAdapter(adapter);

        // Both presenters must be set before the list is filled, because binding a row reads
        // roomUserService.
        invitePresenter = new RoomPasswordPresenter(this);
        roomUserService = (OnlinePresenter) ((NanApplication) getActivity().getApplication()).getPresenter(OnlineUserPresenter.class, this);
        WeChatHelper.initApi(getActivity());
        QqShareManager.getInstance().initTencent(getActivity());

        // The three share and invite views route to accept(View), since this fragment is itself a
        // Consumer<View>. Back has its own handler.
        ViewClickUtils.setThrottledClick(mLlInviteWeChat, this);
        ViewClickUtils.setThrottledClick(mLlInviteQq, this);
        ViewClickUtils.setThrottledClick(tvHallRight, this);
        ViewClickUtils.setThrottledClick(mBack, this::onBackClick);

        refreshFriendList();
        // On the debug channel the share groups are hidden, and accept also rejects share clicks
        // with a toast.
        if (ChannelUtils.isDebugChannel()) {
            groupQQ.setVisibility(View.GONE);
            groupWeChat.setVisibility(View.GONE);
        }
    }

    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.num_anim_show_0073);
    }

    @Override
    protected Animation getHideAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.num_anim_hide_0075);
    }

    @Override
    public int getLayoutId() {
        return R.layout.block_room_invite;
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed only if a share is still pending; clear then disposes it so its
        // callbacks never run against a destroyed view.
        if (shareDisposables.size() > 0) {
            LoadingDialog.getInstance(getActivity()).dismiss();
        }
        shareDisposables.clear();
        super.onDestroyView();
        // Releases the WeChat and QQ helpers initialised in loadData.
        WeChatHelper.release();
        QqShareManager.getInstance().release();
    }

    /**
     * Rebuilds the list from FriendManager2 and shows the placeholder when it is empty; it needs
     * the adapter from loadData.
     */
    public void refreshFriendList() {
        friends.clear();
        friends.addAll(FriendManager2.getInstance().getFriendsByActiveTime());

        if (friends == null || friends.size() == 0) {
            mFailedView.showEmpty();
        } else {
            mFailedView.hideFailedView();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebinds only the first row whose uid matches. It does nothing if the user is no longer a
     * friend or is not in the list.
     */
    public void refreshFriendItem(int id) {
        if (!FriendManager2.getInstance().isFriend(id)) {
            return;
        }

        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).getUid() == id) {
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void accept(View v) throws Exception {
        if (ChannelUtils.isDebugChannel()) {
            ToastHelper.showShort("暂不支持第三方邀请");
            return;
        }

        Room room = RoomMicController.getInstance().getRoom();
        if (room == null) {
            ToastHelper.showResShort(R.string.room_info_error_invite_failed_s);
            return;
        }

        final String title = "邀请你进入" + room.getOwner().getUserName() + "的聊天室";
        final String description = "我在" + room.getOwner().getNid() + "房间等你，快点来玩呀";
        // For example, room number 1001, owner nid 5 and 3 online users give the share host plus
        // "?room_id=1001&surfing=5&room_online_num=3".
        final String webUrl = UrlResolver.resolveHost("app_share") + "?room_id=" + room.getRoomNo() + "&surfing=" + room.getOwner().getNid() + "&room_online_num=" + roomUserService.getUserList().size();

        switch (v.getId()) {
            case R.id.ll_invite_wechat:
                StatisticsManager.getInstance().trackEvent("room_invite_wechat");
                // The install check runs before the dialog is shown, so a missing app never leaves
                // a dialog open.
                if (!WeChatHelper.getApi().isWXAppInstalled()) {
                    ToastHelper.showShort(CommonUtils.getString(R.string.please_install_wechat_s));
                    return;
                }

                LoadingDialog.getInstance(getActivity()).show();
                // The image loads on an io thread, and the bytes arrive on the main thread, where
                // the dialog is closed and the message sent. An error closes the dialog and shows
                // a toast.
                shareDisposables.add(Observable
                        .create((ObservableOnSubscribe<byte[]>) emitter -> loadRoomImageBytes(room, emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                bytes -> sendWeChatInvite(title, description, webUrl, bytes),
                                throwable -> onWeChatInviteError(throwable)));
                break;
            case R.id.ll_invite_qq:
                StatisticsManager.getInstance().trackEvent("room_invite_qq");
                LoadingDialog.getInstance(getActivity()).show();
                shareDisposables.add(Observable
                        .create((ObservableOnSubscribe<String>) emitter -> saveRoomImageFile(room, emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                imageUrl -> sendQqInvite(title, description, webUrl, imageUrl),
                                throwable -> onQqInviteError(throwable)
                        ));
                break;
            case R.id.tv_hall_right:
                // The button is disabled at once; onInviteFailed sets its text back and re-enables
                // it.
                tvHallRight.setText(R.string.invited);
                tvHallRight.setEnabled(false);
                invitePresenter.updateRoomPassword(3, "");
                break;
        }
    }

    /**
     * Bridges the image loader's callback to the emitter: one compressed byte array on success
     * (argument 32L to compressToBytes), an error on failure.
     */
    private void loadRoomImageBytes(Room room, ObservableEmitter<byte[]> emitter) throws Exception {
        ImageLoader.preloadBitmap(getActivity(), UrlResolver.toImageUrl(room.getRoomImg()), new ImageLoader.LoadCallback() {
            @Override
            public void onLoadFailed() {
                emitter.onError(null);
            }

            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                byte[] bytes = ImageLoader.compressToBytes(bitmap, 32L);
                emitter.onNext(bytes);
            }
        });
    }

    /**
     * Runs on the main thread. It closes the loading dialog before handing the text, link and
     * thumbnail bytes to WeChat.
     */
    private void sendWeChatInvite(String t, String d, String url, byte[] img) throws Exception {
        LoadingDialog.getInstance(getActivity()).dismiss();
        WeChatHelper.sendSessionMessage(t, d, url, img);
    }

    private void onWeChatInviteError(Throwable throwable) throws Exception {
        LoadingDialog.getInstance(getActivity()).dismiss();
        ToastHelper.showShort("微信邀请失败");
    }

    /**
     * Same bridge as loadRoomImageBytes, but it saves the bitmap as a PNG and emits the file path,
     * which is what the QQ share receives.
     */
    private void saveRoomImageFile(Room room, ObservableEmitter<String> emitter) throws Exception {
        ImageLoader.preloadBitmap(getActivity(), UrlResolver.toImageUrl(room.getRoomImg()), new ImageLoader.LoadCallback() {
            @Override
            public void onLoadFailed() {
                emitter.onError(null);
            }

            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                // The file is named after the current time in milliseconds, so each share writes a
                // new file.
                File fl = FileUtils.saveBitmapAsPng(bitmap, String.valueOf(System.currentTimeMillis()));
                emitter.onNext(fl.getPath());
            }
        });
    }

    private void sendQqInvite(String t, String d, String url, String img) throws Exception {
        LoadingDialog.getInstance(getActivity()).dismiss();
        QqShareManager.getInstance().doShareToQq(t, d, url, img);
    }

    private void onQqInviteError(Throwable throwable) throws Exception {
        LoadingDialog.getInstance(getActivity()).dismiss();
        ToastHelper.showShort("QQ邀请失败");
    }

    // 关闭
    private void onBackClick(View view) throws Exception {
        hideAnimated();
    }

    /**
     * An empty msg falls back to the request-failed string formatted with the code. Either way,
     * the hall button is reset to a clickable state.
     */
    @Override
    public void onInviteFailed(int code, String msg) {
        if (TextUtils.isEmpty(msg)) {
            ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), code));
        } else {
            ToastHelper.showShort(msg);
        }
        tvHallRight.setText("邀请");
        tvHallRight.setEnabled(true);
    }

    @Override
    public void onUserEnter(UserInfo userInfo) {
        refreshFriendItem(userInfo.getUid());
    }

    @Override
    public void onOnlineUserListChanged(List<UserInfo> userInfos) {
        refreshFriendList();
    }

    @Override
    public void onUserExit(int id) {
        refreshFriendItem(id);
    }

    /**
     * Row holder whose views ButterKnife binds at construction.
     */
    public class InviteFriendsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        AvatarView mIvPic;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_address)
        TextView mTvAddress;
        @BindView(R.id.tv_in_room_state)
        TextView mTvInRoomState;
        @BindView(R.id.tv_invite)
        TextView mTvInvite;
        @BindView(R.id.tv_active_time)
        TextView mTvActiveTime;
        @BindView(R.id.iv_sex)
        GenderView mIvSex;

        public InviteFriendsHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Rows are recycled, so every view and both click handlers are set again on each bind,
         * capturing this row's info.
         */
        @SuppressLint("SetTextI18n")
        public void bindData(FriendRelationshipInfo info) {
            mIvPic.setStaticAvatar(info.getUserInfo().getAvatar(), info.getUserInfo().getStatus(),info.getUserInfo().getHeadGearId());
            ViewClickUtils.setThrottledClick(mIvPic, t -> onAvatarClick(info, t));

            // A non-empty tags value is shown in place of the user name.
            if (TextUtils.isEmpty(info.getTags())) {
                mTvName.setText(info.getUserInfo().getUserName());
            } else {
                mTvName.setText(info.getTags());
            }

            mIvSex.setSex(info.getUserInfo().getSex());

            // Status 2 hides both the invite button and the in-room label.
            if (info.getUserInfo().getStatus() == 2) {
                mTvInvite.setVisibility(View.GONE);
                mTvInRoomState.setVisibility(View.GONE);
            } else {
                // This probe has only its uid set, so contains and indexOf find the online entry
                // only if UserInfo equality compares uids.
                UserInfo userInfo = new UserInfo();
                userInfo.setUid(info.getUid());
                if (roomUserService.getUserList().contains(userInfo)) {
                    mTvInvite.setVisibility(View.GONE);
                    mTvInRoomState.setVisibility(View.VISIBLE);
                    int i = roomUserService.getUserList().indexOf(userInfo);
                    if (i >= 0 && i < roomUserService.getUserList().size()) {
                        UserInfo mRoomUser = roomUserService.getUserList().get(i);
                        if (mRoomUser != null) {
                            // shadow
                            if (mRoomUser.getRoomInvisible() > 0) {
                                mTvInvite.setVisibility(View.VISIBLE);
                                mTvInRoomState.setVisibility(View.GONE);
                                updateInviteButton(info.isInvite());
                            }
                        }
                    }
                } else {
                    mTvInvite.setVisibility(View.VISIBLE);
                    mTvInRoomState.setVisibility(View.GONE);
                    updateInviteButton(info.isInvite());
                }
            }

            // The address line is age·constellation, with ·city added when the city is non-empty,
            // all derived from the birthday.
            int age = DateUtils.getAge(info.getUserInfo().getBirthday());
            final String str_age = String.format((CommonUtils.getString(R.string.age)), age);
            String constellationOfMillis = DateUtils.getConstellationOfMillis(info.getUserInfo().getBirthday());
            if (TextUtils.isEmpty(info.getUserInfo().getCity())) {
                mTvAddress.setText(str_age + "·" + constellationOfMillis);
            } else {
                mTvAddress.setText(str_age + "·" + constellationOfMillis + "·" + info.getUserInfo().getCity());
            }

            // Hidden or invisible users get no active time. Otherwise the text shows only when the
            // relative time contains the literal "刚刚".
            if (info.getUserInfo().isOnlineHidden() || info.getUserInfo().getOnlineInvisible() > 0) {
                mTvActiveTime.setText("");
            } else {
                String lastActive = DateUtils.formatRelativeTime(info.getUserInfo().getLastLoginTime());
                if (!TextUtils.isEmpty(lastActive) && lastActive.contains("刚刚")) {
                    mTvActiveTime.setText(String.format(CommonUtils.getString(R.string.time_last_active_s), lastActive));
                } else {
                    mTvActiveTime.setText("");
                }
            }

            // In room type 2, the invite is refused once the online list holds 2 or more users.
            // Otherwise it is sent, and the button shows "invited" before any reply arrives.
            ViewClickUtils.setThrottledClick(mTvInvite, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    StatisticsManager.getInstance().trackEvent("room_invite_app_friend");
                    if (RoomMicController.getInstance().getRoomType() == 2) {
                        if (roomUserService.getUserList().size() >= 2) {
                            ToastHelper.showResShort(R.string.room_people_max_desc_s);
                            return;
                        }
                    }
                    invitePresenter.inviteUser(RoomMicController.getInstance().getRoomId(), String.valueOf(info.getUid()));
                    updateInviteButton(true);
                }
            });
        }

        /**
         * true shows the invited text and disables the button; false restores the invite text and
         * enables it.
         */
        private void updateInviteButton(boolean inviteState) {
            if (inviteState) {
                mTvInvite.setText(R.string.invited);
                mTvInvite.setEnabled(false);
            } else {
                mTvInvite.setText(R.string.invite_s);
                mTvInvite.setEnabled(true);
            }
        }

        /**
         * Opens the friend's personal centre with the uid and the fixed argument 1.
         */
        private void onAvatarClick(FriendRelationshipInfo info, View view) throws Exception {
            AppRouter.openPersonalCenter(getHelper(), info.getUid(), 1);
        }
    }

    /**
     * Reads the outer friends field directly and holds no list of its own.
     */
    public class InviteFriendsAdapter extends RecyclerView.Adapter<InviteFriendsHolder> {
        @Override
        public void onBindViewHolder(@NonNull InviteFriendsHolder holder, int position) {
            holder.bindData(friends.get(position));
        }

        @Override
        public int getItemCount() {
            return friends == null ? 0 : friends.size();
        }

        @NonNull
        @Override
        public InviteFriendsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_invite_friends, viewGroup, false);
            return new InviteFriendsHolder(v);
        }
    }

    @Override
    public void onInviteSent(String userId, int newRoomId) {
        for (int i = 0; i < friends.size(); i++) {
            // userId arrives as a string and is parsed to compare with the int uid; a non-numeric
            // value throws NumberFormatException.
            if (friends.get(i).getUid() == Integer.parseInt(userId)) {
                friends.get(i).setInvite(true);
                // 加到发送最新的消息中
                Room room = RoomMicController.getInstance().getRoom();
                room.setDoorId(newRoomId);
                ChatManager.getInstance().insertOutgoingPrivateMessageNow(userId, Message.SentStatus.SENT, CustomTalkHistoryBean.createSelfInviteRoomMessage(room).toInviteRoomMessage(), null);
                break;
            }
        }
        // Also handled by onEvent(FriendListChangedEvent) below, which reloads the list.
        EventBus.getDefault().post(new FriendListChangedEvent());
    }

    @Override
    public void onInviteError(int code, String msg) {
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_failed_s), code));

        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).getUid() == Integer.parseInt(msg)) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnabledBean event) {
        refreshFriendList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendListChangedEvent wrapper) {
        refreshFriendList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StopEvent wrapper) {
        showAnimated();
    }
}
