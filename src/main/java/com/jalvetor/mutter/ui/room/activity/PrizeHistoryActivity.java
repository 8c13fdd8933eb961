/*
 * Shows the user's prize records, driven entirely by a PrizeViewModel's LiveData. Pull-to-refresh
 * and load-more gestures call the view model's refresh and loadMore. Each items emission replaces
 * the adapter's backing list, hasMore toggles load-more, and a true loadComplete ends both gesture
 * animations and picks the placeholder. Observers and the adapter are set up before the refresh
 * layout is started, so the first emission has a target.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.ui.personalcenter.bean.LuckGoodsInfoPerBean;
import com.jalvetor.mutter.ui.room.viewmodel.PrizeViewModel;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import com.jalvetor.mutter.R;

/**
 * 幸运礼物中奖记录页面
 * 功能：
 * 1. 展示用户中奖记录列表
 * 2. 支持下拉刷新和上拉加载更多
 * 3. 显示空状态和加载失败状态
 * 4. 格式化显示中奖时间和奖品信息
 *
 * 参数：
 * - 无需外部参数
 *
 * 回调条件：
 * - 数据加载完成后通过LiveData观察返回
 * - 用户下拉刷新时触发刷新操作
 * - 用户上拉加载更多时触发加载更多操作
 *
 * UI组件：
 * - RecyclerView: 展示中奖记录列表
 * - SmartRefreshLayout: 下拉刷新和上拉加载的容器
 * - PagePlaceholderView: 空状态或错误提示视图
 * - BaseToolBar: 页面顶部工具栏
 */
public class PrizeHistoryActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /** RecyclerView - 展示中奖记录列表 */
    @BindView(R.id.view_0972)
    RecyclerView recyclerView;

    /** PagePlaceholderView - 显示空状态和错误提示 */
    @BindView(R.id.tips)
    PagePlaceholderView failedView;

    /** SmartRefreshLayout - 实现下拉刷新和上拉加载 */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /** 适配器实例 */
    private PrizeAdapter adapter;

    /** ViewModel实例 - 处理业务逻辑和数据获取 */
    private PrizeViewModel viewModel;

    /** 中奖记录列表 */
    private final List<LuckGoodsInfoPerBean> prizeList = new ArrayList<>();

    @Override
    protected void setupToolBar(BaseToolBar toolBar) {
        super.setupToolBar(toolBar);
        toolBar.hideLine();
        toolBar.setBackgroundToolbar(R.color.num_text_0204);
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prize_history;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // A ViewModelProvider scoped to this activity returns the same PrizeViewModel across
        // configuration changes, so values already loaded are redelivered to the new observers.
        viewModel = new ViewModelProvider(this).get(PrizeViewModel.class);

        // Observers are tied to this activity's lifecycle, so they fire only while it is at least
        // started and are removed on destroy.
        viewModel.items.observe(this, this::updateList);
        viewModel.hasMore.observe(this, this::updateLoading);
        viewModel.loadComplete.observe(this, this::updateEmptyState);

        adapter = new PrizeAdapter();
        recyclerView.setAdapter(adapter);
        // The activity handles both refresh and load-more events; calling autoRefresh() starts the first
        // refresh, which requests data through the view model.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        // With auto load more on, reaching the end of the list triggers onLoadMore without a pull,
        // as long as updateLoading has left load-more enabled.
        refreshLayout.setEnableAutoLoadMore(true);

        refreshLayout.autoRefresh();
    }

    /**
     * 更新列表数据
     * 用新的中奖记录替换列表内容并刷新UI
     *
     * @param list 新的中奖记录列表
     */
    private void updateList(List list) {
        // Each emission is taken as the complete list: the old rows are dropped and the new ones
        // copied in, so load-more only appends if the view model emits all pages loaded so far.
        prizeList.clear();
        prizeList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新加载更多状态
     * 控制是否显示"加载更多"功能
     *
     * @param hasMore 是否还有更多数据
     */
    private void updateLoading(Boolean hasMore) {
        // A false hasMore turns load-more off, so no further onLoadMore calls reach the view model
        // until a true value arrives.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    /**
     * 更新空状态视图
     * 控制空状态提示的显示和隐藏
     *
     * @param complete 加载是否完成
     */
    private void updateEmptyState(Boolean complete) {
        // Only a true value ends the spinners and chooses the placeholder; false emissions leave
        // everything unchanged.
        if (!complete) return;

        // Both finish calls run whichever gesture was active, so one completion signal serves
        // refresh and load-more alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // loadError is read once at completion instead of being observed; a null value counts as
        // no error and shows the empty variant.
        Boolean error = viewModel.loadError.getValue();
        if (error != null && error) {
            failedView.showNoNet(); // 显示错误提示
        } else {
            failedView.showEmpty();
        }

        // The placeholder is only visible when there are no items; refresh stays enabled so the
        // list can be reloaded.
        if (prizeList.isEmpty()) {
            failedView.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(true);
        } else {
            failedView.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(true);
        }

    }

    /**
     * 处理下拉刷新事件
     * 重新加载中奖记录列表
     *
     * @param refreshLayout 刷新布局
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        viewModel.refresh();
    }

    /**
     * 处理上拉加载更多事件
     * 加载下一页中奖记录
     *
     * @param refreshLayout 刷新布局
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        viewModel.loadMore();
    }

    /**
     * RecyclerView适配器
     * 负责展示中奖记录列表
     */
    class PrizeAdapter extends RecyclerView.Adapter<PrizeViewHolder> {
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull PrizeViewHolder holder, int position) {
            LuckGoodsInfoPerBean bean = prizeList.get(position);
            // 设置中奖时间
            holder.timeText.setText(DateUtils.formatFullDateTime(bean.getCt()).substring(0, 16));
            // 设置中奖信息
            holder.prizeText.setText("获得 " + bean.getName() + "x" + bean.getCount());
        }

        @NonNull
        @Override
        public PrizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PrizeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prize, parent, false));
        }

        @Override
        public int getItemCount() {
            return prizeList.size();
        }
    }

    /**
     * RecyclerView ViewHolder
     * 负责持有列表项的视图引用
     */
    static class PrizeViewHolder extends RecyclerView.ViewHolder {
        /** 中奖时间文本 */
        TextView timeText;
        /** 中奖信息文本 */
        TextView prizeText;

        PrizeViewHolder(@NonNull View root) {
            super(root);
            // This holder looks up its views directly instead of through ButterKnife, so its ids
            // must exist in item_prize or the fields stay null.
            timeText = root.findViewById(R.id.time);
            prizeText = root.findViewById(R.id.prize);
        }
    }
}
