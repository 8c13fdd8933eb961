/*
 * Shows the user's owned goods of types 3 and 4 as a three-column grid with pinned section
 * headers, and lets the user select one item to dress up, take off or decompose. Loading goes
 * through GoodsPresenter, and its PackageView callbacks rebuild the shared items list into header,
 * subtitle and goods rows and redraw the adapter. The holders and the operate bar share
 * selectedPosition and selectedPackage: a click sets both and shows the matching buttons, and the
 * buttons send the selected item's ids to the presenter. Each success callback clears the
 * selection and calls refreshPackages, and a PackageReloadEvent does the same.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventParams;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.purchase.contract.PackageView;
import com.jalvetor.mutter.events.PackageReloadEvent;
import com.jalvetor.mutter.presenter2.GoodsPresenter;
import com.jalvetor.mutter.home.goods.event.GoodsNumChangedEvent;
import com.jalvetor.mutter.event.wallet.bean.PackageChangedEvent;
import com.jalvetor.mutter.room.PackageGoodsManager;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.purchase.dialog.DecomposeHeadPurDialog;
import com.jalvetor.mutter.ui.purchase.dialog.DecomposeSuccessPurDialog;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.SpanUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.ScoreStarsView;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the PackageView for the presenter and as the Consumer that receives throttled clicks
 * from the operate buttons and the empty-state button.
 */
public class MyPackageFragment extends BaseFragment implements PackageView, Consumer<View> {

    @BindView(R.id.fg_mypackage_operate)
    LinearLayout mOperatePackage;
    @BindView(R.id.fg_mypackage_noData)
    LinearLayout mNoData;
    @BindView(R.id.fg_mypackage_list)
    RecyclerView mPackageList;
    @BindView(R.id.fg_mypackage_dressup)
    TextView mDressUp;
    @BindView(R.id.fg_mypackage_uninstall)
    TextView mUnInstall;
    @BindView(R.id.fg_mypackage_decompose)
    TextView mDecompose;
    @BindView(R.id.fg_package_add_success)
    TextView noDataBtn;
    private MyPackageAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * reassigned; reassigning it would leave the adapter showing the old list.
     */
    private List<PackageInfoPurBean> items = new ArrayList<>();
    private GoodsPresenter presenter;
    /**
     * Adapter position of the highlighted goods row, or -1 when nothing is selected; holders
     * compare it with their bound position to draw the selected state.
     */
    private int selectedPosition = -1;
    /**
     * Item the operate buttons act on; a row click sets it, and showPackageList and
     * showGoodsUpdate reset it to null.
     */
    private PackageInfoPurBean selectedPackage = null;


    public static MyPackageFragment newInstance() {
        return new MyPackageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_package;
    }

    @Override
    protected void initViews() {
        registerBus();
        presenter = new GoodsPresenter(this);
        adapter = new MyPackageAdapter(items);
        // 101 is the header view type from getItemViewType, so section header rows stick to the
        // top while scrolling; there is no divider and no header click handling.
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(101).enableDivider(false).setHeaderClickListener(null).create();
        mPackageList.addItemDecoration(decoration);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // Goods rows (types 102 and 103) take one of three columns, so three fit on a line;
        // headers, subtitles and unknown rows (-1) take all three. For example, five hats sharing
        // one comparatorid lay out as header, subtitle, then a line of 3 and a line of 2.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = adapter.getItemViewType(position);
                if (itemViewType == 102 || itemViewType == 103) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        mPackageList.setLayoutManager(layoutManager);
        mPackageList.setAdapter(adapter);

        // Without change animations, the notifyItemChanged calls made on selection redraw rows in
        // place instead of cross-fading them.
        SimpleItemAnimator mRecyclerAnimator = (SimpleItemAnimator) mPackageList.getItemAnimator();
        if (mRecyclerAnimator != null) {
            mRecyclerAnimator.setSupportsChangeAnimations(false);
        }

        // All four clicks land in accept, which branches on the view id.
        ViewClickUtils.setThrottledClick(mDecompose, this);
        ViewClickUtils.setThrottledClick(mDressUp, this);
        ViewClickUtils.setThrottledClick(mUnInstall, this);
        ViewClickUtils.setThrottledClick(noDataBtn, this);

        // The dialog is dismissed in showPackageList; refreshPackages sends the same request
        // without showing it.
        LoadingDialog.getInstance(getContext()).show();
        presenter.loadPackages("3,4", 0, false);
    }

