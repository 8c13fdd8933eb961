/*
 * Shows a paged list of gift dealings, each row giving another user's avatar, name and the gift
 * worth sent and received. Pull-to-refresh and load-more call the presenter with the sort mode, an
 * offset and a page size of 100. The presenter answers through showBillDealing, which replaces or
 * appends rows and decides whether more pages exist. One sticky header shows the current sort;
 * tapping it flips the mode between 2 and 4 and starts a fresh load. sortMode and dataOffset are
 * shared state read by the request methods, the header and the reply handler.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.contract.api.BillDealingsView;
import com.jalvetor.mutter.contract.api.CounterView;
import com.jalvetor.mutter.contract.presenter.BillDealingsPresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.BillDealingsPerBean;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.NumberUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DealingsPerFragment extends BaseFragment implements BillDealingsView {


    @BindView(R.id.error_view)
    PagePlaceholderView errorView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initViews before setSortMode(4) starts the first load, since that load calls it.
     */
    private CounterView presenter;
    private BillAdapter billAdapter;
    /**
     * Rows behind BillAdapter; replaced on a first-page or empty reply and appended to on later
     * pages.
     */
    private List<BillDealingsPerBean.ListBean> bills = new ArrayList<>();
    /**
     * Offset sent with the next load-more request; reset to 0 by every refresh and advanced by 100
     * for each full page received.
     */
    private int dataOffset;
    // 2: sorted by gifts sent, 4: sorted by gifts received
    private int sortMode;

    private void finishRefreshing() {
        // The binding's unbind sets smartRefreshLayout to null, so this method does nothing for a
        // reply that arrives after that.
        if (smartRefreshLayout == null) {
            return;
        }
        // Both are ended because the same reply callback serves a refresh and a load-more.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    private void setSortMode(int sortMode) {
        this.sortMode = sortMode;
        // autoRefresh fires the refresh listener, so reloadBills requests the first page with the
        // new mode.
        smartRefreshLayout.autoRefresh();
    }

    private void reloadBills(RefreshLayout refreshLayout) {
        // The assignment inside the argument resets the offset before the call, so every refresh
        // starts at 0.
        presenter.requestBillDealings(sortMode, dataOffset = 0, 100);
    }

    private void loadMoreBills(RefreshLayout refreshLayout) {
        // Continues from the offset advanced by the previous showBillDealing.
        presenter.requestBillDealings(sortMode, dataOffset, 100);
    }

    private void toggleSortMode(View v, int position, long id) {
        // Only 2 and 4 swap; any other mode is left unchanged and no reload happens.
        switch (sortMode) {
            case 2:
                setSortMode(4);
                break;
            case 4:
                setSortMode(2);
                break;
        }
    }

    public static DealingsPerFragment newInstance() {
        DealingsPerFragment fragment = new DealingsPerFragment();
        return fragment;
    }

    @Override
    public void showBillDealing(BillDealingsPerBean bean) {
        finishRefreshing();
        // A null reply or a total of 0 empties the list, shows the placeholder and blocks further
        // load-more.
        if (bean == null || bean.getTotal() == 0) {
            dataOffset = 0;
            bills.clear();
            billAdapter.notifyDataSetChanged();
            errorView.showEmpty();
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // An offset of 0 means this reply answers a refresh, so old rows are replaced rather
            // than appended.
            if (dataOffset == 0) {
                bills.clear();
            }
            errorView.hideFailedView();
            // Example: with a total of 250 the offset goes 0 to 100 to 200; at 200, 250 is not
            // above 300, so the else branch ends paging.
            if (bean.getTotal() > dataOffset + 100) {
                smartRefreshLayout.setEnableLoadMore(true);
                dataOffset += 100;
            } else {
                if (bean.getData() != null) {
                    dataOffset = bean.getData().size();
                }
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // Skipped when getData() returned null, which the check above allows.
            if (bean.getData() != null) {
                bills.addAll(bean.getData());
            }
            // notifyDataSetChanged also reaches the observer registered in initViews, which drops
            // the cached sticky header.
            billAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBillDealingCount(int count) {
        finishRefreshing();
        // The count is put into the real_name_bill_count resource format and shown as a short
        // toast.
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.real_name_bill_count), count));
    }

    @Override
    protected void initViews() {
        presenter = new BillDealingsPresenter(this);
        // Both handlers send the same request shape; they differ only in whether the offset is
        // reset.
        smartRefreshLayout.setOnRefreshListener(this::reloadBills);
        smartRefreshLayout.setOnLoadMoreListener(this::loadMoreBills);

        billAdapter = new BillAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(billAdapter);


        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(billAdapter);
        recyclerView.addItemDecoration(headersDecoration);

        // getAdapter returns billAdapter, the same adapter given to the decoration.
        StickyRecyclerHeadersTouchListener headersTouchListener =
                new StickyRecyclerHeadersTouchListener(recyclerView, headersDecoration) {
                    @Override
                    public StickyRecyclerHeadersAdapter getAdapter() {
                        return billAdapter;
                    }
                };
        headersTouchListener.setOnHeaderClickListener(this::toggleSortMode);
        recyclerView.addOnItemTouchListener(headersTouchListener);

        billAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Dropping the cached header on each full change makes bindSortText run again, so
                // the header shows the new mode's text.
                headersDecoration.invalidateHeaders();
            }
        });

        // Runs last because it triggers the first load, which needs the presenter, listeners and
        // adapter set above; mode 4 sorts by gifts received.
        setSortMode(4);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_per_bill;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name here must match the one passed to onPageStart in onResume so the analytics
        // start and end pair up.
        MobclickAgent.onPageEnd("BillPerFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BillPerFragment");
    }


    /**
     * Adapts bills to rows and supplies one sticky header, reading the fragment's bills and
     * sortMode directly.
     */
    public class BillAdapter extends RecyclerView.Adapter<DealingsPerFragment.ItemHolder>
            implements StickyRecyclerHeadersAdapter<DealingsPerFragment.HeaderHolder> {

        // all items share a single sticky header
        @Override
        public long getHeaderId(int position) {
            return 0;
        }

        @Override
        public DealingsPerFragment.HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new DealingsPerFragment.HeaderHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_header_bills, parent, false)
            );
        }

        @Override
        public void onBindHeaderViewHolder(DealingsPerFragment.HeaderHolder holder, int position) {
            // The header has no data of its own; its text depends only on sortMode.
            holder.bindSortText();
        }

        @Override
        public int getItemCount() {
            return bills == null ? 0 : bills.size();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DealingsPerFragment.ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.per_bill_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // position stays within bills because getItemCount reports its size.
            holder.bind(bills.get(position));
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_pic)
        RoundImageView userPic;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.send_gift_num)
        TextView sendGiftNum;
        @BindView(R.id.receive_gift_num)
        TextView receiveGiftNum;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(BillDealingsPerBean.ListBean bean) {
            // Avatar and name both come from the row's toUserInfo, so that object must be
            // non-null.
            ImageLoader.loadConvertedImage(getContext(), userPic, UrlResolver.toImageUrl(bean.getToUserInfo().getAvatar()));
            userName.setText(bean.getToUserInfo().getUserName());
            // Listeners are set on every bind so a recycled holder opens the profile of its
            // current bean, not an earlier one.
            ViewClickUtils.setThrottledClick(userPic, v-> onUserPicClick(bean, v));
            ViewClickUtils.setThrottledClick(userName,v-> onUserNameClick(bean,v));
            // The labels read received and sent worth in coins, the number grouped with no decimal
            // places.
            receiveGiftNum.setText(String.format("收礼：%s金币", NumberUtils.formatGrouped(bean.getReceiveWorth(), 0)));
            sendGiftNum.setText(String.format("送礼：%s金币", NumberUtils.formatGrouped(bean.getPresentWorth(), 0)));
        }

        /**
         * 点击头像查看用户资料页
         *
         * @param bean   点击项数据
         * @param view   被点击View
         */
        private void onUserPicClick(BillDealingsPerBean.ListBean bean, View   view) throws Exception {
            // Avatar and name taps open the same profile, keyed by toUserInfo's uid.
            AppRouter.openPersonalCenter(loadingHelper,bean.getToUserInfo().getUid(),10);
        }
        /**
         * 点击昵称查看用户资料页
         *
         * @param bean   点击项数据
         * @param view   被点击View
         */
        private void onUserNameClick(BillDealingsPerBean.ListBean bean, View   view) throws Exception {
            AppRouter.openPersonalCenter(loadingHelper,bean.getToUserInfo().getUid(),10);
        }
    }

    /**
     * Header holder; sortIcon is bound, but bindSortText changes only the label text.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sort_type)
        TextView sortType;
        @BindView(R.id.sort_icon)
        ImageView sortIcon;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindSortText() {
            // Mode 2 shows gifts sent from most to least, mode 4 gifts received from most to
            // least; any other mode keeps the previous text.
            switch (sortMode) {
                case 2:
                    sortType.setText("送礼从多到少");
                    break;
                case 4:
                    sortType.setText("收礼从多到少");
                    break;
            }
        }
    }
}
