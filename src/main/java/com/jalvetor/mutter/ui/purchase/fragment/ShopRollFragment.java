/*
 * Shows shop items in a three-column grid and opens a buy dialog when a cell is tapped. initViews
 * resets the item list, attaches a new adapter, shows the shared loading dialog and starts a
 * presenter request. The presenter's list callbacks append items and redraw the grid. The error
 * and count callbacks only close the dialog, and the purchase error also shows a toast. The inner
 * adapter and holder read the fragment's item list and buy dialog directly, so all three share
 * that state. A bus event replays an animation on the buy dialog once one has been created.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.mine.dialog.ShopBuyDialog;
import com.jalvetor.mutter.event.IntRange2;
import com.jalvetor.mutter.purchase.contract.PurchaseView;
import com.jalvetor.mutter.purchase.contract.ShopView;
import com.jalvetor.mutter.presenter2.ShopPresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.NinePatchBuilder;
import com.jalvetor.mutter.utils.SpanUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopRollFragment extends BaseFragment implements PurchaseView, ShopView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created anew in each initViews call; it reads shopItems by position and holds no list of its
     * own.
     */
    private ShopHeadgearAdapter headgearAdapter;
    /**
     * Backs the adapter directly; cleared when the views are set up and appended to by the list
     * callbacks, so a second delivery of the same list within one load shows duplicates.
     */
    private final List<ShopInfoPurBean> shopItems = new ArrayList<>();
    /**
     * Created on the first tap and reused for every later item, so it stays null until a cell is
     * tapped.
     */
    private ShopBuyDialog buyDialog;

    public static ShopRollFragment newInstance() {
        return new ShopRollFragment();
    }

    /**
     * Redraws the whole grid, since items only ever arrive as whole lists appended at the end.
     */
    private void refreshAdapter() {
        headgearAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_flow;
    }

    @Override
    protected void initViews() {
        registerBus();
        // Clearing before the request starts keeps items from an earlier view setup out of the new
        // grid.
        shopItems.clear();
        headgearAdapter = new ShopHeadgearAdapter();
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(headgearAdapter);
        // Stays up until a dismissing callback runs: purchase error or count, shop items, shop
        // list or shop error.
        LoadingDialog.getInstance(getContext()).show();
        // The presenter is not stored; it reports back through the PurchaseView and ShopView
        // callbacks on this fragment.
        new ShopPresenter(this).showGiftError(2);
    }

    @Override
    public void showPurchaseStatus(int status) {

    }

    @Override
    public void showPurchaseError(int code) {
        LoadingDialog.getInstance(getContext()).dismiss();
        // The server error string is a format pattern that takes the error code as its single
        // argument.
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.net_server_error), code));
    }

    @Override
    public void showPurchaseCount(int count) {
        LoadingDialog.getInstance(getContext()).dismiss();
    }

    @Override
    public void showGoodsItems(List<GoodsNumInfoPerBean> goodsIds) {

    }

    @Override
    public void showShopItems(List<ShopInfoPurBean> shopItems) {
        LoadingDialog.getInstance(getContext()).dismiss();
        // A null or empty list closes the dialog but leaves the grid as it was.
        if (shopItems != null && !shopItems.isEmpty()) {
            this.shopItems.addAll(shopItems);
            this.refreshAdapter();
        }
    }

    @Override
    public void showShopList(List<ShopInfoPurBean> shopItems) {
        LoadingDialog.getInstance(getContext()).dismiss();
        if (shopItems != null && !shopItems.isEmpty()) {
            // Same handling as showShopItems: append the whole list, then redraw.
            this.shopItems.addAll(shopItems);
            this.refreshAdapter();
        }
    }

    @Override
    public void showGoodsNumList(List<GoodsNumInfoPerBean> shopItems) {

    }

    @Override
    public void showShopError(int code) {
        LoadingDialog.getInstance(getContext()).dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntRange2 event) {
        // The event's start value reaches the dialog as text; before any tap has created the
        // dialog, the event is dropped.
        if (event != null && buyDialog != null) buyDialog.showAnim(String.valueOf(event.getStart()));
    }

    public class ShopHeadgearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches the cell itself.
            return new HeadgearHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_viewpager, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((HeadgearHolder) holder).bindData(shopItems.get(position), position);
        }

        @Override
        public int getItemCount() {
            return shopItems.size();
        }
    }

    /**
     * Holds one grid cell, which shows either a sample message bubble or an icon, plus every
     * item's name and expiry.
     */
    public class HeadgearHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.headgear_icon)
        ImageView headgearIcon;

        @BindView(R.id.headgear_name)
        TextView headgearName;

        @BindView(R.id.headgear_time)
        TextView headgearTime;

        @BindView(R.id.tv_msg)
        TextView tvMsg;

        public HeadgearHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(ShopInfoPurBean bean, int position) {
            if (bean.getType() == 9) {
                // Bubble items show a sample message on the item's nine-patch background
                tvMsg.setVisibility(View.VISIBLE);
                headgearIcon.setVisibility(View.GONE);
                tvMsg.setBackgroundResource(R.drawable.bg_msg_oval);
                // Resetting the tag means a bitmap still loading for this view's previous item no
                // longer matches. A type 9 item with no picture also keeps the plain oval
                // background.
                tvMsg.setTag("");
                tvMsg.setText("你好呀～");
                if (!TextUtils.isEmpty(bean.getPic())) {
                    String url = bean.getPic();
                    tvMsg.setTag(url);
                    // Fetches the picture as a bitmap sized to 40dp square, which becomes the
                    // source of the nine-patch background.
                    Glide.with(tvMsg.getContext())
                            .asBitmap()
                            .load(UrlResolver.toImageUrl(url))
                            .override(DisplayUtils.dpToPx(40.0F), DisplayUtils.dpToPx(40.0F))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // The tag check skips results for a view already rebound to another item
                                    if (!ActivityUtils.isActivityDestroyed(getActivity()) && tvMsg != null && tvMsg.getTag() != null && url != null && url.equals(tvMsg.getTag()) && resource != null) {
                                        try {
                                            NinePatchBuilder builder = new NinePatchBuilder(getResources(), resource);
                                            builder.addStretchX(1);
                                            builder.addStretchY(1);
                                            NinePatchDrawable drawable = builder.toDrawable();
                                            if (drawable != null) {
                                                tvMsg.setBackground(drawable);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                }
            } else {
                // Every other type hides the message view and shows the icon, undoing what a type
                // 9 binding left on a recycled cell.
                tvMsg.setVisibility(View.GONE);
                headgearIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadConvertedImage(getContext(), headgearIcon, UrlResolver.toImageUrl(bean.getPic()));
            }
            headgearName.setText(bean.getName());
            // An expiry of 0 means the item never expires, so it shows the permanent label.
            if (bean.getGoodsExAt() == 0L) {
                headgearTime.setText(CommonUtils.getString(R.string.permanently_effective));
            } else {
                String timeText = DateUtils.formatHoursOrDays(bean.getGoodsExAt());
                // Shrinks part of the formatted time to 90% size, starting from the index
                // getScaleIndex returns for that text.
                SpannableString timeFormat = SpanUtils.scaleText(timeText, 0.9f, SpanUtils.getScaleIndex(timeText));
                headgearTime.setText(timeFormat);
            }
            // The click is set again on every bind, so a recycled cell opens the dialog for its
            // current item.
            ViewClickUtils.setThrottledClick(itemView, v -> openBuyDialog(bean, v));
        }

        private void openBuyDialog(ShopInfoPurBean bean, View v) throws Exception {
            // One dialog serves all cells; each tap only rebinds it with the tapped item.
            if (buyDialog == null)
                buyDialog = new ShopBuyDialog(getContext());
            buyDialog.bindShopInfo(bean, 1);
        }
    }
}
