/*
 * Shows the friend list as a letter-indexed list with sticky headers, with confirmed friends
 * copied to the top under a star index. initViewAndData wires the list, the side bar and the
 * presenters, shows a loading dialog and starts a FriendListPresenter request. The rows only
 * change when onEvent(EnabledBean) rebuilds relations from FriendManager2. Without a
 * DATA_GOODS_INFO bundle entry the screen is a normal friend wall: swiping a row offers report or
 * delete, and tapping it opens chat. With that entry, tapping a friend or choosing one from search
 * opens SendGoodPurDialog, and the activity finishes once the gift succeeds. Other EventBus events
 * patch designations and tags in place on the main thread.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.BottomListDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.cache.count.CountHolder2;
import com.jalvetor.mutter.cache.count.NamedCode;
import com.jalvetor.mutter.cache.count.ResultCode;
import com.jalvetor.mutter.h.a.view.FriendActionView;
import com.jalvetor.mutter.h.a.view.GroupView;
import com.jalvetor.mutter.h.a.view.UserActionView;
import com.jalvetor.mutter.model.CountBean;
import com.jalvetor.mutter.model.EnabledBean;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.presenter.FriendListPresenter;
import com.jalvetor.mutter.ui.cp.presenter.RemoveFriendPresenter;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.ui.personalcenter.view.TryLinearLayoutPerManager;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.ui.purchase.dialog.SendGoodPurDialog;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.NumberUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RelationWallActivity extends BaseActivity
        implements UserActionView, GroupView, Consumer<View> {

    @BindView(R.id.mRecyclerView)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.base_toolbar)
    BaseToolBar mToolbar;

    @BindView(R.id.mSideBar)
    WaveSideBar mSideBar;
    @BindView(R.id.mSearchFriend)
    View mSearchFriend;
    @BindView(R.id.mSearchContainer)
    Group mSearchContainer;

    /**
     * Kept as a field so scrollToLetter can scroll by position with an offset.
     */
    private LinearLayoutManager layoutManager;
    private RelationWallAdapter adapter;
    /**
     * Only created in normal mode, where the swipe delete menu is its only caller.
     */
    private FriendActionView presenter;
    /**
     * The adapter reads this list directly. It is cleared and refilled in place rather than
     * reassigned, so the adapter keeps reading the same instance.
     */
    private List<FriendRelationshipInfo> relations = new ArrayList<>();

    /**
     * Non-null means goods-giving mode. It is read from the launch bundle in initViewAndData and
     * decides between chat and gift on row taps, search and activity results.
     */
    private ShopInfoPurBean goodsInfo;
    /**
     * Created lazily by whichever path needs it first, either a row tap or a search result, and
     * then reused. Its listener therefore stays the one installed by that first path.
     */
    private SendGoodPurDialog goodsDialog;

    /**
     * Every entry with this uid is updated, not just the first one. The whole list is then
     * redrawn. Nothing happens when the list is empty.
     */
    private void updateDesignation(int uid, String text) {
        if (relations != null && relations.size() != 0) {
            for (int i = 0; i < relations.size(); i++) {
                if (relations.get(i).getUid() == uid) {
                    relations.get(i).setFromDesignation(text);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same matching and redraw as updateDesignation, but it sets the tags, which bind shows in
     * place of the user name.
     */
    private void updateTags(int uid, String text) {
        if (relations != null && relations.size() != 0) {
            for (int i = 0; i < relations.size(); i++) {
                if (relations.get(i).getUid() == uid) {
                    relations.get(i).setTags(text);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the whole list through the EnabledBean handler instead of editing a single row.
     */
    private void postRefresh(int uid) {
        onEvent(new EnabledBean());
    }

    /**
     * The count comes from FriendManager2.getFriends() rather than from relations, which also
     * holds the starred copies.
     */
    private void updateTitle() {
        mToolbar.setTitle(String.format(getString(R.string.friend_num_d_s), FriendManager2.getInstance().getFriends().size()));
    }

    /**
     * SwipeRecyclerView calls this for each row to fill that row's swipe menus.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, position) -> createSwipeMenu(leftMenu, rightMenu, position);

    /**
     * Adds two right-side items, report first and then delete. This order gives the menu indexes 0
     * and 1 that onMenuItemClick switches on. Each item is 80dp wide, converted to pixels, and the
     * height of -1 makes it fill the row height.
     */
    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        int width = DisplayUtils.dpToPx(80.0F);

        {
            SwipeMenuItem swipeMenuItem = new SwipeMenuItem(this);
            swipeMenuItem.setWidth(width);
            swipeMenuItem.setHeight(-1);
            swipeMenuItem.setBackground(R.color.num_text_0204);
            swipeMenuItem.setTextColor(CommonUtils.getColor(R.color.num_text_006c));
            swipeMenuItem.setText(getString(R.string.report));
            rightMenu.addMenuItem(swipeMenuItem);
        }

        {
            SwipeMenuItem swipeMenuItem = new SwipeMenuItem(this);
            swipeMenuItem.setWidth(width);
            swipeMenuItem.setHeight(-1);
            swipeMenuItem.setBackground(R.color.num_bg_0169);
            swipeMenuItem.setTextColor(CommonUtils.getColor(R.color.num_text_0204));
            swipeMenuItem.setText(getString(R.string.delete_s));
            rightMenu.addMenuItem(swipeMenuItem);
        }
    }

    private void onMenuItemClick(SwipeMenuBridge menuBridge, int position) {
        // Closing first means the menu never stays open after either action or after an early
        // return.
        menuBridge.closeMenu();

        if (relations == null || relations.size() == 0) {
            return;
        }

        // Position is the row and menuBridge.getPosition() is the item within that row's menu. If
        // the row index is beyond the current list, the user sees a data error toast instead of a
        // crash.
        try {
            FriendRelationshipInfo info = relations.get(position);
            switch (menuBridge.getPosition()) {
                case 0:
                    // The report screen receives the friend's uid as a string together with
                    // DATA_TYPE 1.
                    Bundle bundle = new Bundle();
                    bundle.putString("DATA_ID", String.valueOf(info.getUid()));
                    bundle.putInt("DATA_TYPE", 1);
                    activityContext.startActivity(ReportPerActivity.class, bundle);
                    break;

                case 1:
                    // Deletion waits for confirmation. On confirm, the loading dialog stays up
                    // until one of the UserActionView callbacks below dismisses it.
                    CommonUtils.showConfirmDialog(this, getString(R.string.delete_friend_confirm_s), getString(R.string.confirm), new BottomListDialog.ItemListener() {
                        @Override
                        public void onItemSelected(BottomListDialog.ListItem item,
                                int index) {
                            LoadingDialog.getInstance(RelationWallActivity.this).show();
                            // Info was taken from the list before the dialog opened, so the uid
                            // sent is the one the user swiped even if relations is rebuilt while
                            // the dialog is open.
                            presenter.onFriendAction(info.getUid(), "");
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    break;

                default:
                    break;
            }
        } catch (IndexOutOfBoundsException e) {
            ToastHelper.show(R.string.data_err);
        }
    }

    /**
     * Scans linearly for the first entry whose index equals the tapped letter and scrolls it to
     * the top with offset 0. If no entry has that letter, the list stays where it is. For example,
     * tapping ☆ goes to position 0 when there are confirmed friends, because onEvent(EnabledBean)
     * puts them first.
     */
    private void scrollToLetter(String letter) {
        if (relations == null || relations.size() == 0) {
            return;
        }

        for (int i = 0; i < relations.size(); i++) {
            String pinYinIndex = relations.get(i).getPinYinIndex();
            if (pinYinIndex != null && pinYinIndex.equals(letter)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * Listener for the gift dialog when it is first created from onActivityResult. It closes the
     * screen after a successful gift.
     */
    private void onGoodsSent(FriendRelationshipInfo info) {
        ToastHelper.show(getString(R.string.give_success_s));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relation_wall;
    }

    @Override
    protected boolean isFloatingEnabled() {
      return false;
    }

    @Override
    protected void setupToolBar(BaseToolBar toolBar) {
        // In goods mode the toolbar gets no search icon. Otherwise the icon opens user search and
        // is padded by 13dp on every side.
        if (goodsInfo != null) {
            return;
        }

        toolBar.setMenuIcon(R.mipmap.ic_home_contract,
                view -> openSearch(view));
        toolBar.getToolBarMenuIcon()
                .setPadding(DisplayUtils.dpToPx(13.0F), DisplayUtils.dpToPx(13.0F), DisplayUtils.dpToPx(13.0F), DisplayUtils.dpToPx(13.0F));
    }

    @Override
    protected void initViewAndData(@Nullable Bundle bd) {
        // Step order matters. The adapter exists before the sticky header decoration and
        // setAdapter use it. goodsInfo is read before deciding whether to show the search group
        // and install the presenter and swipe menus.
        registerEventBus();
        layoutManager = new TryLinearLayoutPerManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new RelationWallAdapter();

        // When the activity is launched without a bundle, goodsInfo stays null and the normal
        // friend wall is shown.
        if (activityContext.getBundle() != null) {
            goodsInfo = (ShopInfoPurBean) activityContext.getBundle()
                    .getSerializable("DATA_GOODS_INFO");
        }

        if (goodsInfo == null) {
            mSearchContainer.setVisibility(View.VISIBLE);
            presenter = new RemoveFriendPresenter(this);

            mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
            mRecyclerView.setOnItemMenuClickListener((menuBridge, position) -> onMenuItemClick(menuBridge, position));
            // Only normal mode gets sticky letter headers and swipe menus. The goods picker list
            // has neither.
            mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        }

        // Clicks on the search entry are routed to accept(View).
        ViewClickUtils.setThrottledClick(mSearchFriend, this);

        mRecyclerView.setAdapter(adapter);
        mSideBar.setOnSelectIndexItemListener(s -> scrollToLetter(s));
        // scrollToLetter compares with equals, so these labels must match the stored pinyin index
        // values exactly. ☆ selects the confirmed-friend group.
        mSideBar.setIndexItems("☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

        // Relations is filled only by onEvent(EnabledBean), so the list stays empty until such an
        // event arrives.
        LoadingDialog.getInstance(this).show();
        new FriendListPresenter(this).requestUserStatus(0L);
    }

    private void openSearch(View view) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("search_mode", 0);
        activityContext.startActivity(UserSearchResultActivity.class, bundle);
    }

    /**
     * Dismisses the loading dialog and shows the request_failed message with the uid formatted
     * into it.
     */
    @Override
    public void onUserAdded(int uid) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.show(String.format(
                CommonUtils.getString(R.string.request_failed_s), uid));
    }

    @Override
    public void onUserRemoved(int uid) {
        LoadingDialog.getInstance(this).dismiss();
        // A successful removal reloads the list from FriendManager2 instead of deleting the row
        // locally.
        postRefresh(uid);
    }

    @Override
    public void onGroupLoaded() {
        LoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void onGroupJoined(int roomId) {
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.show(String.format(
                CommonUtils.getString(R.string.request_failed_s), roomId));
    }

    @Override
    public void accept(View view) throws Exception {
        // In normal mode SearchAroundActivity opens as a plain screen. In goods mode it starts for
        // a result with request code 1001, which onActivityResult handles.
        int id = view.getId();
        if (id == R.id.mSearchFriend) {
            if (goodsInfo == null) {
                activityContext.startActivity(SearchAroundActivity.class);
            } else {
                SearchAroundActivity.start(this, 1001);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the goods-mode search are handled; every other request code or a
        // cancelled result is ignored here.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            // A missing uid extra reads as 0. It then only matches a listed friend whose uid is 0.
            int uid = data.getIntExtra("uid", 0);
            FriendRelationshipInfo result = null;
            // Only friends already in relations can receive the gift. A uid chosen in search that
            // is not listed ends the method without showing the dialog.
            for (FriendRelationshipInfo the : relations) {
                if (uid == the.getUid()) {
                    result = the;
                    break;
                }
            }

            if (result == null || goodsInfo == null) {
                return;
            }

            if (goodsDialog == null) {
                goodsDialog = new SendGoodPurDialog(this);

                goodsDialog.setListener((item) -> {
                    onGoodsSent(item);
                });
            }

            goodsDialog.showGoods(result, goodsInfo);
            goodsDialog.show();
        }
    }

    /**
     * EventBus delivers each of these handlers on the main thread, so they can change relations
     * and notify the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NamedCode namedCode) {
        updateDesignation(namedCode.code, namedCode.name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountHolder2 countHolder) {
        // The uid arrives in the count field, and the designation is cleared to an empty string.
        // For status 4 rows, bind then shows the add-title prompt.
        updateDesignation(countHolder.count, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultCode resultCode) {
        updateTags(resultCode.code, resultCode.text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountBean countBean) {
        postRefresh(countBean.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnabledBean enabledBean) {
        // Skipped once the activity is destroyed, so a late event does not rebuild the list or set
        // the toolbar title.
        if (ActivityUtils.isDestroyed(this)) {
            return;
        }

        List<FriendRelationshipInfo> list = new ArrayList<>();

        // Confirmed friends are listed first under the star index
        for (FriendRelationshipInfo pend : new ArrayList<>(FriendManager2.getInstance().getConfirmedFriends())) {
            // Each confirmed friend is cloned before its index is set to ☆. The object held by
            // FriendManager2 keeps its own index.
            FriendRelationshipInfo friend = pend.clone();
            friend.setPinYinIndex("☆");
            list.add(friend);
        }

        list.addAll(FriendManager2.getInstance().getFriendsByPinyin());

        // Refilled in place because the adapter reads relations directly. notifyDataSetChanged
        // then redraws every row, and the title count is refreshed afterwards.
        relations.clear();
        relations.addAll(list);
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    public class RelationWallAdapter extends RecyclerView.Adapter<RelationItemHolder>
            implements StickyRecyclerHeadersAdapter<HeaderHolder> {

        /**
         * Rows with the same id share one sticky header. Star rows get 567. A row with an empty
         * index takes the id of the row above it, or 567 at position 0. Any other row uses the
         * char code of the first letter of its index, for example "B" gives 66. Positions outside
         * the list return -1.
         */
        @Override
        public long getHeaderId(int position) {
            if (position < 0 || position > getItemCount() - 1) {
                return -1;
            }

            if ("☆".equals(relations.get(position).getPinYinIndex())) {
                return 567;
            }

            String pinYinIndex = relations.get(position).getPinYinIndex();
            if (TextUtils.isEmpty(pinYinIndex)) {
                if (position > 0) {
                    // Recurses upward through consecutive empty indexes, so a run of n such rows
                    // costs n nested calls before a non-empty row or position 0 ends it.
                    return getHeaderId(position - 1);
                }

                return 567;
            }

            return pinYinIndex.charAt(0);
        }

        @Override
        public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_on_bind_header_view, parent, false));
        }

        @Override
        public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
            // The position is checked against the current size because relations can shrink when
            // it is rebuilt.
            if (relations != null) {
                if (position < relations.size()) {
                    holder.bindHeader(relations.get(position));
                }
            }
        }

        @NonNull
        @Override
        public RelationItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RelationItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_on_bind_view_10, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RelationItemHolder holder, int position) {
            holder.bind(relations.get(position));
        }

        @Override
        public int getItemCount() {
            return relations == null ? 0 : relations.size();
        }
    }

    public class RelationItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.active_time)
        TextView activeTime;
        @BindView(R.id.cp_num)
        TextView cpNum;
        @BindView(R.id.picture)
        AvatarView picture;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.user_title)
        TextView userTitle;

        /**
         * ButterKnife fills the annotated view fields here, so bind can rely on them for the
         * holder's whole life.
         */
        public RelationItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * GrantActivity receives the whole FriendRelationshipInfo, serialized under friend_info.
         */
        private void openGrant(FriendRelationshipInfo data, View view) throws Exception {
            Bundle bundle = new Bundle();
            bundle.putSerializable("friend_info", data);
            activityContext.startActivity(GrantActivity.class, bundle);
        }

        /**
         * Listener for the gift dialog when it is first created from a row tap. It closes the
         * screen after a successful gift.
         */
        private void onSendFinished(FriendRelationshipInfo item) {
            ToastHelper.show(RelationWallActivity.this.getString(R.string.give_success_s));
            RelationWallActivity.this.finish();
        }

        /**
         * In normal mode a tap opens chat with the friend's uid as a string. In goods mode it
         * shows the shared gift dialog for this row's friend.
         */
        private void onItemClick(FriendRelationshipInfo data, View view) throws Exception {
            if (goodsInfo == null) {
                TalkActivity.start(RelationWallActivity.this,
                        String.valueOf(data.getUid()));
            } else {
                if (goodsDialog == null) {
                    goodsDialog = new SendGoodPurDialog(RelationWallActivity.this);

                    goodsDialog.setListener((item) -> {
                        onSendFinished(item);
                    });
                }

                goodsDialog.showGoods(data, goodsInfo);
                goodsDialog.show();
            }
        }

        /**
         * Runs on every rebind. Each view is therefore set in both branches, so a recycled holder
         * shows nothing left over from its previous row.
         */
        public void bind(FriendRelationshipInfo data) {
            picture.setStaticAvatar(data.getUserInfo()
                            .getAvatar(),
                    data.getUserInfo()
                            .getStatus(),
                    data.getUserInfo()
                            .getHeadGearId());

            // Only rows with friend status 4 show the designation badge. It shows the add-title
            // prompt when the designation is empty and the designation otherwise, and tapping it
            // opens GrantActivity.
            if (data.getFriendStatus() == 4) {
                userTitle.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(data.getFromDesignation())) {
                    userTitle.setText(RelationWallActivity.this.getString(R.string.add_user_title_s));
                    userTitle.setTextColor(CommonUtils.getColor(R.color.num_text_00fa));
                    userTitle.setBackgroundResource(R.drawable.num_bg_02dc);
                } else {
                    userTitle.setText(data.getFromDesignation());
                    userTitle.setTextColor(CommonUtils.getColor(R.color.num_text_00cb));
                    userTitle.setBackgroundResource(R.drawable.num_bg_0500);
                }

                ViewClickUtils.setThrottledClick(userTitle, view -> openGrant(data, view));
            } else {
                userTitle.setVisibility(View.GONE);
            }

            // Tags, when not empty, are shown in place of the user's name.
            if (TextUtils.isEmpty(data.getTags())) {
                userName.setText(data.getUserInfo()
                        .getUserName());
            } else {
                userName.setText(data.getTags());
            }

            // The integral value is cut to an int and shown with zero decimals.
            cpNum.setText(NumberUtils.formatFixed(data.getIntegral().intValue(), 0));

            // Users hidden online get a fixed label instead of a relative last-active time.
            if (data.getUserInfo().isOnlineHidden()) {
                activeTime.setText("隐身中");
            } else {
                String date = DateUtils.formatRelativeTime(data.getUserInfo()
                        .getLastLoginTime());
                activeTime.setText(String.format(
                        RelationWallActivity.this.getString(R.string.time_last_active_s), date));
            }

            // The click listener is set again on each bind, so a recycled row acts on the data it
            // currently shows.
            ViewClickUtils.setThrottledClick(itemView, view -> onItemClick(data, view));
        }
    }

    /**
     * Static because it uses no activity state. Its strings come from CommonUtils rather than from
     * the activity.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindHeader(FriendRelationshipInfo data) {
            // The star group shows the harem_s title with the icon visible. A letter group shows
            // its letter and hides the icon, so a recycled header does not keep the wrong icon
            // state.
            if ("☆".equals(data.getPinYinIndex())) {
                title.setText(CommonUtils.getString(R.string.harem_s));
                icon.setVisibility(View.VISIBLE);
            } else {
                title.setText(data.getPinYinIndex());
                icon.setVisibility(View.GONE);
            }
        }
    }
}
