/*
 * Shows shop goods in a three-column grid grouped under pinned header rows and, when the type
 * argument is 1, lets the user select one and give, exchange or obtain it. initViews builds the
 * grid, shows a loading dialog and creates the presenters. Their results come back through the
 * PurchaseView and ShopView callbacks, which dismiss the dialog and, for goods lists, append to
 * goodsList and rebuild displayList. The adapter reads displayList and the shared selectedIndex. A
 * cell click moves the selection, refreshes the affected cells with a payload and fills the bottom
 * operator bar; give and exchange first check the type-106 count against cgoodsNum.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.analytics.EventParams;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.events.PackageReloadEvent;
import com.jalvetor.mutter.presenter2.InventoryPresenter;
import com.jalvetor.mutter.presenter2.ShopPresenter;
import com.jalvetor.mutter.purchase.contract.PurchaseView;
import com.jalvetor.mutter.purchase.contract.ResultView;
import com.jalvetor.mutter.purchase.contract.ShopView;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.ui.cp.activity.RelationWallActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.ui.purchase.holder.ShopHeaderHolder;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.NumberUtils;
import com.jalvetor.mutter.utils.SpanUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进场礼物
 */
public class ShopDoorPurFragment extends BaseFragment implements PurchaseView, ShopView {

    /** 选中状态切换负载 */
    private final String selectPayload = "select";

    @BindView(R.id.pspv_rv)
    RecyclerView recyclerView;

    @BindView(R.id.pspv_error_view)
    PagePlaceholderView errorView;

    @BindView(R.id.operator_layout)
    View operatorLayout;

    /** 碎片花费 */
    @BindView(R.id.tv_patch_cost)
    TextView tvPatchCost;

    @BindView(R.id.iv_patch_cost)
    ImageView ivPatchCost;

    /** 立即获得 */
    @BindView(R.id.tv_dress_get_now)
    TextView tvDressGetNow;

    /** 兑换 */
    @BindView(R.id.tv_dress_ex_change)
    TextView tvDressExChange;

    /** 赠送 */
    @BindView(R.id.tv_dress_give)
    TextView tvDressGive;

    /**
     * Created only when type is 1; the exchange path that uses it is reachable only through
     * buttons bound under the same condition.
     */
    private ResultView presenter;

    /** 商品列表 */
    private final List<ShopInfoPurBean> goodsList = new ArrayList<>();
    /**
     * Rows the adapter shows: goodsList regrouped by rebuildDisplayList, with a header bean before
     * each non-empty group.
     */
    private final List<ShopInfoPurBean> displayList = new ArrayList<>();
    private ShopHeadgearAdapter adapter;
    /**
     * Position in displayList of the selected cell, header rows included; -1 means nothing has
     * been selected yet.
     */
    private int selectedIndex = -1;

    /** 当前选中的商品 */
    private ShopInfoPurBean selectedGoods = null;

    /** 类型 -- 为 1 时可选中商品并进行操作 */
    private int type;

    /**
     * Set by the hosting screen; while it is null an insufficient count just returns without
     * feedback.
     */
    private OnShopActionListener actionListener = null;

    /**
     * Stores type in the arguments so initViews can read it back; newInstance(1) enables selection
     * and the operator buttons.
     */
    public static ShopDoorPurFragment newInstance(int type) {
        ShopDoorPurFragment fragment = new ShopDoorPurFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setActionListener(OnShopActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_door_pur;
    }

    @Override
    protected void initViews() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without the key gives 2, which disables selection; with no bundle at all
            // type stays 0.
            type = bundle.getInt("type", 2);
        }

