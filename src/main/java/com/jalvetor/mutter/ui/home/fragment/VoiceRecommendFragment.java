/*
 * Shows a two-column grid of audio rooms for one list type, loaded through a RoomListPresenter
 * that reports back through showRoomInfo, showRankBanner and showRoomError. The first resume
 * triggers the initial load. Pull-to-refresh and a resume after more than 60 seconds reload the
 * list, and scrolling near the bottom requests the next page, passing the comma-separated roomNos
 * already loaded. For listType "99", two placeholder rows with itemType 101 and 102 go at the top
 * when the cached config has rankOpen 1, and rank banner image URLs are copied into them. Scroll
 * progress and tab changes are posted over EventBus.
 */
package com.jalvetor.mutter.ui.home.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.home.room.contract.RoomListPresenterApi;
import com.jalvetor.mutter.home.room.contract.RoomListView;
import com.jalvetor.mutter.home.room.presenter.RoomListPresenter;
import com.jalvetor.mutter.home.room.state.RoomListScrolledEvent;
import com.jalvetor.mutter.home.room.state.FollowRoomTipEvent;
import com.jalvetor.mutter.home.room.state.RoomExtras;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.room.ConfigCache;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.bean.RankBannerInfo;
import com.jalvetor.mutter.ui.home.bean.RoomTabInfo;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.home.holder.NoticeItemHolder;
import com.jalvetor.mutter.ui.home.holder.RoomRankHolder;
import com.jalvetor.mutter.ui.home.holder.RoomViewHolder;
import com.jalvetor.mutter.ui.home.holder.WealthCharmRankHolder;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.RoomTabConfig;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * reloading makes the next room response replace the list instead of appending to it, and
 * loadingMore blocks repeated scroll-triggered requests until a response or error clears it.
 * followType "0" is the listType value that selects the followed-rooms request, firstLoad limits
 * the automatic load in onResume to once, and paused suppresses tab-update events. roomList holds
 * both room rows and the 101/102 placeholder rows, and noticeTexts is static, so every instance
 * shares it.
 */
public class VoiceRecommendFragment extends BaseFragment implements RoomListView {

    /**
     * 滚动阈值
     */
    private static final int scrollThreshold = DisplayUtils.getScreenHeight();
    /**
     * 公告文本
     */
    static ArrayList<SpannableStringBuilder> noticeTexts = new ArrayList<>();
    /**
     * 适配器
     */
    private RecommendAdapter adapter;

    /**
     * 失败视图
     */
    @BindView(R.id.tips)
    PagePlaceholderView mFailedView;

    /**
     * 列表视图
     */
    @BindView(R.id.xrv_room_list)
    RecyclerView mRecyclerView;
    /**
     * 刷新布局
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * 重新加载
     */
    private boolean reloading = false;
    /**
     * 加载更多
     */
    private boolean loadingMore =false;
    /**
     * 房间表
     */
    private CopyOnWriteArrayList<RoomsInfo.AudioRoomInfo> roomList = new CopyOnWriteArrayList<>();
    /**
     * 加载的房间nos
     */
    private String loadedRoomNos = "";
    /**
     * 关注类型
     */
    public String followType = "0";
    /**
     * 暂停
     */
    boolean paused = false;
    /**
     * 列表类型
     */
    public String listType;
    /**
     * 横幅信息
     */
    public RankBannerInfo bannerInfo;
    /**
     * 首次加载
     */
    private boolean firstLoad = true;
    /**
     * 上次恢复时间
     */
    private long lastResumeTime = 0L;

    /**
     * presenter api
     */
    private RoomListPresenterApi presenter;
    /**
     * 滚动距离
     */
    private int scrollDistance;