    @Override
    public void accept(View view) throws Exception {
        // Clicks that arrive after the fragment has left its activity are dropped, since the
        // dialogs need that activity.
        if (getActivity() == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.fg_mypackage_decompose:
                {
                    // Decomposing requires the selected goods to be in GoodsDownloadManager,
                    // looked up by its goods id as a string; if it is not there, a toast is shown
                    // and no dialog opens.
                    if (selectedPackage != null && GoodsDownloadManager.getInstance().findGoodsById("" + selectedPackage.getGoodsId()) == null) {
                        ToastHelper.showResShort(R.string.mustdown);
                        return;
                    }

                    // The dialog passes the chosen item and count back through the listener, which
                    // starts the request in requestDecompose.
                    DecomposeHeadPurDialog.create(getActivity())
                            .withPackageInfo(selectedPackage)
                            .withListener((selectedInfo, count) -> requestDecompose(selectedInfo, count))
                            .show();
                    break;
                }
            case R.id.fg_mypackage_dressup:
                {
                    // The second argument to consume is 1 here and 2 for uninstall below;
                    // showGoodsUpdate treats status 2 as taking the item off. The tracked event
                    // records the user goods id with mode dressup.
                    LoadingDialog.getInstance(getActivity()).show();
                    if (null != presenter && selectedPackage != null) {
                        presenter.consume(selectedPackage.getUserGoodsId(), 1, selectedPackage.getType());
                        EventParams params = new EventParams();
                        params.put("gift_id", "" + selectedPackage.getUserGoodsId());
                        EventTracker.trackEventWithParams(getContext(), "giftbag", "mode", "dressup", params);
                    }
                    break;
                }
            case R.id.fg_mypackage_uninstall:
                {
                    LoadingDialog.getInstance(getActivity()).show();
                    if (null != presenter && selectedPackage != null) {
                        // Same call as dressing up but with 2, and the analytics mode is
                        // dressdown.
                        presenter.consume(selectedPackage.getUserGoodsId(), 2, selectedPackage.getType());
                        EventParams params = new EventParams();
                        params.put("gift_id", "" + selectedPackage.getUserGoodsId());
                        EventTracker.trackEventWithParams(getContext(), "giftbag", "mode", "dressdown", params);
                    }
                    break;
                }
            case R.id.fg_package_add_success:
                {
                    // The empty-state button opens RollMachinePurActivity through the base
                    // fragment's loadingHelper, when one is present.
                    if (null != loadingHelper) {
                        loadingHelper.open(RollMachinePurActivity.class);
                    }
                    break;
                }
        }
    }

    /**
     * Sends the decompose count for the chosen item's user goods id, paired with the type of
     * selectedPackage; showGoodsList multiplies the returned decomposeCount by selectedPackage's
     * block count for the success dialog.
     */
    private void requestDecompose(PackageInfoPurBean selectedInfo, int count) {
        if (getActivity() == null) {
            return;
        }

        LoadingDialog.getInstance(getActivity()).show();
        if (null != presenter && selectedPackage != null) {
            presenter.loadGoodsNums(selectedInfo.getUserGoodsId(), count, selectedPackage.getType());
        }
    }

