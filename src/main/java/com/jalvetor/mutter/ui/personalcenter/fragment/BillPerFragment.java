/*
 * Loads bill rows through a BillPresenter and lists them under a pull-to-refresh layout. A refresh
 * resets pageNo to 1, and load-more asks for the current pageNo. The presenter answers through
 * showBill or showBillEmpty, and both end the two loading states. showBill replaces the list on
 * page 1 and appends otherwise, then advances pageNo only while more rows remain. bills is shared
 * by the fragment and its adapter.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.contract.api.BillView;
import com.jalvetor.mutter.contract.api.ReportApi;
import com.jalvetor.mutter.contract.presenter.BillPresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.BillRespBean;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One page of the bill screen: 0 is the coin balance history, 1 the gifts sent, 2 the gifts
 * received. Rows are loaded in pages of 20, a refresh starting again from page 1.
 */
public class BillPerFragment extends BaseFragment implements BillView {

    private static final int PAGE_SIZE = 20;

    private PagePlaceholderView errorView;
    private SmartRefreshLayout smartRefreshLayout;

    private ReportApi presenter;
    private final List<BillRespBean.BillDetailBean> bills = new ArrayList<>();
    private final BillAdapter billAdapter = new BillAdapter();
    private int billType;
    /**
     * The next page to request, counted from 1. showBill advances it after each page that leaves
     * rows on the server.
     */
    private int pageNo = 1;

    public static BillPerFragment newInstance(int billType) {
        BillPerFragment fragment = new BillPerFragment();
        Bundle args = new Bundle();
        args.putInt("bill_type", billType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_per_bill;
    }

    @Override
    protected void initViews() {
        // Without arguments billType stays 0.
        if (getArguments() != null) {
            billType = getArguments().getInt("bill_type");
        }
        presenter = new BillPresenter(this);
        errorView = contentView.findViewById(R.id.error_view);
        smartRefreshLayout = contentView.findViewById(R.id.smart_refresh_layout);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(billAdapter);

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNo = 1;
            presenter.requestBill(pageNo, PAGE_SIZE, billType);
        });
        // Load-more reuses pageNo as showBill left it, so it asks for the page after the last one
        // shown.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> presenter.requestBill(pageNo, PAGE_SIZE, billType));
        // Starts the refresh listener above, which makes the first request for page 1.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void showBillEmpty() {
        // A null layout means initViews has not run, so the answer is dropped.
        if (smartRefreshLayout == null) {
            return;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // The no-network view appears only when nothing is listed, so a failed load-more keeps the
        // rows already shown.
        if (bills.isEmpty()) {
            errorView.showNoNet();
        }
    }

    @Override
    public void showBill(BillRespBean billRespBean) {
        if (smartRefreshLayout == null) {
            return;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // pageNo is 1 here only for the first page, because every page that leaves more rows moves
        // it on.
        if (pageNo == 1) {
            bills.clear();
        }
        List<BillRespBean.BillDetailBean> page = billRespBean == null ? null : billRespBean.getData();
        if (page != null) {
            bills.addAll(page);
        }
        // More pages follow only while the server reports rows beyond those already shown.
        if (billRespBean != null && billRespBean.getTotal() > bills.size() && page != null && !page.isEmpty()) {
            // Example: with total 45, page 1 brings 20 rows and moves pageNo to 2. Page 3 brings
            // the list to 45, and because 45 is not above 45, load-more closes.
            pageNo++;
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            // A missing or empty page also closes load-more, even when total is larger than the
            // rows shown.
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (bills.isEmpty()) {
            errorView.showEmpty();
        } else {
            errorView.hideFailedView();
        }
        // The whole list is redrawn, because one answer can both clear and append rows.
        billAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the fragment's bills list directly, so every change to that list needs
     * notifyDataSetChanged.
     */
    class BillAdapter extends RecyclerView.Adapter<BillHolder> {

        @NonNull
        @Override
        public BillHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BillHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_per, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BillHolder holder, int position) {
            holder.bind(bills.get(position));
        }

        @Override
        public int getItemCount() {
            return bills.size();
        }
    }

    static class BillHolder extends RecyclerView.ViewHolder {
        private final TextView tvDesc;
        private final TextView tvTime;
        private final TextView tvNum;

        BillHolder(@NonNull View itemView) {
            super(itemView);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvNum = itemView.findViewById(R.id.tv_num);
        }

        void bind(BillRespBean.BillDetailBean bean) {
            tvDesc.setText(bean.getDesc());
            // ct is passed to Date as milliseconds since the epoch and formatted in the default
            // time zone and locale.
            tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(bean.getCt())));
            tvNum.setText(String.valueOf(bean.getNum()));
        }
    }
}