    /**
     * 完成加载
     */
    private void finishLoading() {
        // Both spinners are closed whichever one started the load, so any response or error ends
        // either gesture.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 刷新数据
     *
     * @param refreshlayout 刷新布局
     */
    private void refreshData(RefreshLayout refreshlayout) {
        // Set before the request so that showRoomInfo clears roomList and loadedRoomNos when the
        // first page arrives, and so that the tab check there runs.
        reloading = true;
        // Resetting the distance lets a later scroll past one screen height post
        // RoomListScrolledEvent(true) again, pairing with the false posted below.
        scrollDistance = 0;
        // In followed-rooms mode the list comes from loadRoomById(0L); otherwise the first page of
        // 30 is requested with the flag true.
        if(followType.equals(listType)){
            presenter.loadRoomById(0L);
        } else {
            presenter.loadRoomList(0, 30, true,listType,loadedRoomNos);
        }
        // Only listType "99" shows rank rows, so only it reloads the banner, whose result arrives
        // in showRankBanner.
        if("99".equals(listType)){
            presenter.loadRankBanner();
        }
        GoodsDownloadManager.getInstance().requestType102();

        EventBus.getDefault().post(new RoomListScrolledEvent(false));
    }

    /**
     * 加载更多数据
     *
     * @param refreshlayout 刷新布局
     */
    private void loadMoreData(RefreshLayout refreshlayout) {
        // The refresh layout's own load-more only closes its spinner; paging is driven by the
        // scroll listener in initViews.
        finishLoading();
    }

    /**
     * 应用排名
     *
     * @param bannerInfo 横幅信息
     */
    private void applyBannerRanks(RankBannerInfo bannerInfo) {
        // Writes into whatever rows sit at indexes 0 and 1; with fewer than two rows nothing
        // changes.
        if (roomList.size() < 2) return;

        // Row 0 gets one RankInfo of room-rank image URLs; a null or empty source list leaves urls
        // as an empty list, never null.
        RoomsInfo.RankInfo roomRanks = new RoomsInfo.RankInfo();
        List<String> rankUrls = new ArrayList<>();
        if(bannerInfo != null && bannerInfo.getRoomRankList() != null && bannerInfo.getRoomRankList().size() > 0){
            for (int i = 0; i < bannerInfo.getRoomRankList().size(); i++) {
                rankUrls.add(bannerInfo.getRoomRankList().get(i).getImg());
            }
        }
        roomRanks.urls = rankUrls;
        roomList.get(0).roomRank = roomRanks;

        // Row 1 gets a two-entry list, with getCaifuRankList images first and getMeiliRankList
        // images second, each empty when its source is missing.
        List<RoomsInfo.RankInfo> rankLists = new ArrayList<>();

        RoomsInfo.RankInfo cfRanks = new RoomsInfo.RankInfo();
        List<String> cfRankUrls = new ArrayList<>();
        if(bannerInfo != null && bannerInfo.getCaifuRankList() != null && bannerInfo.getCaifuRankList().size() > 0){
            for (int i = 0; i < bannerInfo.getCaifuRankList().size(); i++) {
                cfRankUrls.add(bannerInfo.getCaifuRankList().get(i).getImg());
            }
        }
        cfRanks.urls = cfRankUrls;
        rankLists.add(cfRanks);

        RoomsInfo.RankInfo mlRanks = new RoomsInfo.RankInfo();
        List<String> mlRankUrls = new ArrayList<>();
        if(bannerInfo != null && bannerInfo.getMeiliRankList() != null && bannerInfo.getMeiliRankList().size() > 0){
            for (int i = 0; i < bannerInfo.getMeiliRankList().size(); i++) {
                mlRankUrls.add(bannerInfo.getMeiliRankList().get(i).getImg());
            }
        }
        mlRanks.urls = mlRankUrls;
        rankLists.add(mlRanks);

        roomList.get(1).rankList = rankLists;
    }

    /**
     * 新实例
     *
     * @param listType 列表类型
     * @return {@link VoiceRecommendFragment}
     */
    public static VoiceRecommendFragment newInstance(String listType) {
        // listType travels in the arguments under "homeListType", which onCreate reads back, so it
        // is restored when Android recreates the fragment.
        VoiceRecommendFragment fragment = new VoiceRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("homeListType", listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 显示房间信息
     *
     * @param roomsInfo 房间信息
     */
    @Override
    public void showRoomInfo(RoomsInfo roomsInfo) {
        // Every response closes the dialog and spinners and clears loadingMore, so the scroll
        // listener may request again.
        LoadingDialog.getInstance(getContext()).dismiss();
        finishLoading();
        loadingMore = false;

        // Only on a reload with a non-empty existCategoryList: if the fragment is not paused and
        // RoomTabConfig.updateTabs reports a change, RoomExtras is posted and the method returns
        // without touching the list, leaving reloading true.
        if(reloading && roomsInfo != null && roomsInfo.ext != null && roomsInfo.ext.existCategoryList != null &&
                roomsInfo.ext.existCategoryList.size() > 0
        ){
            List<RoomTabInfo> tab2 = roomsInfo.ext.existCategoryList;
            if (!paused && RoomTabConfig.updateTabs(tab2)) {//检查缓存标签是否有更新，有更新就发给fragment
                EventBus.getDefault().post(new RoomExtras(roomsInfo.ext, listType));
                return;
            }
        }

        // Followed-rooms mode replaces the whole list with followList on every response, with no
        // paging and no rank rows.
        if (followType.equals(listType)) {
            if (roomsInfo == null || roomsInfo.followList == null || roomsInfo.followList.size() == 0) {//无房间数据 或者没有关注房间，显示空白
                    mFailedView.showEmpty();
                    roomList.clear();
                    adapter.notifyDataSetChanged();
            } else {
                roomList.clear();
                roomList.addAll(roomsInfo.followList);
                adapter.notifyDataSetChanged();
                mFailedView.hideFailedView();
                // Guide-tip state 1 becomes 2 on the first non-empty followed list, so
                // FollowRoomTipEvent(false) is posted only once.
                if (SharedPrefsHelper.getInstance().getIntOrDefault("FOLLOW_ROOM_GUIDE_TIP", 0) == 1) {
                    SharedPrefsHelper.getInstance().putInt("FOLLOW_ROOM_GUIDE_TIP", 2);//显示完成
                    EventBus.getDefault().post(new FollowRoomTipEvent(false));
                }
            }
        } else if (roomsInfo != null &&
                (roomsInfo.index != 0 || (roomsInfo.data != null && roomsInfo.data.size() > 0))
        ) {
            // A nonzero index is enough to take this branch even when data is empty.
            mRefreshLayout.setEnableLoadMore(true);
            mFailedView.hideFailedView();
            // Clearing before the rank-row check below lets the placeholders be reinserted at the
            // top of a reloaded list.
            if (reloading) {
                reloading = false;
                roomList.clear();
                loadedRoomNos = "";
            }
            //列表为空时，先插入排行榜和财富榜
            if ("99".equals(listType) && roomList.size() == 0) {
                // Rank rows are added only when rankOpen is 1; the stored bannerInfo may still be
                // null here, which gives them empty URL lists until showRankBanner fills them.
                ConfigBean config = ConfigCache.Companion.getLazyInstance().getConfig();
                if (config != null && config.getRankOpen() == 1) {
                    RoomsInfo.AudioRoomInfo rankRoom = new RoomsInfo.AudioRoomInfo();
                    rankRoom.itemType = 101;
                    roomList.add(rankRoom);
                    RoomsInfo.AudioRoomInfo wealthRoom = new RoomsInfo.AudioRoomInfo();
                    wealthRoom.itemType = 102;
                    roomList.add(wealthRoom);
                    applyBannerRanks(bannerInfo);
                }
            }
            if (roomsInfo.data != null && roomsInfo.data.size() > 0) {
                for (RoomsInfo.AudioRoomInfo room : roomsInfo.data) {
                    if (room != null) {
                        roomList.add(room);
                        // roomList gets every non-null room, and only the number string skips
                        // repeats. Commas are wrapped around both sides to avoid partial matches:
                        // with "12,345", room 34 checks ",12,345," for ",34," and is appended to
                        // give "12,345,34", while room 345 is found and skipped.
                        if (TextUtils.isEmpty(loadedRoomNos)) {
                            loadedRoomNos = room.roomNo + "";
                        } else if (!("," + loadedRoomNos + ",").contains("," + room.roomNo + ",")) {
                            loadedRoomNos += "," + room.roomNo;
                        }
                    }
                }
            }
            // A full refresh is needed because rows may have been cleared and reinserted.
            adapter.notifyDataSetChanged();
        } else {
            // A response with no rooms still clears on reload and may reinsert the rank rows.
            if (reloading) {
                reloading = false;
                roomList.clear();
                loadedRoomNos = "";
            }
            if ("99".equals(listType) && roomList.size() == 0) {
                ConfigBean config = ConfigCache.Companion.getLazyInstance().getConfig();
                if (config != null && config.getRankOpen() == 1) {
                    RoomsInfo.AudioRoomInfo rankRoom = new RoomsInfo.AudioRoomInfo();
                    rankRoom.itemType = 101;
                    roomList.add(rankRoom);
                    RoomsInfo.AudioRoomInfo wealthRoom = new RoomsInfo.AudioRoomInfo();
                    wealthRoom.itemType = 102;
                    roomList.add(wealthRoom);
                    applyBannerRanks(bannerInfo);
                }
            }
            adapter.notifyDataSetChanged();
            // The empty view appears only when no placeholder rows were added either, for example
            // when rankOpen is not 1 or listType is not "99".
            if (roomList == null || roomList.size() == 0) {
                mRefreshLayout.setEnableLoadMore(true);
                mFailedView.showEmpty();
            }
        }
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViews() {
        // The presenter is created before the refresh and scroll listeners below, which call it.
        registerBus();
        presenter = new RoomListPresenter(this);

        // Every position takes one of the two columns, placeholder rows included.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new RecommendAdapter();
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(refreshlayout -> refreshData(refreshlayout));
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> loadMoreData(refreshlayout));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (layoutManager != null) {
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Prefetch rule: with at least 11 rows, a request fires once the last fully
                    // visible position reaches size minus 4. With 30 rows that is position 26.
                    // loadingMore keeps it to one request at a time.
                    if (roomList.size() >= 11 && lastVisibleItem >= (roomList.size()
                            - 4)) {//底部留四行时提前加载
                        if (!loadingMore) {
                            loadingMore = true;
                            if(followType.equals(listType)){
                                finishLoading();
                            } else {
                                // The flag false asks for a further page, and loadedRoomNos lists
                                // the rooms already shown.
                                presenter.loadRoomList(0, 30, false,listType,loadedRoomNos);
                            }
                        }
                    }
                }

                // Both branches add dy, but the event fires only on a step that starts at or below
                // the threshold and ends at or above it. With a threshold of 2000, a step from
                // 1990 to 2010 posts; the next step from 2010 only adds. Scrolling back below the
                // threshold and crossing it again posts again.
                if (scrollDistance > scrollThreshold) {
                    scrollDistance += dy;
                } else {
                    scrollDistance += dy;
                    if (scrollDistance >= scrollThreshold) {
                        EventBus.getDefault().post(new RoomListScrolledEvent(true));
                    }
                }
            }
        });

        // The placeholder stays hidden until the first response decides between rooms and the
        // empty view.
        mRefreshLayout.setEnableLoadMore(true);
        mFailedView.hideFailedView();
    }


