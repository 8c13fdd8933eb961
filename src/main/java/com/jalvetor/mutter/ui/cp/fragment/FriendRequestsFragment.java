/*
 * Shows incoming friend requests in a swipeable, pull-to-refresh list and drives accept, delete
 * and clear-all actions through two presenters. A refresh calls listPresenter; onRelationChanged
 * then copies the shared FriendRequestManager list into requests, rebuilds and saves the
 * applied-uid collection for the logged-in user, and posts refresh and unread-count events. Row
 * buttons and confirm dialogs show a loading dialog and pass a uid and row position to
 * applyPresenter. The MessageView callbacks dismiss that dialog and update requests and the
 * adapter in place. Most callbacks return early once mRefreshLayout is null, which is the state
 * after the view binding is cleared.
 */
package com.jalvetor.mutter.ui.cp.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.common.dialog.BottomListDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.h.a.view.ActionView;
import com.jalvetor.mutter.h.a.view.ChatSink;
import com.jalvetor.mutter.h.a.view.MessageView;
import com.jalvetor.mutter.h.a.view.RelationView;
import com.jalvetor.mutter.module.friend.event.ApplyListRefreshEvent;
import com.jalvetor.mutter.home.room.state.UnreadCountChangedEvent;
import com.jalvetor.mutter.room.FriendRequestManager;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.presenter.FriendRequestsPresenter;
import com.jalvetor.mutter.ui.cp.presenter.ReportPresenter;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Consumer<View> lets the fragment itself be passed to setThrottledClick as the
 * close-tip handler; accept is that handler.
 */
public class FriendRequestsFragment extends BaseFragment implements RelationView, MessageView, Consumer<View> {

    @BindView(R.id.toolBar)
    BaseToolBar mToolBar;

