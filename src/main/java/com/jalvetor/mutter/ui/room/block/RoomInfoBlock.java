/*
 * Drives the header strip of a room screen: title, owner id, lock icon, hot value, online count,
 * top-three ranking avatars, and the follow and more buttons. loadData wires it up in a fixed
 * order: register(), then initRank so the ranking view model exists, then the click handlers and
 * the follow presenter, and last refreshRoomInfo. refreshRoomInfo copies the room from
 * RoomMicController into the room field and paints the views. Follow requests go through the
 * presenter and come back through the RoomFollowView callbacks, and each callback dismisses the
 * shared loading dialog. Gift, agreement and draw events each schedule a ranking reload and a
 * hot-value reload on two separate handlers, delayed by ten seconds, and onDestroyView clears
 * both.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.manage.api.message.room.GiftBatchSendMessage;
import com.jalvetor.mutter.manage.api.message.room.GoodsDrawMessage;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.contract.RoomFollowView;
import com.jalvetor.mutter.contract.RoomPresenter;
import com.jalvetor.mutter.event.AgreementEvent;
import com.jalvetor.mutter.event.BagGiftEvent;
import com.jalvetor.mutter.event.GiftSentEvent2;
import com.jalvetor.mutter.event.KickEvent;
import com.jalvetor.mutter.event.LoadEvent;
import com.jalvetor.mutter.event.RoomUserEvent;
import com.jalvetor.mutter.event.CloseEvent;
import com.jalvetor.mutter.room.presenter.RoomFollowPresenter;
import com.jalvetor.mutter.room.ConfigCache;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.RoomUserManager;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.cache.count.RoomUserLeftEvent;
import com.jalvetor.mutter.cache.count.RoomUsersChangedEvent;
import com.jalvetor.mutter.cache.count.UserInfoBox;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomRankingInfo;
import com.jalvetor.mutter.ui.room.bean.resp.RankingListSfBean;
import com.jalvetor.mutter.ui.room.dialog.MoreRoomDialog;
import com.jalvetor.mutter.ui.room.dialog.RoomRankingDialog;
import com.jalvetor.mutter.ui.room.viewmodel.RoomRankingViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.GatedConsumer;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the RxJava Consumer that ViewClickUtils.setThrottledClick calls for every wired
 * view, and as the long-click listener for the name and id rows.
 */
public class RoomInfoBlock extends BaseFragment2<RoomActivity> implements Consumer<View>, RoomFollowView, View.OnLongClickListener {

    @BindView(R.id.tv_room_name)
    TextView mTvRoomName;
    @BindView(R.id.iv_room_info_close)
    ImageView mIvClose;
    @BindView(R.id.iv_goto_rank)
    ImageView mIvGotoRank;
    @BindView(R.id.fl_rank)
    FrameLayout mFlRank;
    @BindView(R.id.tv_no_rank_data)
    TextView mTvNoRankData;
    @BindView(R.id.iv_room_info_more)
    ImageView mIvMore;
    @BindView(R.id.tv_follow_user)
    TextView mTvFollow;
    @BindView(R.id.rl_rank)
    RelativeLayout mRlRank;
    /**
     * Despite its name, this is the view with id tv_room_number, and clicks on it go to the
     * tv_room_number case in accept.
     */
    @BindView(R.id.tv_room_number)
    TextView followUser;
    @BindView(R.id.iv_seat_closed)
    ImageView mIvLock;
    @BindView(R.id.tv_room_id)
    TextView mRoomId;
    @BindView(R.id.tv_room_hot)
    TextView mRoomHot;
    @BindView(R.id.iv_room_hot)
    ImageView ivRoomHot;
    @BindView(R.id.tv_onlines)
    TextView mTvOnlines;
    @BindView(R.id.ll_online)
    LinearLayout mLlOnline;
    @BindView(R.id.ll_room_name)
    LinearLayout mLlRoomName;
    @BindView(R.id.ll_room_id)
    LinearLayout mLlRoomId;

    /**
     * Debounces ranking reloads only; scheduleRankRefresh clears it before each post, so at most
     * one reload is pending.
     */
    Handler hotHandler = new Handler();
    /**
     * Snapshot taken by refreshRoomInfo; it stays null until that runs with a room present, and
     * the schedule and follow-state methods then return early.
     */
    private Room room;
    RoomPresenter presenter;
    private MoreRoomDialog moreRoomDialog;
    /**
     * Debounces hot-value reloads in the same way that hotHandler debounces the ranking.
     */
    private Handler hotRefreshHandler = new Handler();
    /**
     * Activity-scoped, so other fragments of the same RoomActivity get the same instance; it stays
     * null when the config has ranking switched off.
     */
    private RoomRankingViewModel rankingViewModel;
    List<RankingListSfBean> rankingList;
    /**
     * Filled by refreshRoomInfo from SharedPrefsHelper; scheduleHotRefresh reads it, so no hot
     * reload is scheduled before the first successful refresh.
     */
    private ConfigBean configBean;


