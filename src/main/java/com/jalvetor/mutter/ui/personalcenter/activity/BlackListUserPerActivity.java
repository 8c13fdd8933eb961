/*
 * Shows the user's black list as a paged, pull-to-refresh list whose rows can be ticked and
 * removed together. Refresh and load-more both call BlackListPresenter with an offset and a page
 * size. showBlackItem appends each page to blackList, and loadedCount tracks the next offset.
 * Tapping rows toggles uids in selectedUids, which enables the toolbar delete menu. Delete passes
 * the selection to a BlockedWordPresenter, whose AlbumView callbacks drop the removed rows and
 * reset the selection.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.contract.api.AlbumView;
import com.jalvetor.mutter.contract.api.ImageListView;
import com.jalvetor.mutter.contract.presenter.BlackListPresenter;
import com.jalvetor.mutter.contract.api.BlackListView;
import com.jalvetor.mutter.contract.presenter.BlockedWordPresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BlackListUserPerActivity extends BaseActivity implements BlackListView, AlbumView {

    /**
     * The page size for each load-more request, and the step by which loadedCount grows while more
     * rows remain.
     */
    private static final int SIZE = 20;
    
    @BindView(R.id.yx) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.wc) RecyclerView mRecyclerView;
    @BindView(R.id.e8) PagePlaceholderView myErrorView;
    @BindView(R.id.base_toolbar) BaseToolBar mToolBar;
    private BlackListPresenter listPresenter;
    private BlackListAdapter blackListAdapter;

   /**
    * Built as a BlockedWordPresenter; only removeFromBlacklist is called through it.
    */
   private ImageListView deletePresenter;

    
    /**
     * The offset sent with the next load-more request; after the last page it equals the server
     * total.
     */
    private int loadedCount;
    private List<BlackListPerBean.BlackItemBean> blackList;
    
    /**
     * Holds uids as strings, matched against String.valueOf(item.uid). It is null until the first
     * tap and null again after a deletion.
     */
    private List<String> selectedUids;


    /**
     * Both calls are made because the same response callbacks end either a refresh or a load-more,
     * whichever one started the request.
     */
    private void finishRefresh(){
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Resetting the offset and the list before requesting the first page makes showBlackItem
        // start a new list instead of appending to old rows.
        loadedCount = 0;
        blackList = null;
        listPresenter.requestBlackList(0, 20);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        listPresenter.requestBlackList(loadedCount,SIZE);
    }


    @Override
    public void showBlackCount(int total) {
        // The view binding's unbind nulls mRefreshLayout, so a response that arrives after that
        // returns here without touching views.
        if (mRefreshLayout == null) {
            return;
        }
        finishRefresh();
        myErrorView.showNoNet();
    }

    @Override
    public void showBlackItem(BlackListPerBean blackRecordBean) {
        if (mRefreshLayout == null) {
            return;
        }
        finishRefresh();
        // A null response or a total of zero clears the list, shows the empty placeholder and
        // stops load-more.
        if(blackRecordBean == null|| blackRecordBean.total == 0){
            myErrorView.showEmpty();
            blackList = null;
            blackListAdapter.notifyDataSetChanged();
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        myErrorView.hideFailedView();
        // Example with a total of 45. Page one: 45 <= 0+20 is false, so loadedCount becomes 20.
        // Page two: 45 <= 40 is false, so it becomes 40. Page three: 45 <= 60 is true, so
        // loadedCount becomes 45 and load-more is closed.
        if (blackRecordBean.total <= loadedCount + SIZE) {
            loadedCount = blackRecordBean.total;
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            loadedCount += SIZE;
            mRefreshLayout.setEnableLoadMore(true);
        }
        if(blackList == null){
            blackList = new ArrayList<>();
        }
        // This page's rows are appended after the rows of earlier pages.
        blackList.addAll(blackRecordBean.data);
        blackListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        listPresenter = new BlackListPresenter(this);
        deletePresenter = new BlockedWordPresenter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        blackListAdapter = new BlackListAdapter();
        mRecyclerView.setAdapter(blackListAdapter);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Starts the first load through the refresh listener set above.
        mRefreshLayout.autoRefresh();
    }
    
    @Override
    protected void setupToolBar(BaseToolBar mToolBar) {
        mToolBar.setMenu(getString(R.string.delete),this::onDeleteClick);
        // Delete starts disabled; onSelectClick enables it once at least one row is ticked.
        mToolBar.setMenuEnable(false);
    }

    
    private void onDeleteClick(View view) throws Exception {
        // Sends the uids collected by onSelectClick; the result comes back through showAlbumList
        // or showAlbumTotal.
        deletePresenter.removeFromBlacklist(selectedUids);
    }
    

    @Override
    public int getLayoutId() {
        return R.layout.activtiy_report_recod;
    }
    

    
    public class BlackListAdapter extends RecyclerView.Adapter<BlackItemHolder>{

        @Override
        public void onBindViewHolder(@NonNull BlackItemHolder holder, final int i) {
            // Each row position maps directly to the same index in blackList.
            holder.bind(blackList.get(i));
        }

        @NonNull
        @Override
        public BlackItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            return new BlackItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_black_list,parent,false));
        }

        @Override
        public int getItemCount() {
            return blackList==null?0:blackList.size();
        }
    }
    
    
    public class BlackItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.t0) RoundImageView roundNiceImageView;
        @BindView(R.id.ah9) TextView name;
        @BindView(R.id.agz) TextView userSurfing;
        @BindView(R.id.tj) ImageView selectState;

        public BlackItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
        
        public void bind(BlackListPerBean.BlackItemBean item){
            name.setText(item.userName);
            ImageLoader.loadImageWithFallback(BlackListUserPerActivity.this,
                    roundNiceImageView, UrlResolver.toImageUrl(item.avatar),R.mipmap.occupation_avatar);
            ViewClickUtils.setThrottledClick(roundNiceImageView, v -> onAvatarClick(item,v));
            
            userSurfing.setText(String.format(CommonUtils.getString(R.string.my_surfing_ids),item.nid));
            // Selection state is restored from selectedUids on every bind, so a recycled row never
            // shows another item's check.
            selectState.setSelected(selectedUids != null && selectedUids.contains(String.valueOf(item.uid)));
            ViewClickUtils.setThrottledClick(itemView,v -> onSelectClick(item,v));
        }

        private void onAvatarClick(BlackListPerBean.BlackItemBean item,View view) throws Exception {
            AppRouter.openPersonalCenter(activityContext,item.uid,8);
        }

        private void onSelectClick(BlackListPerBean.BlackItemBean item,View view) throws Exception {
            if(selectedUids==null){
                selectedUids = new ArrayList<>();
            }
            // The row's current check mark decides which way the toggle goes, so the view and
            // selectedUids must agree; bind keeps them in step.
            if(selectState.isSelected()){
                selectState.setSelected(false);
                // The argument is a String, so this is remove(Object), which deletes the first
                // equal entry rather than an item at an index.
                selectedUids.remove(String.valueOf(item.uid));
            }else {
                selectedUids.add(String.valueOf(item.uid));
                selectState.setSelected(true);
            }
            // The menu follows the selection size. After ticking two rows and unticking one, a
            // size of 1 keeps delete enabled; unticking the other makes the size 0 and disables
            // it.
            mToolBar.setMenuEnable(selectedUids.size()>0);
        }
    }

    @Override
    public void showAlbumTotal(int total) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.removed_from_black_list_total_ctx), total));
    }

    @Override
    public void showAlbumList(List<String> uids) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showResShort(R.string.removed_from_black_list_ctx);
        // Removals go into a copy, so blackList is not changed while the loop below iterates over
        // it, and no ConcurrentModificationException is thrown.
        List<BlackListPerBean.BlackItemBean> newList = new ArrayList<>(blackList);

        for(String uid:uids){
            for (BlackListPerBean.BlackItemBean item :blackList){
                // Uids come back as strings and are parsed for the int comparison; a non-numeric
                // uid throws NumberFormatException.
                if(item.uid ==  Integer.parseInt(uid)){
                    newList.remove(item);
                    // Stops at the first match, so each returned uid removes at most one row.
                    break;
                }
            }
        }
        blackList = newList;
        blackListAdapter.notifyDataSetChanged();
        // Removing the last rows shows the empty placeholder.
        if(blackList.size()==0){
            myErrorView.showEmpty();
        }

        // Clearing the selection means rebound rows show no check marks and delete is disabled
        // again.
        selectedUids = null;
        mToolBar.setMenuEnable(false);
    }
}