    @BindView(R.id.recyclerView)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.pl_failed)
    PagePlaceholderView mFailedView;

    @BindView(R.id.fl_top_tip)
    FrameLayout mTopTip;

    @BindView(R.id.iv_close_tip)
    ImageView mClose;

    /**
     * Started by onRefresh through onActionDone.
     */
    private ActionView listPresenter;
    /**
     * Called from the delete confirmation with a uid and row, from the clear-all confirmation, and
     * from the row's accept and meet buttons.
     */
    private ChatSink applyPresenter;
    private FriendApplyAdapter adapter;

    /**
     * Backing list for the adapter. Callbacks that take a position read requests.get(position), so
     * a reload between a request and its callback can point them at a different row.
     */
    private List<FriendRelationshipInfo> requests = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.b_activity_friend_apply;
    }

    public static FriendRequestsFragment newInstance() {
        return new FriendRequestsFragment();
    }

    private void updateEmptyState() {
        if (requests.size() == 0) {
            mFailedView.showEmpty();
        } else {
            mFailedView.hideFailedView();
        }
    }

    @Override
    protected void initViews() {
        // Both presenters get this fragment as their view, so their results arrive through the
        // RelationView and MessageView methods below.
        listPresenter = new FriendRequestsPresenter(this);
        applyPresenter = new ReportPresenter(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mRecyclerView.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> buildSwipeMenu(leftMenu,rightMenu,viewType));
        //设置菜单Item的点击事件。
        mRecyclerView.setOnItemMenuClickListener((menuBridge, position) -> onItemMenuClick(menuBridge,position));

        adapter = new FriendApplyAdapter();
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        // Only pull-to-refresh is offered; every refresh reloads the whole list, with no paging.
        mRefreshLayout.setEnableLoadMore(false);

        ViewClickUtils.setThrottledClick(mClose,this);

        // The tip banner shows until it is dismissed in accept; the flag defaults to true, so the
        // banner appears when nothing has been stored yet.
        if(SharedPrefsHelper.getInstance().getBooleanOrDefault("FRIEND_APPLY_TIP_SHOW",true)){
            mTopTip.setVisibility(View.VISIBLE);
        } else {
            mTopTip.setVisibility(View.GONE);
        }

        mToolBar.setMenu(getString(R.string.b_clear_all), v -> onClearAllClick(v));

        // autoRefresh fires the refresh listener, so the first load of the list starts here.
        mRefreshLayout.autoRefresh();
    }

    private void buildSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType){
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
        int width = DisplayUtils.dpToPx(80.0F);
        deleteItem.setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackground(R.drawable.bg_red_round_left)
                .setTextColor(CommonUtils.getColor(R.color.white));
        deleteItem.setText(getString(R.string.delete));

        // The right menu holds this single item, so its menu index is 0, the value onItemMenuClick
        // checks.
        rightMenu.addMenuItem(deleteItem);
    }

    private void onItemMenuClick(SwipeMenuBridge menuBridge, int position) {
        menuBridge.closeMenu();
        // getPosition is the index of the tapped menu item, which is 0 for the delete item;
        // position is the list row.
        if (menuBridge.getPosition() == 0) {
            CommonUtils.showConfirmDialog(getContext(),getString(R.string.b_is_delete_this_message),getString(R.string.confirm), new BottomListDialog.ItemListener() {
                @Override
                public void onItemSelected(BottomListDialog.ListItem item, int which) {
                    if(requests != null && requests.size() > 0){
                        // position was captured when the menu was tapped. If the list shrank
                        // before the user confirmed, get throws, and the user is asked to refresh
                        // instead of acting on the wrong row.
                        try {
                            LoadingDialog.getInstance(getContext()).show();
                            int targetUid = requests.get(position).getUid();
                            applyPresenter.onChatError(String.valueOf(targetUid),position);
                        } catch (IndexOutOfBoundsException e){
                            LoadingDialog.getInstance(getContext()).dismiss();
                            ToastHelper.showResShort(R.string.list_data_is_been_updated_please_refresh_and_retry);
                        }

                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        listPresenter.onActionDone();
    }

    /**
     * After confirmation, shows the loading dialog and asks applyPresenter to clear all requests;
     * onMessageClear empties the list afterwards.
     */
    private void onClearAllClick(View view) throws Exception {
        CommonUtils.showConfirmDialog(getContext(),getString(R.string.b_remove_all_please_check_the_list_just_now),getString(R.string.confirm), new BottomListDialog.ItemListener() {
            @Override
            public void onItemSelected(BottomListDialog.ListItem item, int position) {
                LoadingDialog.getInstance(getContext()).show();
                applyPresenter.onChatClosed();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    public void onRelationChanged() {
        // The views are already unbound, so there is nothing to update.
        if(mRefreshLayout == null){
            return;
        }
        refreshApplyList();
    }

    private void refreshApplyList(){
        requests.clear();
        requests.addAll(FriendRequestManager.getInstance().getFriends());
        // The applied-uid collection is emptied and refilled, so it matches exactly the uids now
        // listed; for example, rows for uids 5 and 9 leave it holding 5 and 9.
        FriendRequestManager.getInstance().getAppliedUserIds().clear();
        if(requests.size()>0){
            for(FriendRelationshipInfo info : requests){
                FriendRequestManager.getInstance().getAppliedUserIds().add(info.getUid());
            }
        }
        // The key is suffixed with the logged-in user's uid, so each account keeps its own saved
        // collection.
        SharedPrefsHelper.getInstance().putObject("ALREADY_APPLY_USER_ID_LIST" + LoginManager.getInstance().getUser().uid,FriendRequestManager.getInstance().getAppliedUserIds());
        EventBus.getDefault().post(new ApplyListRefreshEvent());
        EventBus.getDefault().post(new UnreadCountChangedEvent());

        // The spinner is stopped and the adapter is redrawn only after requests holds the new
        // data.
        mRefreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void onRelationStatus(int position){
        if(mRefreshLayout == null){
            return;
        }
        mRefreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void onMessageSent(int error) {
        if(mRefreshLayout == null){
            return;
        }
        // Shows the numeric code through the generic error-code string.
        LoadingDialog.getInstance(getContext()).dismiss();
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.b_error_code_param),error));
    }

    @Override
    public void onMessageRetry(int error) {
        if(mRefreshLayout == null){
            return;
        }
        LoadingDialog.getInstance(getContext()).dismiss();
        // Four groups of listed codes get their own messages; any other code falls back to the
        // generic error-code string.
        switch (error){
            case 30002:
                ToastHelper.showResShort(R.string.b_you_have_been_added_to_his_graylist);
                break;
            case 30004:
            case 30006:
                ToastHelper.showResShort(R.string.b_received_token_is_null_make_sure_has_been_connected);
                break;
            case 30013:
                ToastHelper.showResShort(R.string.b_this_user_is_offline_please_send_l_3_later);
                break;
            case 30014:
                ToastHelper.showResShort(R.string.b_this_user_is_blocked_cannot_be_friended);
                break;
            default:
                ToastHelper.showShort(String.format(CommonUtils.getString(R.string.b_error_code_param),error));
                break;
        }
    }

    @Override
    public void onMessageFailed(int position) {
        LoadingDialog.getInstance(getContext()).dismiss();
        FriendRelationshipInfo msg = requests.get(position);
        // Boxing with Integer.valueOf picks remove(Object) rather than an index-based remove(int),
        // if the collection is a List. The collection is saved again only when something was
        // removed.
        if(FriendRequestManager.getInstance().getAppliedUserIds().remove(Integer.valueOf(msg.getUid()))){
            SharedPrefsHelper.getInstance().putObject("ALREADY_APPLY_USER_ID_LIST" + LoginManager.getInstance().getUser().uid,FriendRequestManager.getInstance().getAppliedUserIds());
        }
        // The message depends on what the request carried: a gift is sent on as a gift message
        // with its id and count, an empty text gets the welcome messages, and any other request
        // text is sent as a text message.
        if(msg.getGoodsInfo() != null){
            ChatManager.getInstance().sendGiftMessage(String.valueOf(msg.getUid()),msg.getGoodsInfo().getId(),msg.getGoodsInfo().getCount(),false, System.currentTimeMillis());
        } else if(TextUtils.isEmpty(msg.getMsg())){
            ChatManager.getInstance().sendWelcomeMessages(msg.getUid(),System.currentTimeMillis());
        } else {
            ChatManager.getInstance().sendTextMessage(String.valueOf(msg.getUid()),msg.getMsg(),false, System.currentTimeMillis());
        }
        // The chat message above is sent regardless; only the row update needs the views.
        if(mRefreshLayout == null){
            return;
        }
        requests.get(position).setFriendStatus(2);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onMessageRead(int error) {
        if(mRefreshLayout == null){
            return;
        }
        LoadingDialog.getInstance(getContext()).dismiss();
        // Like onMessageSent, this shows the code through the generic error-code string.
        ToastHelper.showShort(String.format(CommonUtils.getString(R.string.b_error_code_param),error));
    }

    @Override
    public void onMessageDelete(int position) {
        if(mRefreshLayout == null){
            return;
        }
        LoadingDialog.getInstance(getContext()).dismiss();
        // The uid is read before remove, because removing shifts every later row down one index.
        FriendRequestManager.getInstance().removeFriend(requests.get(position).getUid());
        requests.remove(position);
        // A single-item removal notice keeps the other rows' views and animates only this one.
        adapter.notifyItemRemoved(position);
        updateEmptyState();
    }

    @Override
    public void onMessageClear() {
        if(mRefreshLayout == null){
            return;
        }
        LoadingDialog.getInstance(getContext()).dismiss();
        // The shared manager, the local list and the adapter are all cleared, so none of them
        // keeps stale rows.
        FriendRequestManager.getInstance().clearFriends();
        requests.clear();
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void accept(View view) throws Exception {
        // Only the close icon is wired to this consumer. Storing false keeps the tip hidden the
        // next time initViews runs.
        if(view.getId() == R.id.iv_close_tip){
            SharedPrefsHelper.getInstance().putBoolean("FRIEND_APPLY_TIP_SHOW",false);
            mTopTip.setVisibility(View.GONE);
        }
    }

    /**
     * Reads straight from requests, so every change to that list must be followed by a notify
     * call.
     */
    public class FriendApplyAdapter extends RecyclerView.Adapter<ContentHolder> {

        @Override
        public void onBindViewHolder(@NonNull ContentHolder holder, int position) {
            holder.bind(requests.get(position));
        }

        @NonNull
        @Override
        public ContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.b_item_invite_chat, parent, false));
        }

        @Override
        public int getItemCount() {
            return requests.size();
        }
    }


    public class ContentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        AvatarView headPic;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.iv_sex)
        ImageView sex;

        @BindView(R.id.ll_top_header)
        LinearLayout mTopHeader;
        @BindView(R.id.tv_city)
        TextView city;
        @BindView(R.id.ll_city)
        LinearLayout mLlCity;
        @BindView(R.id.tv_summary)
        TextView complexContent;

        @BindView(R.id.tv_state)
        TextView state;

        @BindView(R.id.tv_meet)
        TextView tvMeet;
        @BindView(R.id.ll_gif)
        LinearLayout lyMeet;
        @BindView(R.id.iv_gif)
        RoundImageView ivGif;
        @BindView(R.id.tv_gift)
        TextView giftName;

        @BindView(R.id.tv_time)
        TextView tvTime;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind finds the generated
            // FriendRequestsFragment$ContentHolder_ViewBinding, which fills the fields above.
            ButterKnife.bind(this, itemView);
        }

        private void onHeadClick(FriendRelationshipInfo msg,View view) throws Exception {
            AppRouter.openPersonalCenter(loadingHelper,msg.getUid(),0);
        }

        /**
         * Meet and accept make the same presenter call. getAdapterPosition gives the row's index
         * at click time, which the position-based callbacks then look up in requests.
         */
        private void onMeetClick(FriendRelationshipInfo msg,View view) throws Exception {
            LoadingDialog.getInstance(getContext()).show();
            applyPresenter.onChatMessage(String.valueOf(msg.getUid()),getAdapterPosition(),msg.getMsg());
        }

        private void onAcceptClick(FriendRelationshipInfo msg,View view) throws Exception {
            LoadingDialog.getInstance(getContext()).show();
            applyPresenter.onChatMessage(String.valueOf(msg.getUid()),getAdapterPosition(),msg.getMsg());
        }

        @SuppressLint("SetTextI18n")
        public void bind(FriendRelationshipInfo msg) {
            state.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            tvMeet.setVisibility(View.GONE);
            lyMeet.setVisibility(View.GONE);

            if(msg.getFriendStatus() == 2){
                // 2: request already accepted
                state.setBackgroundResource(R.drawable.bg_f9_round_25);
                state.setTextColor(CommonUtils.getColor(R.color.white));
                state.setText(getString(R.string.b_already_accept));
                state.setEnabled(false);
            } else {
                state.setEnabled(true);
                state.setBackgroundResource(R.drawable.hallo_pink_bg);
                state.setTextColor(CommonUtils.getColor(R.color.white));
                // With an empty message the button is selected and shows the receive label; with a
                // message it is unselected and shows the accept label.
                if(TextUtils.isEmpty(msg.getMsg())){
                    state.setSelected(true);
                    state.setText(getString(R.string.b_receive));
                } else {
                    state.setSelected(false);
                    state.setText(getString(R.string.accept));
                }
                // Gift requests hide the status button and time and show the gift strip and meet
                // button instead.
                if(msg.getGoodsInfo()!= null){
                    state.setVisibility(View.GONE);
                    tvTime.setVisibility(View.GONE);
                    lyMeet.setVisibility(View.VISIBLE);
                    tvMeet.setVisibility(View.VISIBLE);
                }
            }
            // A createTime of 0 or less shows no time. The text is still cleared so a recycled row
            // keeps no old date.
            if(msg.getCreateTime() > 0){
                tvTime.setText(DateUtils.formatRelativeDay(msg.getCreateTime()));
            } else {
                tvTime.setText("");
            }

            // Without a message, the summary line becomes age·constellation, plus ·city when a
            // city is set, for example "<age>·<constellation>·Paris". With a message, the message
            // text replaces that line.
            if(TextUtils.isEmpty(msg.getMsg())){
                complexContent.setVisibility(View.GONE);
                mLlCity.setVisibility(View.VISIBLE);
                String age = String.format(CommonUtils.getString(R.string.page_age_param), DateUtils.getAge(msg.getUserInfo().getBirthday()));
                String constellationOfMillis = DateUtils.getConstellationOfMillis(msg.getUserInfo().getBirthday());

                if (TextUtils.isEmpty(msg.getUserInfo().getCity())) {
                    city.setText(age + "·" + constellationOfMillis);
                } else {
                    city.setText(age + "·" + constellationOfMillis + "·" + msg.getUserInfo().getCity());
                }
            } else {
                complexContent.setVisibility(View.VISIBLE);
                mLlCity.setVisibility(View.GONE);
                complexContent.setText(msg.getMsg());
            }

            headPic.loadStaticAvatar(UrlResolver.toImageUrl(msg.getUserInfo().getAvatar()), msg.getUserInfo().getStatus(), msg.getUserInfo().getHeadGearId(), msg.getUserInfo().getSex());
            // Click listeners are set again on every bind, so each one captures this row's msg and
            // not that of a row bound earlier.
            ViewClickUtils.setThrottledClick(headPic, v -> onHeadClick(msg,v));
            name.setText(msg.getUserInfo().getUserName());
            // Sex 1 shows the male icon; any other value shows the female icon.
            sex.setImageResource((msg.getUserInfo().getSex() == 1) ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);

            ViewClickUtils.setThrottledClick(state, v -> onAcceptClick(msg,v));

            // The gift name and icon are set only for gift rows. For other rows lyMeet is hidden
            // above, so stale gift content stays out of view.
            if(msg.getGoodsInfo() != null){
                giftName.setText(msg.getGoodsInfo().getName() + "x" + msg.getGoodsInfo().getCount());
                ImageLoader.loadConvertedImage(getContext(), ivGif, UrlResolver.toImageUrl(msg.getGoodsInfo().getIcon()));
            }

            ViewClickUtils.setThrottledClick(tvMeet, v -> onMeetClick(msg,v));

        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Ends the analytics page timing started in onResume under the same page name.
        MobclickAgent.onPageEnd("FriendRequestsFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FriendRequestsFragment");
    }

}
