/*
 * Lists audio rooms in a two-column grid in one of two modes, chosen by an int in the launch
 * bundle: followed rooms or recently browsed rooms. Each pull-to-refresh calls loadFollowData,
 * including the automatic one at start. In follow mode it asks a RoomListPresenter for data, which
 * returns through showRoomInfo or showRoomError; both end the refresh and update the placeholder.
 * In browse mode no request is made and roomList stays unset, so the page shows its empty state.
 * The inner adapter reads roomList on every call, so replacing the list and notifying is enough to
 * redraw.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.home.room.presenter.RoomListPresenter;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.ui.home.bean.RankBannerInfo;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.home.holder.RoomInfoHolder;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

/**
 * 最近浏览
 */
public class RecentlyBrowsePerActivity extends BaseActivity implements com.jalvetor.mutter.home.room.contract.RoomListView {

    @BindView(R.id.act)
    SwipeRecyclerView act;
    @BindView(R.id.error_view)
    PagePlaceholderView errorView;
    @BindView(R.id.ignored_ppl_smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Null until a follow load returns a list; the adapter and updateEmptyView both treat null as
     * empty.
     */
    private List<RoomsInfo.AudioRoomInfo> roomList;
    private RoomListAdapter adapter;
    private RoomListPresenter presenter;

    /**
     * Read from the bundle in initViewAndData and stays 0 if that read never happens.
     */
    private int type;

    public static String TYPE_KEY = "type";

    public static int TYPE_BROWSE = 1;
    public static int TYPE_FOLLOW = 2;

    @Override
    protected void setupToolBar(BaseToolBar toolbar) {
        // Any type other than TYPE_BROWSE, including the default 0, selects the follow title.
        toolbar.setTitle(getResources().getString(type == TYPE_BROWSE ? R.string.recently_browse : R.string.my_follow));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recently_browse;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        act.setLayoutManager(manager);
        adapter = new RoomListAdapter();
        act.setAdapter(adapter);

        // The adapter is attached before this check, so finishing here leaves an empty list with
        // no refresh listener set.
        if (activityContext.getBundle() == null) {
            finish();
            return;
        }
        type = activityContext.getBundle().getInt(TYPE_KEY);
        if (type == TYPE_FOLLOW) {
            errorView.setEmptyText(getString(R.string.no_follow));
        } else {
            errorView.setEmptyText(getString(R.string.browse_empty));
        }
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadFollowData();
            }
        });
        // Only pull-to-refresh is used; the list has no paging.
        smartRefreshLayout.setEnableLoadMore(false);
        // Fires the listener above, so the first load starts without user action.
        smartRefreshLayout.autoRefresh();
    }

    private void loadFollowData() {
        //加载关注数据
        if (type == TYPE_FOLLOW) {
            // The presenter is kept in a field so onDestroy can detach it from this view.
            presenter = new RoomListPresenter(this);
            presenter.loadRoomById(0L);
            // Swipe menus on list items are enabled only in follow mode.
            act.setSwipeItemMenuEnabled(true);
        } else {
            // Browse mode fetches nothing, so the refresh spinner is closed at once and the empty
            // state is shown.
            smartRefreshLayout.finishRefresh();
            updateEmptyView();
        }
    }

    @Override
    public void showRoomInfo(RoomsInfo roomInfo) {
        smartRefreshLayout.finishRefresh();
        // A null reply or a null followList keeps the previous list: after a load of 3 rooms, a
        // reply with followList null still shows those 3.
        if (roomInfo != null && roomInfo.followList != null) {
            roomList = roomInfo.followList;
        }
        adapter.notifyDataSetChanged();

        updateEmptyView();
    }

    @Override
    public void showRoomError(int errCode) {
        smartRefreshLayout.finishRefresh();
        updateEmptyView();
    }

    @Override
    public void showRankBanner(RankBannerInfo rankBannerInfo) {

    }

    @Override
    public void showRankBannerError() {

    }

    /**
     * Example: if roomList is null or has size 0, the empty text chosen in initViewAndData is
     * shown; a list of size 2 hides the placeholder.
     */
    private void updateEmptyView() {
        if (roomList == null || roomList.size() == 0) {
            errorView.showEmpty();
        } else {
            errorView.hideFailedView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView(this);
        }
    }

    /**
     * Inflates item_home_room_info for each row and binds it through RoomInfoHolder, reading the
     * outer roomList directly.
     */
    class RoomListAdapter extends RecyclerView.Adapter<RoomInfoHolder> {

        private boolean showHotTag;

        public RoomListAdapter() {
            // The hot tag shows only when the stored config_data returns 1 from getShowRoomHot();
            // missing config leaves the tag off.
            ConfigBean configBean = SharedPrefsHelper.getInstance().getObject("config_data", ConfigBean.class);
            if (configBean != null) {
                showHotTag = (configBean.getShowRoomHot() == 1);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RoomInfoHolder holder, int position) {
            holder.bind(roomList.get(position));

        }

        @NonNull
        @Override
        public RoomInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_room_info, parent, false);
            return new RoomInfoHolder(view, 0, showHotTag);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, so binding is never requested before data arrives.
            return roomList == null ? 0 : roomList.size();
        }
    }
}