    @Override
    public void onUserInfoLoaded(UserInfo loginInfo) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_info;
    }

    /**
     * Builds the dialog once and only attaches its listener; accept shows it when the more icon is
     * clicked.
     */
    private void showMoreDialog() {

        if (moreRoomDialog == null) {
            moreRoomDialog = new MoreRoomDialog(getActivity());
            moreRoomDialog.setActionListener(new MoreRoomDialog.OnMoreRoomActionListener() {
                @Override
                public void onReportClicked() {

                    EventTracker.trackEvent(getActivity(), "most_roomreport", null, null);
                    // Reads the room fresh from RoomMicController rather than the cached field, so
                    // a report after leaving the room shows room_exit instead.
                    Room room = RoomMicController.getInstance().getRoom();
                    if (room != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("DATA_ID", room.getRoomNo() + "");
                        bundle.putInt("DATA_ROOM_TYPE", room.getRoomType());
                        bundle.putInt("DATA_TYPE", 3);
                        ((RoomActivity) getActivity()).activityContext.startActivity(ReportPerActivity.class, bundle);
                    } else {
                        ToastHelper.showResShort(R.string.room_exit);
                    }
                }

                @Override
                public void onInviteClicked() {
                    EventBus.getDefault().post(new KickEvent());
                    EventTracker.trackEvent(getActivity(), "room_invitefriends", null, null);
                }

                @Override
                public void onMinimizeClicked() {
                    ((RoomActivity) getActivity()).finish();
                }
            });
        }
    }


    /**
     * Fetches the current hot value for the cached room; if the request fails, the text keeps its
     * previous value.
     */
    private void loadRoomHot() {
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        if (room != null) {
            RoomApi.getRoomHot(room.getRoomNo(), new BaseObserver<String>() {
                @Override
                public void onSuccess(String bean) {
                    // Checked again because the response can arrive after the activity is gone.
                    if (ActivityUtils.isDestroyed(getActivity())) {
                        return;
                    }
                    mRoomHot.setText(bean);
                }

                @Override
                public void onFailure(ApiException e) {

                }
            });
        }
    }

    /**
     * Repaints the whole strip from the controller's current room; if there is none, the views
     * keep their old content.
     */
    @SuppressLint("SetTextI18n")
    private void refreshRoomInfo() {
        room = RoomMicController.getInstance().getRoom();
        if (room == null) {
            return;
        }
        if (room.getPwStatus() == 1) {
            mIvLock.setVisibility(View.VISIBLE);
        } else {
            mIvLock.setVisibility(View.GONE);
        }
        // Newlines are stripped so a multi-line title shows as a single line; an empty or null
        // title clears the text.
        if (!TextUtils.isEmpty(room.getRoomTitle())) {
            mTvRoomName.setText(room.getRoomTitle().replace("\n", ""));
        }
        else {
            mTvRoomName.setText("");
        }
        // Room types 3 through 10 fetch header ranking data, and all other types hide the ranking
        // block. scheduleRankRefresh later accepts only types 3 through 6.
        if (room.getRoomType() == 3 || room.getRoomType() == 4 || room.getRoomType() == 5 || room.getRoomType() == 6
                || room.getRoomType() == 7 || room.getRoomType() == 8 || room.getRoomType() == 9 || room.getRoomType() == 10) {
            // Null when initRank found ranking switched off, in which case no request is sent.
            if (rankingViewModel != null)
                rankingViewModel.requestRoomHeaderRank(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType() + "", 2, 0);
        } else {
            mRlRank.setVisibility(View.GONE);
        }
        // The owner never sees the follow prompt; other users see it only while getSubscribeStatus
        // is not 1.
        if (getActivity().isCurrentUserRoomOwner()) {
            followUser.setVisibility(View.GONE);
        } else {
            if (room.getSubscribeStatus() == 1) {
                followUser.setVisibility(View.GONE);
            } else {
                followUser.setText("关注");
                followUser.setVisibility(View.VISIBLE);
            }
        }

        if (room.getUser() != null) {
            mRoomId.setText(room.getUser().getNid() + "");
        }
        // Written before the config check, so the value is set even when the views are then
        // hidden.
        mRoomHot.setText(room.getHot() + "");
        configBean = SharedPrefsHelper.getInstance().getObject("config_data", ConfigBean.class);
        if (configBean != null && configBean.getShowRoomHot() == 1) {
            mRoomHot.setText(room.getHot() + "");
            mRoomHot.setVisibility(View.VISIBLE);
            ivRoomHot.setVisibility(View.VISIBLE);
        } else {
            mRoomHot.setVisibility(View.GONE);
            ivRoomHot.setVisibility(View.GONE);
        }
        //在线人数

        Integer counts = RoomUserManager.getInstance().getVisibleUserCount();
        // The count is recomputed from RoomUserManager, not taken from the room; the online-count
        // event handlers below repeat the same two lines.
        mTvOnlines.setText(counts + "人");


    }

    /**
     * Selected state and text of mTvFollow record the follow state, and accept uses isSelected to
     * choose between unfollow and follow; in both states the room's follow flag is updated to
     * match.
     */
    private void updateFollowState(boolean isFollow) {
        if (room == null) {
            return;
        }
        if (isFollow) {
            room.setFollow(true);
            mTvFollow.setSelected(true);
            mTvFollow.setText(R.string.is_follow);
            mTvFollow.setVisibility(View.GONE);
        } else {
            room.setFollow(false);
            mTvFollow.setSelected(false);
            mTvFollow.setText(R.string.not_follow);
            mTvFollow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFetchRoomInfoFailed(int error) {
        LoadingDialog.getInstance(getActivity()).dismiss();
        // Code 31003 is handled like a success: the room is marked subscribed and the prompt is
        // hidden. Any other code is shown in the request_error_with_param message.
        if (error == 31003) {
            if (room != null) {
                room.setSubscribeStatus(1);
                followUser.setText("已关注");
                followUser.setVisibility(View.GONE);
                ToastHelper.showShort("已经关注了");
            }
        } else {
            ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_error_with_param), error));
        }
    }

    /**
     * Sets the same subscribed state as the 31003 branch above, and also shows a success toast.
     */
    @Override
    public void onFetchRoomInfoSuccess() {//关注成功
        LoadingDialog.getInstance(getActivity()).dismiss();
        if (room != null) {
            room.setSubscribeStatus(1);
            followUser.setText("已关注");
            followUser.setVisibility(View.GONE);
            ToastHelper.showShort("关注成功");
        }
    }


    @Override
    public void onFollowSuccess() {
        LoadingDialog.getInstance(getActivity()).dismiss();
        updateFollowState(true);
        ToastHelper.showResShort(R.string.is_follow);
    }

    @Override
    public void onFollowFailed(int error) {
        LoadingDialog.getInstance(getActivity()).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_error_with_param), error));
    }

    @Override
    public void onManageSuccess() {
        LoadingDialog.getInstance(getActivity()).dismiss();
        // Success of manageRoomUser, the call made while mTvFollow is selected, flips the button
        // back to not-followed.
        updateFollowState(false);
    }

    @Override
    public void onManageFailed(int error) {
        LoadingDialog.getInstance(getActivity()).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.request_error_with_param), error));
    }

    @Override
    protected void loadData() {
        // initRank must run before refreshRoomInfo, or rankingViewModel is still null and the
        // first ranking request is skipped.
        register();
        initRank();

        ViewClickUtils.setThrottledClick(mIvClose, this);
        ViewClickUtils.setThrottledClick(mIvGotoRank, this);
        ViewClickUtils.setThrottledClick(mTvNoRankData, this);
        ViewClickUtils.setThrottledClick(mFlRank, this);
        ViewClickUtils.setThrottledClick(mIvMore, this);
        ViewClickUtils.setThrottledClick(mTvFollow, this);
        ViewClickUtils.setThrottledClick(followUser, this);
        ViewClickUtils.setThrottledClick(followUser, this);
        ViewClickUtils.setThrottledClick(mLlOnline, this);


        mLlRoomName.setOnLongClickListener(this);
        mLlRoomId.setOnLongClickListener(this);

        // The presenter comes from the activity, which is passed this fragment as the
        // RoomFollowView that receives the callbacks.
        presenter = (RoomPresenter) getActivity().getPresenter(RoomFollowPresenter.class, this);

        refreshRoomInfo();

        showMoreDialog();
    }

    @Override
    public void onDestroyView() {
        // Drops pending delayed ranking and hot reloads so they do not run against a destroyed
        // view.
        if (hotHandler != null) {
            hotHandler.removeCallbacksAndMessages(null);
        }

        if (hotRefreshHandler != null) {
            hotRefreshHandler.removeCallbacksAndMessages(null);
        }

        if (moreRoomDialog != null) {
            moreRoomDialog.dismiss();
        }
        super.onDestroyView();
    }


    @Override
    public void accept(View view) throws Exception {
        // Dispatches by view id; ids not listed fall through to default and do nothing.
        switch (view.getId()) {
            // Clicking the follow prompt sends fetchRoomInfo for the room owner's uid, and the
            // reply arrives in onFetchRoomInfoFailed or onFetchRoomInfoSuccess. The owner's own
            // clicks are ignored.
            case R.id.tv_room_number:
                if (getActivity().isCurrentUserRoomOwner()) {
                    return;
                } else {
                    Room room = RoomMicController.getInstance().getRoom();
                    if (room != null) {
                        UserInfo userInfo = room.getOwner();
                        if (userInfo != null)
                            presenter.fetchRoomInfo(userInfo.getUid());
                    }
                }
                break;
            case R.id.tv_no_rank_data:
            case R.id.iv_goto_rank:
            case R.id.fl_rank:
                // The rank icon, the empty-rank text and the avatar frame all share this case.
                if (RoomMicController.getInstance().getRoomType() == 6) {
                    EventBus.getDefault().post(new CloseEvent()); // RoomRankingListBlock opens the type-6 ranking
                } else {
                    new RoomRankingDialog(getActivity()).showDefaultRanking();
                }
                EventTracker.trackEvent(getActivity(), "room_contributelist", null, null);
                break;
            case R.id.iv_room_info_close:
                getActivity().finish();
                StatisticsManager.getInstance().trackEvent("room_back");
                break;
            case R.id.iv_room_info_more:
                if (getActivity() != null) {
                    if (moreRoomDialog != null)
                        moreRoomDialog.show();
                }
                break;
            case R.id.ll_online:
                EventBus.getDefault().post(new LoadEvent());
                break;
            case R.id.tv_follow_user:
                if (GatedConsumer.restrictedAction.isAllowed()) {
                    GatedConsumer.restrictedAction.onDenied();
                    return;
                }

                EventTracker.trackEvent(getActivity(), "focus", "page_from", "room_focus");
                // The selected state decides the call: selected sends manageRoomUser, answered by
                // onManageSuccess or onManageFailed; otherwise followRoom, answered by
                // onFollowSuccess or onFollowFailed.
                if (mTvFollow.isSelected()) {
                    LoadingDialog.getInstance(getActivity()).show();
                    presenter.manageRoomUser(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType());
                } else {
                    LoadingDialog.getInstance(getActivity()).show();
                    presenter.followRoom(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any room-user event repaints the whole strip and takes a new snapshot of the room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserEvent event) {
        refreshRoomInfo();

    }

    @Override
    public boolean onLongClick(View v) {
        // Copies the owner's nid or the newline-free title to the clipboard. The name row copies
        // only when the room has a user as well as a title.
        switch (v.getId()) {
            case R.id.ll_room_id:
                if (room.getUser() != null) {
                    CommonUtils.copyToClipboard(room.getUser().getNid() + "");
                    ToastHelper.showShort(CommonUtils.getString(R.string.room_id_copy));
                }
                break;
            case R.id.ll_room_name:
                if (room.getUser() != null && room.getRoomTitle() != null) {
                    CommonUtils.copyToClipboard(room.getRoomTitle().replace("\n", ""));
                    ToastHelper.showShort(CommonUtils.getString(R.string.room_name_copy));
                }
                break;

        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * If no config is cached, nothing is set up and the rank views keep their layout defaults.
     */
    void initRank() {
        ConfigBean bean = ConfigCache.Companion.getLazyInstance().getConfig();
        if (bean != null) {
            if (bean.getRankOpen() == 1) {
                rankingViewModel = new ViewModelProvider(getActivity()).get(RoomRankingViewModel.class);
                // The observer follows the activity lifecycle, not the fragment view; each
                // non-null value replaces the avatar row.
                rankingViewModel.getRoomHeaderRank().observe(getActivity(), new Observer<RoomRankingInfo>() {
                    @Override
                    public void onChanged(RoomRankingInfo roomRankingInfo) {
                        if (roomRankingInfo != null)
                            showRankList(roomRankingInfo.getUserRankInfoBeanList());
                    }
                });
            } else {
                mTvNoRankData.setVisibility(View.GONE);
                mFlRank.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds up to three avatars from scratch, so a shorter list also removes old ones; a null
     * list leaves the current row as it is.
     */
    public void showRankList(List<RankingListSfBean> list) {
        if (list == null) {
            return;
        }

        rankingList = new ArrayList<>(list);
        mFlRank.removeAllViews();
        // Iterates from the lowest rank down to first place, so first place is added last and is
        // drawn on top in the FrameLayout. For a list of 5: i = 2, 1, 0, with left margins of
        // 52dp, 26dp and 0.
        for (int i = Math.min(3, list.size()) - 1; i >= 0; i--) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.room_layout_item_avatar_rank, mFlRank, false);
            ImageView ivAvatar = view.findViewById(R.id.avatar);
            FrameLayout frameLayout = view.findViewById(R.id.fl_avatar);
            if (i == 0) {
                frameLayout.setBackgroundResource(R.drawable.ic_rank_1);
            }
            if (i == 1) {
                frameLayout.setBackgroundResource(R.drawable.ic_rank_2);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = DisplayUtils.dpToPx(26.0F);
                view.setLayoutParams(layoutParams);
            }
            if (i == 2) {
                frameLayout.setBackgroundResource(R.drawable.ic_rank_3);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = DisplayUtils.dpToPx(52.0F);
                view.setLayoutParams(layoutParams);
            }

            ImageLoader.loadImageWithFallback(getActivity(), ivAvatar, UrlResolver.toImageUrl(list.get(i).getUser().getAvatar()), R.mipmap.icon_mine_default_avatar_list);
            mFlRank.addView(view);
            // Hidden only when at least one avatar is added; an empty list clears the row but
            // leaves this text's visibility unchanged.
            mTvNoRankData.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BagGiftEvent bagGiftEvent) {
        scheduleRankRefresh(bagGiftEvent.fromUser, bagGiftEvent.present.getGoodsId(), bagGiftEvent.count);
        scheduleHotRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftSentEvent2 event) {

        // The total is the count times the number of recipients: 3 gifts to 2 users gives 6.
        scheduleRankRefresh(event.fromUser, event.present.getGoodsId(), event.count * event.targetUsers.size());
        scheduleHotRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgreementEvent event) {

        scheduleRankRefresh(event.fromUser, event.agreement.getGoodsId(), 1);
        scheduleHotRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUsersChangedEvent event) {
        //在线人数

        Integer counts = RoomUserManager.getInstance().getVisibleUserCount();
        mTvOnlines.setText(counts + "人");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoBox event) {
        //在线人数
        Integer counts = RoomUserManager.getInstance().getVisibleUserCount();
        mTvOnlines.setText(counts + "人");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeftEvent event) {
        //在线人数
        Integer counts = RoomUserManager.getInstance().getVisibleUserCount();
        mTvOnlines.setText(counts + "人");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsDrawMessage goodsDrawMessage) {
        scheduleRankRefresh(goodsDrawMessage.getUserInfo(), goodsDrawMessage.goodsId, goodsDrawMessage.goodsNum);
        scheduleHotRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftBatchSendMessage message) {
        // The total is goodsNum times the number of recipients, as with GiftSentEvent2.
        scheduleRankRefresh(message.getUser(), message.goodsId, message.goodsNum * message.getToUsers().size());
        scheduleHotRefresh();
    }

    /**
     * Debounces a ranking reload for room types 3 to 6. For gifts at 0s, 4s and 9s, each new post
     * cancels the one before, so only one request is sent, at 19s.
     */
    private void scheduleRankRefresh(UserInfo userInfo, int goodsId, int goodsNum) {
        if (room == null) {
            return;
        }
        if (room.getRoomType() != 3 && room.getRoomType() !=4 && room.getRoomType() !=5 && room.getRoomType() !=6) {
            return;
        }

        // 10 秒内只在最后一次送礼后刷新一次榜单
        if (hotHandler != null) {
            hotHandler.removeCallbacksAndMessages(null);
            hotHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable fires ten seconds later, by which time the activity may have
                    // been destroyed.
                    if (ActivityUtils.isDestroyed(getActivity())) {
                        return;
                    }
                    if (rankingViewModel != null)
                        rankingViewModel.requestRoomHeaderRank(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType() + "", 2, 0);
                }
            }, 10 * 1000);
        }
    }

    private void scheduleHotRefresh() {
        // Runs only when the stored config shows the hot value; it uses the same cancel-then-post
        // debounce with a ten-second delay as the ranking reload.
        if (configBean != null && configBean.getShowRoomHot() == 1) {
            hotRefreshHandler.removeCallbacksAndMessages(null);
            hotRefreshHandler.postDelayed(() -> loadRoomHot(), 10 * 1000);
        }

    }
}