    /**
     * 显示房间错误
     */
    @Override
    public void showRoomError(int code) {
        // An error resets only the loading state; the current rows and placeholder stay as they
        // were.
        LoadingDialog.getInstance(getContext()).dismiss();
        finishLoading();
        loadingMore = false;
    }

    /**
     * 显示排行横幅错误
     */
    @Override
    public void showRankBannerError() {

    }

    /**
     * 显示排行横幅
     *
     * @param bannerInfo 横幅信息
     */
    @Override
    public void showRankBanner(RankBannerInfo bannerInfo) {
        // The banner is kept even when the list is empty, so that rank rows inserted later pick it
        // up; when rows exist, only positions 0 and 1 are rebound.
        if (bannerInfo != null){
            this.bannerInfo = bannerInfo;
            if (roomList.size() > 0){
                applyBannerRanks(bannerInfo);
                adapter.notifyItemRangeChanged(0,2);
            }
        }
    }

    /**
     * 创建
     *
     * @param savedInstanceState 保存实例状态
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getString("homeListType");
        }
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) adapter.releaseHolders();
        // Detaching stops the presenter from calling back into this fragment after it is
        // destroyed.
        if (presenter != null) ((BasePresenter) presenter).detachView(this);
    }

    /**
     * 获得布局id
     *
     * @return int
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice_recommend;
    }

    /**
     * 配置更新事件
     *
     * @param configBean 配置bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigBean configBean) {
        // Reads the cached config rather than the event object, and only removes rows; rows are
        // added back only on a later load.
        if("99".equals(listType)){
            ConfigBean config = ConfigCache.Companion.getLazyInstance().getConfig();
            if (config != null && config.getRankOpen() == 0) {
                // Removing index 0 twice drops both placeholders, because the 102 row shifts into
                // index 0 after the first removal.
                if (roomList.size() >= 2 && roomList.get(0).itemType == 101) {
                    roomList.remove(0);//删除排行榜和财富榜
                    roomList.remove(0);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VoiceRecommendFragment");
        // While paused, showRoomInfo skips the tab-update event, and the banner stops cycling.
        paused = true;
        if (adapter != null) adapter.pauseHolders();
    }

    /**
     * 恢复
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads automatically, with the loading dialog shown until a
        // response or error dismisses it.
        if (firstLoad){//首次加载
            LoadingDialog.getInstance(getContext()).show();
            if(followType.equals(listType)){
                presenter.loadRoomById(0L);
            } else {
                presenter.loadRoomList(0, 30, true,listType,loadedRoomNos);
            }
            if("99".equals(listType)){
                presenter.loadRankBanner();
            }
            firstLoad = false;
        }
        MobclickAgent.onPageStart("VoiceRecommendFragment");
        paused = false;
        if (adapter != null) adapter.resumeHolders();
        // A resume refreshes only when HomeActivity itself was not paused and more than 60 seconds
        // have passed since the previous resume. For example, resuming 90 seconds after the
        // previous resume refreshes, while the first resume never does because lastResumeTime is
        // 0. When the activity was paused, its flag is cleared and no refresh happens.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            if (!((HomeActivity) getActivity()).isPaused) {
                if (lastResumeTime != 0 && System.currentTimeMillis() - lastResumeTime > 60 * 1000L) {
                    scrollToTopAndRefresh();
                }
            } else {
                ((HomeActivity) getActivity()).isPaused = false;
            }
        }

        lastResumeTime = System.currentTimeMillis();
    }

    /**
     * 滚到顶部刷新
     */
    public void scrollToTopAndRefresh() {
        // Returns early while the views are not bound; autoRefresh fires the refresh listener,
        // which runs refreshData.
        if (mRefreshLayout == null) return;
        mRecyclerView.scrollToPosition(0);
        mRefreshLayout.autoRefresh();
    }