        adapter = new ShopHeadgearAdapter();
        // Header type 101 matches what getItemViewType returns for header beans, so the decoration
        // pins those rows.
        PinnedHeaderItemDecoration headerItemDecoration = new PinnedHeaderItemDecoration
                .Builder(101)
                .enableDivider(false)
                .setHeaderClickListener(null)
                .create();
        recyclerView.addItemDecoration(headerItemDecoration);
        // GridLayoutManager 网格布局
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);

        // Headers take all 3 spans, so each group starts on a new row; a header and four goods lay
        // out as one full-width row, then rows of 3 and 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header 占满一行，其余占一列
                return adapter.getItemViewType(position) == 101 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        LoadingDialog.getInstance(getContext()).show();
        // Cleared before requesting, since the show callbacks append to goodsList rather than
        // replace it.
        goodsList.clear();
        new ShopPresenter(this).showGiftResult(4);
        if (type == 1) {
            presenter = new InventoryPresenter(this);
            presenter.showResultCode(4);
        }
        // 绑定按钮点击事件
        bindClickListeners();

    }

    /**
     * Success path: dismiss loading, toast, apply the returned goods counts, then post a
     * PackageReloadEvent.
     */
    @Override
    public void showGoodsItems(List<GoodsNumInfoPerBean> goodsNumInfoBeans) {
        LoadingDialog.getInstance(getContext()).dismiss();
        ToastHelper.showResShort(R.string.purchase_success);
        CommonUtils.applyGoodsRewards(goodsNumInfoBeans);
        PackageReloadEvent.post();
    }

    @Override
    public void showPurchaseError(int errCode) {
        LoadingDialog.getInstance(getContext()).dismiss();
        // The localized format string receives the numeric error code.
        ToastHelper.showFormatted(String.format(CommonUtils.getString(R.string.purchase_error), errCode));
    }

    @Override
    public void showPurchaseStatus(int status) {

    }

    @Override
    public void showPurchaseCount(int status) {
        LoadingDialog.getInstance(getContext()).dismiss();
    }

    @Override
    public void showGoodsNumList(List<GoodsNumInfoPerBean> goodsNumInfoPerList) {

    }

    @Override
    public void showShopList(List<ShopInfoPurBean> result) {
        // A null or empty result only dismisses the dialog and leaves the grid unchanged; a
        // non-empty one is appended before the display is rebuilt.
        LoadingDialog.getInstance(getContext()).dismiss();
        if (result != null && !result.isEmpty()) {
            goodsList.addAll(result);
            rebuildDisplayList();
        }
    }

    @Override
    public void showShopItems(List<ShopInfoPurBean> result) {
        LoadingDialog.getInstance(getContext()).dismiss();
        if (result != null && !result.isEmpty()) {
            goodsList.addAll(result);
            rebuildDisplayList();
        }
    }

    @Override
    public void showShopError(int errCode) {
        LoadingDialog.getInstance(getContext()).dismiss();
    }

    // ----------------------------------------------------------------
    // 事件绑定
    // ----------------------------------------------------------------

    private void bindClickListeners() {
        // Outside type 1 the buttons get no listeners, so presenter is never used there while
        // null.
        if (type != 1) return;
        // 赠送
        ViewClickUtils.setThrottledClick(tvDressGive, view -> {
           onSendClick(view);
        });
        // 兑换
        ViewClickUtils.setThrottledClick(tvDressExChange, view -> {
            onExchangeClick(view);
        });
        // 立即获取
        ViewClickUtils.setThrottledClick(tvDressGetNow, view -> {
            onGetNowClick(view);
        });
    }

    /**
     * 赠送
     */
    private void onSendClick(View view) throws Exception {
        // Needs a selection; the goods are passed serialized under DATA_GOODS_INFO to
        // RelationWallActivity.
        if (selectedGoods == null) return;
        StatisticsManager.getInstance().trackEvent("shop_door_send");
        int patchNum = GoodsNumManager.getInstance().getType106Num();
        // A type-106 count of 80 against a cgoodsNum of 100 reports insufficient balance and opens
        // nothing.
        if (patchNum < selectedGoods.getCgoodsNum()) {
            if (actionListener != null) actionListener.onInsufficientBalance();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA_GOODS_INFO", selectedGoods);
        loadingHelper.startActivityWithBundle(RelationWallActivity.class, bundle);
    }

    /**
     * 兑换
     */
    private void onExchangeClick(View view) throws Exception {
        if (selectedGoods == null) return;
        StatisticsManager.getInstance().trackEvent("shop_door_exchange");
        int patchNum = GoodsNumManager.getInstance().getType106Num();
        // Same balance check as give; only a sufficient count reaches the confirmation dialog.
        if (patchNum < selectedGoods.getCgoodsNum()) {
            if (actionListener != null) actionListener.onInsufficientBalance();
            return;
        }
        new ConfirmDialog(getActivity())
                .setContentText(R.string.shop_change_consume_warm)
                .setConfirmText(R.string.confirm)
                .setCancelText(R.string.cancel)
                // 点击ConfirmDialog “确定”的效果
                .setCancelListener(dialog -> {
                    onExchangeConfirmed(dialog);
                })
                // 点击ConfirmDialog “取消”的效果
                .setConfirmListener(dialog -> {

                })
                .show();
    }

    /** 兑换确认回调 */
    private void onExchangeConfirmed(ConfirmDialog dialog) {
        // The loading shown here is dismissed in the PurchaseView callbacks above, such as
        // showGoodsItems and showPurchaseError.
        LoadingDialog.getInstance(getContext()).show();
        presenter.showResultPair(selectedGoods.getGoodsShopId(), 1);
    }

    /**
     * 立即获得 —— 跳转到 RollMachinePurActivity
     */
    private void onGetNowClick(View view) throws Exception {
        // The analytics event needs a selected goods id, but the activity opens either way.
        if (selectedGoods != null) {
            EventParams eventParams = new EventParams();
            eventParams.put("gift_id", selectedGoods.getGoodsId() + "");
            EventTracker.trackEventWithParams(getContext(), "roomdoor_obtain", null, null, eventParams);
        }

        loadingHelper.startActivity(RollMachinePurActivity.class);
    }

    // ----------------------------------------------------------------
    // 列表分组与选中状态管理
    // ----------------------------------------------------------------

    /**
     * 重建展示列表（按等级分组，每组前插入一个标题项）
     */
    private void rebuildDisplayList() {
        // An empty goodsList returns before clearing, so the previous display stays.
        if (goodsList.isEmpty()) return;
        displayList.clear();

        List<ShopInfoPurBean> gradeThree = new ArrayList<>();
        List<ShopInfoPurBean> gradeTwo = new ArrayList<>();
        List<ShopInfoPurBean> gradeOne = new ArrayList<>();
        List<ShopInfoPurBean> ownedList = new ArrayList<>();

        // With type 1, goods with a positive cgoodsNum go to the owned group whatever their grade;
        // the rest split by grade, and grades other than 1, 2 or 3 are left out.
        for (ShopInfoPurBean bean : goodsList) {
            // type 为 1 时 cgoodsNum 大于 0 的商品单独成组
            if (type == 1 && bean.getCgoodsNum() > 0) {
                ownedList.add(bean);
                continue;
            }

            if (bean.getGrade() == 3) {
                gradeThree.add(bean);
            } else if (bean.getGrade() == 2) {
                gradeTwo.add(bean);
            } else if (bean.getGrade() == 1) {
                gradeOne.add(bean);
            }
        }

        // Groups go owned first, then grade 3, 2, 1. With type 2 and goods A (grade 3), B (grade
        // 1), C (grade 3), displayList becomes header 3, A, C, header 1, B, five rows.
        if (!ownedList.isEmpty()) {
            // The owned header carries grade 0, which no grade group uses.
            ShopInfoPurBean ownedHeader = new ShopInfoPurBean();
            ownedHeader.setGrade(0);
            ownedHeader.setIsHeader(true);
            displayList.add(ownedHeader);
            displayList.addAll(ownedList);
        }

        if (!gradeThree.isEmpty()) {
            ShopInfoPurBean headerThree = new ShopInfoPurBean();
            headerThree.setGrade(3);
            headerThree.setIsHeader(true);
            displayList.add(headerThree);
            displayList.addAll(gradeThree);
        }

        if (!gradeTwo.isEmpty()) {
            ShopInfoPurBean headerTwo = new ShopInfoPurBean();
            headerTwo.setGrade(2);
            headerTwo.setIsHeader(true);
            displayList.add(headerTwo);
            displayList.addAll(gradeTwo);
        }

        if (!gradeOne.isEmpty()) {
            ShopInfoPurBean headerOne = new ShopInfoPurBean();
            headerOne.setGrade(1);
            headerOne.setIsHeader(true);
            displayList.add(headerOne);
            displayList.addAll(gradeOne);
        }
        // A full refresh, since any row's position may have shifted.
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示选中商品信息并更新底部按钮状态
     */
    private void showSelectedGoods(ShopInfoPurBean bean) {
        // Ignored outside type 1; there it stores the selection read by the give and exchange
        // handlers.
        if (type != 1) return;
        selectedGoods = bean;
        // A positive cgoodsNum shows the cost with give and exchange; zero or less shows only
        // get-now. The operator bar becomes visible on the first selection.
        if (bean.getCgoodsNum() > 0) {
            tvPatchCost.setText(NumberUtils.formatGrouped(bean.getCgoodsNum(), 0));
            tvDressExChange.setVisibility(View.VISIBLE);
            tvDressGive.setVisibility(View.VISIBLE);
            tvPatchCost.setVisibility(View.VISIBLE);
            ivPatchCost.setVisibility(View.VISIBLE);
            tvDressGetNow.setVisibility(View.GONE);
        } else {
            tvDressExChange.setVisibility(View.GONE);
            tvDressGive.setVisibility(View.GONE);
            tvPatchCost.setVisibility(View.GONE);
            ivPatchCost.setVisibility(View.GONE);
            tvDressGetNow.setVisibility(View.VISIBLE);
        }
        operatorLayout.setVisibility(View.VISIBLE);
    }

    // ----------------------------------------------------------------
    // 列表 Adapter
    // ----------------------------------------------------------------

    public interface OnShopActionListener {
        /**
         * Called when the type-106 count is below the selected goods' cgoodsNum before give or
         * exchange.
         */
        void onInsufficientBalance();

        /**
         * Called after a goods cell is clicked and the operator bar updated.
         */
        void onItemSelected(ShopInfoPurBean goods);
    }

    /** 普通商品 Item Holder */
    public class RoomDoorItemHolder extends RecyclerView.ViewHolder {
        /**
         * Inner class, so cells read the fragment's selectedIndex and type; ButterKnife.bind fills
         * the four view fields below.
         */
        public RoomDoorItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.screen_icon) ImageView doorPic;
        @BindView(R.id.screen_label) TextView tvLabelName;
        @BindView(R.id.screen_gift_time) TextView tvLabelTime;
        @BindView(R.id.screen_panel) FrameLayout panel;

        /**
         * Full bind of one goods cell; position is the displayList index compared with
         * selectedIndex.
         */
        public void bindItem(ShopInfoPurBean bean, int position) {

            // 1、商品图片
            ImageLoader.loadImageWithFallback(getContext(), doorPic, UrlResolver.toImageUrl(bean.getGif()), R.drawable.shape_common_def_square);
            // 2、名称
            tvLabelName.setText(bean.getName());
            // 3、是否选中
            panel.setSelected(selectedIndex == position);
            // 4、时效文案
            if (bean.getGoodsExAt() == 0) {
                // A goodsExAt of 0 shows the forever label.
                tvLabelTime.setText(CommonUtils.getString(R.string.time_period_forever));
            } else {
                // Other values are formatted as hours or days and drawn at 0.9 relative size, with
                // a highlight colour chosen from the text.
                String timeStr = DateUtils.formatHoursOrDays(bean.getGoodsExAt());
                SpannableString spanned = SpanUtils
                        .createRelativeSpan(timeStr, 0.9f, SpanUtils.getHighlightColor(timeStr));
                tvLabelTime.setText(spanned);
            }
            // 5、背景框（按等级）
            switch (bean.getGrade()) {
                // Grades outside 1 to 3 set no background here.
                case 1:
                    panel.setBackgroundResource(R.drawable.ic_door_bg_purple);
                    break;
                case 2:
                    panel.setBackgroundResource(R.drawable.ic_door_bg_blue);
                    break;
                case 3:
                    panel.setBackgroundResource(R.drawable.ic_door_bg_yellow);
                    break;
            }
            // 6、点击 Item事件
            if (type == 1) {
                panel.setSelected(selectedIndex == position);
                // Only type 1 cells respond to clicks; the listener captures this bind's bean and
                // position.
                ViewClickUtils.setThrottledClick(panel, view -> {
                    onItemClick(bean, position, view);
                });
            }

        }

        /**
         * 具体某个商品点击
         */
        private void onItemClick(ShopInfoPurBean bean, int position, View view) throws Exception {
            Map<String,String> map = new HashMap<>();
            map.put("goodsId", bean.getGoodsId());
            StatisticsManager.getInstance().trackEventWithParams("shop_headgear_perview", map);

            // selectedIndex changes before the old cell is notified, so its payload rebind sees it
            // unselected. Moving from 4 to 7 notifies 4 then 7; clicking 4 again notifies 4 twice.
            if (selectedIndex >= 0) {
                final int prev = selectedIndex;
                selectedIndex = position;
                // 刷新前一次选择
                adapter.notifyItemChanged(prev, selectPayload);
            } else {
                selectedIndex = position;
            }
            // 刷新当前选中项
            adapter.notifyItemChanged(selectedIndex, selectPayload);
            // The operator bar and listener update after the cells, with the clicked bean.
            showSelectedGoods(bean);
            if (actionListener != null) actionListener.onItemSelected(bean);
        }

        /** 支持选中局部更新（不重绑数据）*/
        public void updateSelectionState(ShopInfoPurBean bean, int position, List<Object> payloads) {
            // Only the select payload is acted on; other payloads leave the cell unchanged.
            if (payloads.contains(selectPayload) && type == 1) {
                panel.setSelected(selectedIndex == position);
            }
        }
    }

    /**
     * Two view types over displayList: 101 for header beans, drawn by ShopHeaderHolder, and 102
     * for goods, drawn by RoomDoorItemHolder.
     */
    public class ShopHeadgearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            ShopInfoPurBean bean = displayList.get(position);
            // 是否是标题
            if (bean.isHeaderTitle()) {
                return 101;
            }
            return 102;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The holder class, set by onCreateViewHolder from the view type, decides which bind
            // runs.
            if (holder instanceof ShopHeaderHolder) {
                ((ShopHeaderHolder) holder).bindData(displayList.get(position));
            } else {
                ((RoomDoorItemHolder) holder).bindItem(displayList.get(position), position);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 101) {
                return new ShopHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_header, parent, false));
            }
            return new RoomDoorItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_door, parent, false));
        }

        @Override
        public int getItemCount() {
            return displayList.size();
        }

        // 接收 payload 仅更新选中状态
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // A non-empty payload on a goods cell only updates its selected state; empty payloads
            // and headers fall through to super, which does the full bind.
            if ((holder instanceof RoomDoorItemHolder) && !payloads.isEmpty()) {
                ((RoomDoorItemHolder) holder).updateSelectionState(displayList.get(position), position, payloads);
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }

}