    /**
     * Rebuilds the whole list from a fresh load. Selection and the operate bar are reset because
     * positions no longer match. Goods are then split by type into hats (3) and doors (4) and
     * appended as two sections, hats first, and items of any other type are left out. A null or
     * empty list leaves items empty and shows the no-data view.
     */
    @Override
    public void showPackageList(List<PackageInfoPurBean> dataList) {
        LoadingDialog.getInstance(getContext()).dismiss();
        selectedPosition = -1;
        selectedPackage = null;
        mOperatePackage.setVisibility(View.GONE);
        items.clear();
        if (dataList != null && dataList.size() > 0) {
            // Both lists are created once and cleared on each load, so goods from an earlier load
            // do not carry over.
            if (headgearList == null) {
                headgearList = new ArrayList<>();
            }
            headgearList.clear();
            if (doorList == null) {
                doorList = new ArrayList<>();
            }
            doorList.clear();

            for (PackageInfoPurBean goodsItem : dataList) {
                if (3 == goodsItem.getType()) {
                    headgearList.add(goodsItem);
                }

                if (4 == goodsItem.getType()) {
                    doorList.add(goodsItem);
                }
            }
            appendSection(headgearList);
            appendSection(doorList);
        }
        adapter.notifyDataSetChanged();
        if (items != null && items.size() > 0) {
            mNoData.setVisibility(View.GONE);
        } else {
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Per-type buckets used only while building items in showPackageList.
     */
    private ArrayList<PackageInfoPurBean> headgearList;
    private ArrayList<PackageInfoPurBean> doorList;

    /**
     * Appends one section to items: a header row, then the goods sorted by CompareGoodsState, with
     * a subtitle row before each run of equal comparatorid. For comparatorids [2, 2, 1] the result
     * is header, subtitle(2), g0, g1, subtitle(1), g2. Runs are detected only between neighbours,
     * so equal values must sit together after the sort or a subtitle repeats. A null or empty list
     * adds nothing.
     */
    private void appendSection(List<PackageInfoPurBean> child) {
        if (child == null || child.size() == 0) {
            return;
        }

        Collections.sort(child, new PackageInfoPurBean.CompareGoodsState());

        // Holds the previous row's comparatorid; its starting 0 is never compared, because index 0
        // always emits its own subtitle.
        int compareId = 0;
        for (int idx = 0; idx < child.size(); idx++) {
            if (idx == 0) {
                // The header row copies the section's type so PackageHeaderHolder can pick the
                // title; it carries no goods data.
                PackageInfoPurBean item1 = new PackageInfoPurBean();
                item1.setComparatorid(child.get(idx).getComparatorid());
                item1.setType(child.get(idx).getType());
                item1.setHeaderTitle(true);
                items.add(item1);

                // This subtitle sets no type, but getItemViewType checks isSubTitle before type,
                // so it still renders as a subtitle.
                PackageInfoPurBean item2 = new PackageInfoPurBean();
                item2.setComparatorid(child.get(idx).getComparatorid());
                item2.setSubTitle(true);
                items.add(item2);

            } else {
                Integer comparatorid = child.get(idx).getComparatorid();
                // comparatorid is unboxed for this comparison, so it must not be null.
                if (compareId != comparatorid) {
                    PackageInfoPurBean subPkg = new PackageInfoPurBean();
                    subPkg.setComparatorid(comparatorid);
                    subPkg.setSubTitle(true);
                    items.add(subPkg);
                }
            }
            items.add(child.get(idx));
            compareId = child.get(idx).getComparatorid();
        }
    }

    /**
     * Only dismisses the dialog and redraws the existing rows; items stays as it is.
     */
    @Override
    public void showPackageCount(int count) {
        LoadingDialog.getInstance(getContext()).dismiss();
        adapter.notifyDataSetChanged();
    }

    /**
     * Only closes the loading dialog.
     */
    @Override
    public void showPackageStatus(int status) {
        LoadingDialog.getInstance(getActivity()).dismiss();
    }

    @Override
    public void showGoodsCount(int count) {
        // Returns before touching the dialog if the fragment has lost its activity.
        if (getActivity() == null) {
            return;
        }
        LoadingDialog.getInstance(getActivity()).dismiss();
    }

    /**
     * Handles the decompose result; list must be non-null because it is iterated directly. Every
     * type 106 entry updates GoodsNumManager and posts a PackageChangedEvent, and one
     * GoodsNumChangedEvent is posted in all cases. When an item is selected, the success dialog
     * shows decomposeCount times its block count: 3 decomposed with a block count of 5 shows 15.
     * The list is then reloaded and the operate bar hidden.
     */
    @Override
    public void showGoodsList(List<GoodsNumInfoPerBean> list, int total, int decomposeCount) {
        LoadingDialog.getInstance(getActivity()).dismiss();
        for (GoodsNumInfoPerBean item : list) {
            if (item.getType() == 106) {
                GoodsNumManager.getInstance().setType106Num(item.getNum());
                EventBus.getDefault().post(new PackageChangedEvent());
            }
        }

        GoodsNumChangedEvent event = new GoodsNumChangedEvent();
        EventBus.getDefault().post(event);

        if (selectedPackage != null) {
            DecomposeSuccessPurDialog dialog = DecomposeSuccessPurDialog.create(getActivity());
            dialog.setIdNameText(selectedPackage.getName());
            dialog.setDecomposeText(String.valueOf(decomposeCount * selectedPackage.getBlockCount()));
            dialog.show();
        }

        refreshPackages();
        mOperatePackage.setVisibility(View.GONE);
    }

    /**
     * Applies a dress-up or uninstall result: status 2 means taken off, and any other status means
     * put on. The PackageGoodsManager expiry schedule is cleared on take-off and set to
     * selectedPackage on put-on, so selectedPackage must still hold the item at this point.
     */
    @Override
    public void showGoodsUpdate(int goodsType, int status) {
        if (status == 2) {
            ToastHelper.showShort("取消装扮成功");
            PackageGoodsManager.getInstance().scheduleExpiry(null);
        } else {
            ToastHelper.showShort("佩戴成功");
            PackageGoodsManager.getInstance().scheduleExpiry(selectedPackage);
        }

        // Only hats (type 3) change the user's hatId: 0 when taken off, otherwise the selected
        // goods id. A hat result also notifies the listener on take-off and posts
        // PackageChangedEvent.
        if (3 == goodsType) {
            if (status == 2) {
                LoginManager.getInstance().getUser().hatId = 0;
                if (listener != null) {
                    listener.onUnequip(selectedPackage);
                }
            } else {
                LoginManager.getInstance().getUser().hatId = selectedPackage.getGoodsId();
            }

            PackageChangedEvent event = new PackageChangedEvent();
            EventBus.getDefault().post(event);

            // Both branches drop the selection before reloading, because the reload rebuilds every
            // position.
            selectedPackage = null;
            selectedPosition = -1;
            refreshPackages();
        } else {
            selectedPackage = null;
            selectedPosition = -1;
            refreshPackages();
        }
    }

    /**
     * presenter is created in initViews, so it is still null if the views were never set up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView(this);
        }
    }

    /**
     * Renders the fragment's items list, which it holds by reference; every change reaches it
     * through notify calls from the fragment and the holders.
     */
    public class MyPackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<PackageInfoPurBean> items;

        public MyPackageAdapter(List<PackageInfoPurBean> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Maps each row to a view type: header 101, subtitle 104, hat 102, door 103, and -1 for
         * null rows, out-of-range positions or other types. The header and subtitle flags are
         * checked before the type because the header row also carries a type.
         */
        @Override
        public int getItemViewType(int position) {
            if (items != null && items.size() > 0) {
                if (position < items.size()) {
                    if (items.get(position) == null) {
                        return -1;
                    }
                    if (items.get(position).isHeaderTitle()) {
                        return 101;
                    }

                    if (items.get(position).isSubTitle()) {
                        return 104;
                    }

                    if (items.get(position).getType() == 3) {
                        return 102;
                    } else if (items.get(position).getType() == 4) {
                        return 103;
                    }
                }
            }
            return -1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each view type inflates its own layout; RecyclerView attaches the views itself, so
            // attachToRoot is false.
            if (viewType == 101) {
                return new PackageHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_package_header_pur, parent, false));
            } else if (viewType == 102) {
                return new PackageHeadgearHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_package_headgear_pur, parent, false));
            } else if (viewType == 103) {
                return new PackageDoorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_package_door_pur, parent, false));
            } else if (viewType == 104) {
                return new PackageSubHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_package_subheader_pur, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Dispatches by holder class; the goods holders also receive the position, which they
            // compare with selectedPosition and capture for clicks.
            if (holder instanceof PackageHeaderHolder) {
                ((PackageHeaderHolder) holder).bind(items.get(position));
            } else if (holder instanceof PackageHeadgearHolder) {
                ((PackageHeadgearHolder) holder).bind(items.get(position), position);
            } else if (holder instanceof PackageDoorHolder) {
                ((PackageDoorHolder) holder).bind(items.get(position), position);
            } else if (holder instanceof PackageSubHeaderHolder) {
                ((PackageSubHeaderHolder) holder).bind(items.get(position).getComparatorid());
            }
        }

    }

    /**
     * Static, so it reads no fragment state; only the title text is set for each row.
     */
    public static class PackageHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_package_header_pur_title)
        TextView levelDesc;
        @BindView(R.id.item_package_header_pur_stars)
        ScoreStarsView headStars;

        public PackageHeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(PackageInfoPurBean item) {
            // Type 3 sections get the per_pack title; any other type, doors included, gets
            // mag_room_pack.
            if (item.getType() == 3) {
                levelDesc.setText(R.string.per_pack);
            } else {
                levelDesc.setText(R.string.mag_room_pack);
            }
        }
    }

    public static class PackageSubHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_package_subheader_pur_title)
        TextView subTitle;

        public PackageSubHeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A comparatorid of 2 shows the first label and any other value shows the second; a null
         * value would throw on unboxing.
         */
        public void bind(Integer subTitle) {
            if (subTitle == 2) {
                this.subTitle.setText("未使用");
            } else {
                this.subTitle.setText("已激活");
            }
        }
    }

    /**
     * Optional callback; onSelect fires only from hat clicks, and onUnequip only when a hat is
     * taken off.
     */
    private PackageListener listener;

    public void setListener(PackageListener listener) {
        this.listener = listener;
    }

    public interface PackageListener {
        public void onUnequip(PackageInfoPurBean bean);

        public void onSelect(PackageInfoPurBean bean);
    }

    /**
     * Inner class, so bind and onItemClick can read and change the fragment's selection, adapter
     * and activity.
     */
    public class PackageDoorHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.door_icon)
        ImageView doorIcon;
        @BindView(R.id.tv_name)
        TextView doorName;
        @BindView(R.id.item_package_door_pur_stime)
        TextView doorDay;
        @BindView(R.id.item_package_door_pur_sum)
        TextView doorCount;
        @BindView(R.id.item_package_door_pur_state)
        TextView selectState;
        @BindView(R.id.used)
        TextView used;
        @BindView(R.id.grade)
        TextView grade;

        public PackageDoorHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bind(PackageInfoPurBean packageInfo, int postion) {
            if (getActivity() == null) {
                return;
            }

            if (packageInfo == null) {
                return;
            }

            // Each grade from 1 to 3 picks its own label text, text colour, badge background and
            // selection drawable; any other grade changes none of them.
            if (packageInfo.getGrade() == 1) {
                grade.setText(R.string.per_pack_1);
                grade.setTextColor(ContextCompat.getColor(getActivity(), R.color.pur_star_1_text));
                grade.setBackgroundResource(R.drawable.pur_star_1_bg);
                selectState.setBackgroundResource(R.drawable.pur_door_item_sel_1);
            } else if (packageInfo.getGrade() == 2) {
                grade.setText(R.string.per_pack_2);
                grade.setTextColor(ContextCompat.getColor(getActivity(), R.color.pur_star_2_text));
                grade.setBackgroundResource(R.drawable.pur_star_2_bg);
                selectState.setBackgroundResource(R.drawable.pur_door_item_sel_2);
            } else if (packageInfo.getGrade() == 3) {
                grade.setText(R.string.per_pack_3);
                grade.setTextColor(ContextCompat.getColor(getActivity(), R.color.pur_star_3_text));
                grade.setBackgroundResource(R.drawable.pur_star_3_bg);
                selectState.setBackgroundResource(R.drawable.pur_door_item_sel_3);
            }

            ImageLoader.loadImageWithFallback(getContext(), doorIcon, UrlResolver.toImageUrl(packageInfo.getGif()), R.mipmap.ic_door_default);
            doorName.setText(packageInfo.getName());

            // The "used" badge follows the goods status on every bind.
            if (packageInfo.getGoodsStatus() == 1) {
                used.setVisibility(View.VISIBLE);
            } else {
                used.setVisibility(View.GONE);
            }

            // The drawable set above shows its selected state only on the row whose position
            // equals selectedPosition.
            if (selectedPosition == postion) {
                selectState.setSelected(true);
            } else {
                selectState.setSelected(false);
            }

            // Status 2 rows show the time from getExAt, where 0 means the permanent-validity text;
            // other rows show getGoodsExAt. The formatted text is drawn at 0.9 scale in the colour
            // SpanUtils picks for it.
            if (packageInfo.getGoodsStatus() == 2) {
                if (packageInfo.getExAt() == 0) {
                    doorDay.setText(CommonUtils.getString(R.string.valid_perma));
                } else {
                    String timeStr = DateUtils.formatHoursOrDays(packageInfo.getExAt());
                    SpannableString spanString = SpanUtils.createSpan(timeStr, 0.9f, SpanUtils.getSpanColor(timeStr));
                    doorDay.setText(spanString);
                }
            } else {
                String timeStr = DateUtils.formatHoursOrDays(packageInfo.getGoodsExAt());
                SpannableString spanString = SpanUtils.createSpan(timeStr, 0.9f, SpanUtils.getSpanColor(timeStr));
                doorDay.setText(spanString);
            }
            doorCount.setText("" + packageInfo.getNum());

            // The listener is replaced on every bind and captures this bind's position and item.
            ViewClickUtils.setThrottledClick(doorIcon, view -> onItemClick(postion, packageInfo, view));
        }

        /**
         * Clicking the row that is already selected does nothing. Otherwise selectedPosition is
         * updated before both rows are notified, so the old row rebinds unselected and the new one
         * selected; moving from 4 to 7 notifies 4, then 7. Unlike the hat row, this calls no
         * listener.
         */
        private void onItemClick(int poi, PackageInfoPurBean packageInfo, View view) throws Exception {
            if (ActivityUtils.isActivityInvalid(getActivity())) {
                return;
            }

            if (selectedPosition == poi) {
                return;
            }

            if (selectedPosition >= 0) {
                int preSelectedPosition = selectedPosition;
                selectedPosition = poi;
                adapter.notifyItemChanged(preSelectedPosition);
            } else {
                selectedPosition = poi;
            }
            adapter.notifyItemChanged(selectedPosition);
            selectedPackage = packageInfo;
            updateOperateButtons(packageInfo);
        }
    }

    /**
     * Holds the same kind of data as the door row, but selection is drawn on the container, which
     * is also the click target.
     */
    public class PackageHeadgearHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.door_icon)
        ImageView headgearIcon;
        @BindView(R.id.tv_name)
        TextView headgearName;
        @BindView(R.id.item_package_headgear_pur_container)
        RelativeLayout container;
        @BindView(R.id.item_package_headgear_pur_stime)
        TextView headgearDay;
        @BindView(R.id.item_package_headgear_pur_sum)
        TextView headgearCount;
        @BindView(R.id.used)
        TextView used;
        @BindView(R.id.grade)
        TextView grade;

        public PackageHeadgearHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bind(PackageInfoPurBean packageInfo, int postion) {
            if (getActivity() == null) {
                return;
            }

            if (packageInfo == null) {
                return;
            }

            if (packageInfo.getGrade() == 1) {
                grade.setText(R.string.per_pack_1);
                grade.setTextColor(ContextCompat.getColor(getActivity(), R.color.pur_star_1_text));
                grade.setBackgroundResource(R.drawable.pur_star_1_bg);
                container.setBackgroundResource(R.drawable.pur_headgear_item_sel_1);
            } else if (packageInfo.getGrade() == 2) {
                grade.setText(R.string.per_pack_2);
                grade.setTextColor(ContextCompat.getColor(getActivity(), R.color.pur_star_2_text));
                grade.setBackgroundResource(R.drawable.pur_star_2_bg);
                container.setBackgroundResource(R.drawable.pur_headgear_item_sel_2);
            } else if (packageInfo.getGrade() == 3) {
                grade.setText(R.string.per_pack_3);
                grade.setTextColor(ContextCompat.getColor(getActivity(), R.color.pur_star_3_text));
                grade.setBackgroundResource(R.drawable.pur_star_3_bg);
                container.setBackgroundResource(R.drawable.pur_headgear_item_sel_3);
            }

            if (packageInfo.getGoodsStatus() == 1) {
                used.setVisibility(View.VISIBLE);
            } else {
                used.setVisibility(View.GONE);
            }

            if (selectedPosition == postion) {
                container.setSelected(true);
            } else {
                container.setSelected(false);
            }

            // Hats load their icon from getGoodsIoc through loadConvertedImage, while doors use
            // getGif with a default image.
            ImageLoader.loadConvertedImage(getContext(), headgearIcon, UrlResolver.toImageUrl(packageInfo.getGoodsIoc()));
            headgearName.setText(packageInfo.getName());

            ViewClickUtils.setThrottledClick(container, view -> onItemClick(postion, packageInfo, view));

            if (packageInfo.getGoodsStatus() == 2) {
                if (packageInfo.getExAt() == 0) {
                    headgearDay.setText(CommonUtils.getString(R.string.valid_perma));
                } else {
                    String timeStr = DateUtils.formatHoursOrDays(packageInfo.getExAt());
                    SpannableString spanString = SpanUtils.createSpan(timeStr, 0.9f, SpanUtils.getSpanColor(timeStr));
                    headgearDay.setText(spanString);
                }
            } else {
                String timeStr = DateUtils.formatHoursOrDays(packageInfo.getGoodsExAt());
                SpannableString spanString = SpanUtils.createSpan(timeStr, 0.9f, SpanUtils.getSpanColor(timeStr));
                headgearDay.setText(spanString);
            }
            headgearCount.setText("" + packageInfo.getNum());
        }

        /**
         * There is no same-row check, so clicking the selected hat again re-notifies that row,
         * calls onSelect again and shows the buttons again.
         */
        private void onItemClick(int postion, PackageInfoPurBean packageInfo, View view) throws Exception {
            if (ActivityUtils.isActivityInvalid(getActivity())) {
                return;
            }

            if (selectedPosition >= 0) {
                int preSelectedPosition = selectedPosition;
                selectedPosition = postion;
                adapter.notifyItemChanged(preSelectedPosition);
            } else {
                selectedPosition = postion;
            }
            adapter.notifyItemChanged(selectedPosition);
            selectedPackage = packageInfo;
            if (listener != null) {
                listener.onSelect(packageInfo);
            }

            updateOperateButtons(packageInfo);
        }
    }

    /**
     * Shows the operate bar and picks buttons for the item. Doors never show dress-up and show
     * uninstall only when goods status is 1; hats show uninstall when status is 1 and dress-up
     * otherwise. Types other than 3 and 4 leave those two buttons as they were. Decompose appears
     * only when getIsDisintegrated is 1.
     */
    private void updateOperateButtons(PackageInfoPurBean packageInfo) {
        mOperatePackage.setVisibility(View.VISIBLE);
        if (packageInfo.getType() == 4) {
            mDressUp.setVisibility(View.GONE);
            if (packageInfo.getGoodsStatus() == 1) {
                mUnInstall.setVisibility(View.VISIBLE);
            } else {
                mUnInstall.setVisibility(View.GONE);
            }
        } else if (packageInfo.getType() == 3) {
            if (packageInfo.getGoodsStatus() == 1) {
                mUnInstall.setVisibility(View.VISIBLE);
                mDressUp.setVisibility(View.GONE);
            } else {
                mUnInstall.setVisibility(View.GONE);
                mDressUp.setVisibility(View.VISIBLE);
            }
        }
        if (packageInfo.getIsDisintegrated() == 1) {
            mDecompose.setVisibility(View.VISIBLE);
        } else {
            mDecompose.setVisibility(View.GONE);
        }
    }

    /**
     * Any PackageReloadEvent reloads the list. Events are delivered on the main thread because the reload
     * touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PackageReloadEvent event) {
        refreshPackages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The new_packagegood preference is reset on every resume, not only the first time the
        // fragment is shown.
        SharedPrefsHelper.getInstance().putBoolean("new_packagegood", false);
    }

    /**
     * Reloads the same types as initViews but without the loading dialog, and does nothing until
     * initViews has created the presenter.
     */
    public void refreshPackages() {
        if (presenter != null) {
            presenter.loadPackages("3,4", 0, false);
        }
    }
}