    /**
     * 推荐适配器
     */
    public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * 公告项holder
         */
        private NoticeItemHolder noticeHolder;
        /**
         * 财富排行榜holder
         */
        private WealthCharmRankHolder wealthRankHolder;

        /**
         * 释放holders
         */
        public void releaseHolders() {
            // Only the most recently created 102 holder is tracked, because onCreateViewHolder
            // overwrites this field.
            if (wealthRankHolder != null) wealthRankHolder.destroyBanner();
        }

        /**
         * 恢复holders
         */
        public void resumeHolders() {
            if (wealthRankHolder != null) wealthRankHolder.startBanner();
        }

        /**
         * 暂停holders
         */
        public void pauseHolders() {
            if (wealthRankHolder != null) wealthRankHolder.stopBanner();
        }

        /**
         * 获得项数
         *
         * @return int
         */
        @Override
        public int getItemCount() {
            return roomList.size();
        }

        /**
         * 获得项目视图类型
         *
         * @param position 位置
         * @return int
         */
        @Override
        public int getItemViewType(int position) {
            // Custom view types apply only to listType "99" rows with a positive itemType; every
            // other row uses the default type and becomes a RoomViewHolder.
            if("99".equals(listType)){
                int itemType = roomList.get(position).itemType;
                if (itemType > 0) return itemType;
            }

            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // Binding dispatches on the holder's class, so every row reaches the holder type
            // created for its view type.
            if (viewHolder instanceof RoomViewHolder) {
                RoomViewHolder holder = (RoomViewHolder) viewHolder;
                holder.bindRoom(roomList.get(i));
            } else if (viewHolder instanceof RoomRankHolder) {
                RoomRankHolder holder = (RoomRankHolder) viewHolder;
                holder.bindRank(roomList.get(i));
            }else if (viewHolder instanceof WealthCharmRankHolder) {
                WealthCharmRankHolder holder = (WealthCharmRankHolder) viewHolder;
                holder.bindRankBanner(roomList.get(i));
            }else if (viewHolder instanceof NoticeItemHolder) {
                NoticeItemHolder holder = (NoticeItemHolder) viewHolder;
                holder.bindNoticesWithClick(noticeTexts,getActivity());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Types 101, 102 and 103 map to RoomRankHolder, WealthCharmRankHolder and
            // NoticeItemHolder; the 102 holder is kept so that pause, resume and destroy can
            // control its banner.
            if("99".equals(listType)){
                if (viewType == 101) {
                    return new RoomRankHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card_rank_banner, viewGroup, false));
                } else if (viewType == 102) {
                    wealthRankHolder = new WealthCharmRankHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card_wealth_charm, viewGroup, false));
                    return wealthRankHolder;
                } else if (viewType == 103) {
                    noticeHolder = new NoticeItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_room_list_notice, viewGroup, false));
                    return noticeHolder;
                }
            }

            // Any other type, including the default, gets a RoomViewHolder.
            View view = getLayoutInflater().inflate(R.layout.item_card_room_list, viewGroup, false);
            RoomViewHolder roomViewHolder = new RoomViewHolder(view, 1);
            return roomViewHolder;
        }
    }
}
