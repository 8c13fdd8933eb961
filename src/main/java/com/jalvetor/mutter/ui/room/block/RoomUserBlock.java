/*
 * Shows a panel that lists the users currently in a room, with the room owner pinned as the first
 * row. Each show fetches the room's user list, drops users flagged invisible, moves or inserts the
 * owner at index 0, and redraws a RecyclerView whose sticky headers show a managers title above
 * row 0 and an online count above the rest. The owner's presence is kept in ownerOnline and its
 * follow state in ownerFollowStatus, separate from the rows; server replies, room callbacks and
 * EventBus events update them. Row buttons open a chat, send a follow request behind a loading
 * dialog, or open a profile.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.contract.InviteMicView;
import com.jalvetor.mutter.contract.OnlinePresenter;
import com.jalvetor.mutter.event.LoadEvent;
import com.jalvetor.mutter.event.UserIndexEvent;
import com.jalvetor.mutter.event.UserSelectEvent;
import com.jalvetor.mutter.room.presenter.OnlineUserPresenter;
import com.jalvetor.mutter.h.a.view.ApplyView;
import com.jalvetor.mutter.h.a.view.RoomView;
import com.jalvetor.mutter.model.EnabledBean;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.manage.api.message.room.UserOperateMessage;
import com.jalvetor.mutter.ui.cp.presenter.BlockPresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.personalcenter.view.TryLinearLayoutPerManager;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoPageSfBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.GenderView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomUserBlock extends BaseFragment2<RoomActivity> implements InviteMicView, RoomView {
    @BindView(R.id.recycler)
    RecyclerView rvContent;
    @BindView(R.id.toolbar_msg)
    BaseToolBar toolbar;
    @BindView(R.id.RL01)
    RelativeLayout RL01;
    private UserListAdapter adapter;
    /**
     * Rows in display order; after a successful fetch index 0 holds the owner, so userList.size()
     * - 1 is the count shown in the online header.
     */
    private List<UserInfo> userList = new ArrayList<>();
    private StickyRecyclerHeadersDecoration headerDecoration;
    private OnlinePresenter roomPresenter;
    private ApplyView relationPresenter;
    /**
     * True when the owner was among the fetched rows, was invisible but on a mic, or entered the
     * room; bind uses it to decide whether the owner's avatar shows the offline mask.
     */
    private boolean ownerOnline;
    /**
     * Follow state used only for the owner row: 1 shows the chat button, 0 the follow button, and
     * any other value (the -1 set while the owner's details load) hides the button.
     */
    private int ownerFollowStatus;
    /**
     * Set when a follow tap shows the loading dialog; onRoomMute and onRoomLeave dismiss the
     * dialog only while this is set, then clear it.
     */
    private boolean requestPending;

    /**
     * Sets up the panel once its view exists: the toolbar is pushed below the status bar, the list
     * gets a vertical layout manager, the adapter and a sticky-header decoration, and both
     * presenters are created with this fragment as their view.
     */
    @Override
    protected void loadData() {
        ((RelativeLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight();
        register();

        toolbar.setBackIcon(R.mipmap.ic_common_pop_close);
        adapter = new UserListAdapter();

        TryLinearLayoutPerManager linearLayoutManager = new TryLinearLayoutPerManager(getActivity(), RecyclerView.VERTICAL, false);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setAdapter(adapter);
        rvContent.setItemAnimator(null);
        headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
        rvContent.addItemDecoration(headerDecoration);
        // The decoration caches header views. Every list change here goes through
        // notifyDataSetChanged, which calls onChanged, so invalidating at that point keeps the
        // online count in the header in step with the list size.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });

        // Both presenters take this fragment as their view and are detached again in
        // onDestroyView.
        roomPresenter = (OnlinePresenter) ((NanApplication) getActivity().getApplication()).createPresenter(OnlineUserPresenter.class, this);
        relationPresenter = (ApplyView) ((NanApplication) getActivity().getApplication()).createPresenter(BlockPresenter.class, this);
        showUserList(roomPresenter.getUserList());

        // Tapping RL01 closes the panel; the throttle drops taps that follow in quick succession.
        ViewClickUtils.setThrottledClick(RL01, new Consumer<View>() {
            @Override
            public void accept(View v) throws Exception {
                hideAnimated();
            }
        });
    }

    @Override
    protected Animation getHideAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.jalvetor_move_right_out);
    }

    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.jalvetor_move_right_in);
    }

    @Override
    public void hideAnimated() {
        // Restores the room's status bar style before the hide animation runs; show applies the
        // panel's style.
        getActivity().applyStatusBarStyle(105);
        super.hideAnimated();
    }

    /**
     * Clears the rows at once so earlier contents are not shown while the new list loads. It then
     * starts the user-list request and runs the base show without waiting for the reply.
     */
    @Override
    public void show(boolean y) {
        getActivity().applyStatusBarStyle(104);
        int roomId = RoomMicController.getInstance().getRoomId();
        int type = RoomMicController.getInstance().getRoomType();
        userList.clear();
        adapter.notifyDataSetChanged();
        RoomApi.getRoomUserList(roomId, type, 0, 5000,
                new BaseObserver<UserInfoPageSfBean>() {
                    @Override
                    public void onSuccess(UserInfoPageSfBean data) {
                        // The reply can arrive after the activity is gone. A missing room or owner
                        // leaves the list empty, as it was cleared in show.
                        if (ActivityUtils.isDestroyed(getActivity())) {
                            return;
                        }
                        Room room = RoomMicController.getInstance().getRoom();
                        if (room == null || room.getOwner() == null) {
                            return;
                        }
                        UserInfo room_ower = room.getOwner();
                        // ownerOnline is recomputed from this reply instead of kept from earlier
                        // enter or exit callbacks.
                        ownerOnline = false;
                        List<UserInfo> onlineUsers = new ArrayList<>();
                        if (data != null && data.getData() != null) {
                            for (UserInfoSfBean user : data.getData()) {
                                UserInfo temp = user.toUserInfo();
                                temp.setFollowStatus(user.getFollowState());
                                if (temp.getRoomInvisible() == 0) {//过滤隐身用户
                                    onlineUsers.add(temp);
                                } else {
                                    // An invisible owner is left out of the rows but still counts
                                    // as online while on a mic, so the owner row added at index 0
                                    // below shows without the offline mask.
                                    if (room_ower.getUid() == temp.getUid() &&
                                            RoomMicController.getInstance().hasUserOnMic(room_ower.getUid())){
                                        ownerOnline = true;
                                    }
                                }
                            }
                        }

                        List<UserInfo> onLineUserlist = CommonUtils.filterVisibleUsers(onlineUsers);

                        userList.clear();
                        if (onLineUserlist.size() > 0){
                            userList.addAll(onLineUserlist);
                        }
                        // If the owner is among the rows, that row is removed and its object,
                        // which carries the fetched follow status, takes the place of
                        // room.getOwner() for the pinned row. Example: rows [A, owner, B] become
                        // [A, B], the insert below gives [owner, A, B], and the header shows 2
                        // online.
                        Iterator<UserInfo> iterator = userList.iterator();
                        while (iterator.hasNext()) {
                            UserInfo user = iterator.next();
                            if (user.getUid() == room_ower.getUid()) {
                                ownerOnline = true;
                                iterator.remove();
                                room_ower = user;
                                break;
                            }
                        }
                        //房主不在线，请求关注关系
                        if (!ownerOnline) {
                            // -1 hides the owner's follow button until the cached detail reply
                            // sets the real status. A failed request changes nothing, so the value
                            // stays -1 unless onRoomMute sets it.
                            ownerFollowStatus = -1;
                            RequestApi.getCachedUserDetail(String.valueOf(room_ower.getUid()),
                                    new BaseObserver<UserDetailPerBean>() {
                                @Override
                                public void onSuccess(UserDetailPerBean userDetailPerBean) {
                                    if (ActivityUtils.isDestroyed(getActivity())) {
                                        return;
                                    }
                                    if (userDetailPerBean == null) {
                                        return;
                                    }
                                    ownerFollowStatus = userDetailPerBean.followStatus;
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(com.jalvetor.mutter.http.exception.ApiException e) {
                                }
                            });
                        }else{
                            // Here room_ower is the owner's fetched row or, for an invisible owner
                            // on a mic, room.getOwner(); its follow status is copied.
                            ownerFollowStatus = room_ower.getFollowStatus();
                        }
                        // The owner always goes in at index 0, so after a successful reply the
                        // list has at least one entry; when the owner is the only one, the adapter
                        // adds a placeholder row.
                        userList.add(0, room_ower);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(com.jalvetor.mutter.http.exception.ApiException e) {

                    }
                });
        super.show(y);
    }

    @Override
    public void showUserList(List<UserInfo> v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_online_user;
    }

    /**
     * Detaches this fragment from both presenters created in loadData; the null checks cover a
     * view destroyed before loadData ran.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (roomPresenter != null) {
            ((BasePresenter) roomPresenter).detachView(this);
        }
        if (relationPresenter != null) {
            ((BasePresenter) relationPresenter).detachView(this);
        }
    }

    @Override
    public void onRoomJoin(int uid) {

    }

    /**
     * Only the owner's arrival matters here, matched on room.getUid() as in bind and onUserExit;
     * other users who enter are not added to the rows.
     */
    @Override
    public void onUserEnter(UserInfo v) {
        Room room = RoomMicController.getInstance().getRoom();
        if (room != null && v.getUid() == room.getUid()) {
            ownerOnline = true;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRoomMute(int uid) {
        // Closes the dialog that a follow tap opened, then marks the followed user so the redraw
        // shows the chat button in that row.
        if (requestPending){
            LoadingDialog.getInstance(getActivity()).dismiss();
            requestPending = false;
        }
        Room room = RoomMicController.getInstance().getRoom();
        // When uid matches the room owner's uid, the owner's separate follow state is updated;
        // otherwise the matching list user is marked followed.
        if (room != null && uid == room.getUid()) {
            ownerFollowStatus = 1;
        } else {
            for (UserInfo user : userList) {
                if (user.getUid() == uid) {
                    user.setFollowStatus(1);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Mirrors onUserEnter: when the owner leaves, ownerOnline becomes false and the owner row
     * shows the offline mask. Other uids are ignored and their rows stay.
     */
    @Override
    public void onUserExit(int uid) {
        Room room = RoomMicController.getInstance().getRoom();
        if (room != null && uid == room.getUid()) {
            ownerOnline = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRoomKick(int uid) {

    }

    /**
     * Closes the loading dialog of a pending follow request without changing any follow state.
     */
    @Override
    public void onRoomLeave(int uid) {
        if (requestPending){
            LoadingDialog.getInstance(getActivity()).dismiss();
            requestPending = false;
        }
    }

    /**
     * Placeholder row with nothing to bind, created for view type 5 when the list holds only the
     * owner.
     */
    public static class OnlineNoUserHolder extends RecyclerView.ViewHolder {

        public OnlineNoUserHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds one user row. ButterKnife binds its views in the constructor, and bind fills them for
     * each row.
     */
    public class OnlineViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        AvatarView mIvHead;
        @BindView(R.id.iv_head2)
        AvatarView mIvHead2;

        @BindView(R.id.iv_gender)
        GenderView mIvGender;
        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_cp)
        TextView mTvCp;

        @BindView(R.id.LL_relationship)
        LinearLayout mRelationship;
        @BindView(R.id.iv_state)
        ImageView ivState;
        public OnlineViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Long-pressing another user's avatar closes the panel and posts a UserSelectEvent for
         * that user 300 ms later. On the user's own row it does nothing, but returning true still
         * consumes the press.
         */
        private boolean onHeadLongPress(UserInfo user, View v) {
            int selfUid = LoginManager.getInstance().getUser().uid;
            if (user.getUid() != selfUid){
                RoomUserBlock.this.hideAnimated();
                new Handler().postDelayed(() -> {
                    EventBus.getDefault().post(new UserSelectEvent(user));
                }, 300);
            }
            return true;
        }

        /**
         * Same behaviour as onHeadLongPress, attached to mIvHead2, the avatar shown in the owner
         * row.
         */
        private boolean onHead2LongPress(UserInfo user, View v) {
            int selfUid = LoginManager.getInstance().getUser().uid;
            if (user.getUid() != selfUid){
                RoomUserBlock.this.hideAnimated();
                new Handler().postDelayed(() -> {
                    EventBus.getDefault().post(new UserSelectEvent(user));
                }, 300);
            }
            return true;
        }

        /**
         * Fills one row and sets every view state and listener again, because recycled holders
         * keep whatever an earlier row set. The owner row (uid equal to the room's uid) shows
         * mIvHead2 instead of mIvHead and reads ownerOnline and ownerFollowStatus; other rows use
         * the user's own follow status.
         */
        @SuppressLint("SetTextI18n")
        public void bind(final UserInfo user, int position) {
            boolean isRoomOwner = false;
            // With no room, every row shows the plain avatar.
            if (RoomMicController.getInstance().getRoom() != null
                    && user.getUid() == RoomMicController.getInstance().getRoom().getUid()) {
                mIvHead2.setVisibility(View.VISIBLE);
                mIvHead.setVisibility(View.GONE);
            } else {
                mIvHead2.setVisibility(View.GONE);
                mIvHead.setVisibility(View.VISIBLE);
            }
            mIvHead.setStaticAvatar(user.getAvatar(), user.getStatus(), user.getHeadGearId());
            mIvHead2.setStaticAvatar(user.getAvatar(), user.getStatus(), user.getHeadGearId());
            // A tap closes the panel and posts UserIndexEvent 300 ms later; unlike long press,
            // this also fires on the user's own row.
            ViewClickUtils.setThrottledClick(mIvHead, new Consumer<View>() {
                @Override
                public void accept(View v) throws Exception {
                    RoomUserBlock.this.hideAnimated();
                    new Handler().postDelayed(() -> {
                        EventBus.getDefault().post(new UserIndexEvent(user));
                    }, 300);
                }
            });

            ViewClickUtils.setThrottledClick(mIvHead2, new Consumer<View>() {
                @Override
                public void accept(View v) throws Exception {
                    RoomUserBlock.this.hideAnimated();
                    new Handler().postDelayed(() -> {
                        EventBus.getDefault().post(new UserIndexEvent(user));
                    }, 300);
                }
            });
            mIvHead.setOnLongClickListener(view->onHeadLongPress(user,view));
            mIvHead2.setOnLongClickListener(view->onHead2LongPress(user,view));

            mTvName.setText(user.getUserName());
            mIvGender.setSex(user.getSex());

            //年龄、 星座和地区
            String age = String.format(CommonUtils.getString(R.string.age), DateUtils.getAge(user.getBirthday()));
            // Example: with an empty city the line reads age·sign, otherwise age·sign·city, joined
            // by middle dots.
            String constellationOfMillis = DateUtils.getConstellationOfMillis(user.getBirthday());
            if (TextUtils.isEmpty(user.getCity())) {
                mTvLocation.setText(age + "·" + constellationOfMillis);
            } else {
                mTvLocation.setText(age + "·" + constellationOfMillis + "·" + user.getCity());
            }

            //未有房间或房主不在线时 房主头像显示下线
            Room room = RoomMicController.getInstance().getRoom();
            // The mask text is set on mIvHead only. isRoomOwner is decided here and steers the
            // button branch below.
            if (room == null) {
                mIvHead.setMaskDesc(CommonUtils.getString(R.string.offline));
            } else {
                if (room.getUid() == user.getUid()) {
                    isRoomOwner = true;
                    if (!ownerOnline) {
                        mIvHead.setMaskDesc(CommonUtils.getString(R.string.offline));
                    } else {
                        mIvHead.setMaskDesc("");
                    }
                }
            }

            //复用的条目先恢复按钮显示
            mRelationship.setVisibility(View.VISIBLE);
            //特殊角色不显示关注按钮
            if ((CommonUtils.isSpecialRole())) {
                mRelationship.setVisibility(View.GONE);
            }//自己不显示关注按钮
            else if (user.getUid() == LoginManager.getInstance().getUid()) {
                mRelationship.setVisibility(View.GONE);
                mRelationship.setOnClickListener(null);
            } else if (isRoomOwner){
                if (ownerFollowStatus == 1) { //已关注显示聊天按钮
                    mRelationship.setBackgroundResource(R.drawable.shape_amo_focus_on);
                    ivState.setImageResource(R.mipmap.ic_chat);
                    mTvCp.setText(R.string.im_chat);
                    ViewClickUtils.setThrottledClick(mRelationship, view1 -> openChat(user,view1));
                } else if (ownerFollowStatus == 0){
                    mRelationship.setBackgroundResource(R.drawable.room_follow_bg);
                    ivState.setImageResource(R.mipmap.ic_follow);
                    mTvCp.setText(R.string.follow);
                    ViewClickUtils.setThrottledClick(mRelationship, view12 -> followFromClick(user,view12));
                } else {
                    mRelationship.setVisibility(View.GONE);
                    mRelationship.setOnClickListener(null);
                }
            } else { //处理关注状态
                if (user.getFollowStatus() == 1) { //已关注显示聊天按钮
                    mRelationship.setBackgroundResource(R.drawable.shape_amo_focus_on);
                    ivState.setImageResource(R.mipmap.ic_chat);
                    mTvCp.setText(R.string.im_chat);
                    ViewClickUtils.setThrottledClick(mRelationship, view1 -> openChatFromList(user,view1));
                } else { //未关注显示关注按钮
                    mRelationship.setBackgroundResource(R.drawable.room_follow_bg);
                    ivState.setImageResource(R.mipmap.ic_follow);
                    mTvCp.setText(R.string.follow);
                    ViewClickUtils.setThrottledClick(mRelationship, view12 -> followFromList(user,view12));
                }
            }

            // Tapping the whole row opens that user's personal center; openUserCenter skips the
            // user's own row.
            ViewClickUtils.setThrottledClick(itemView, view -> openUserCenter(user, view));
        }
        //房主的聊天入口
        private void openChat(UserInfo user,View v)throws Exception{
            EventTracker.trackEvent(getActivity(), "chat",
                    "page_from", "room_online");
            TalkActivity.start(getActivity(), "" + user.getUid());
        }
        //房主的关注入口
        private void followFromClick(UserInfo user,View v)throws Exception{
            // The dialog stays open until onRoomMute or onRoomLeave sees requestPending and
            // dismisses it. The follow itself goes through relationPresenter.onApplyAccepted.
            LoadingDialog.getInstance(getActivity()).show();
            requestPending = true;
            relationPresenter.onApplyAccepted(user.getUid());
            EventTracker.trackEvent(getActivity(), "focuson_click",
                    "page_from", "online_list");
        }
        //列表用户的聊天入口
        private void openChatFromList(UserInfo user,View v)throws Exception{
            EventTracker.trackEvent(getActivity(), "chat",
                    "page_from", "room_online");
            TalkActivity.start(getActivity(), "" + user.getUid());
        }
        //列表用户的关注入口
        private void followFromList(UserInfo user,View v)throws Exception{
            LoadingDialog.getInstance(getActivity()).show();
            requestPending = true;
            relationPresenter.onApplyAccepted(user.getUid());
            EventTracker.trackEvent(getActivity(), "focuson_click",
                    "page_from", "online_list");
        }
        //点击条目打开他人的个人中心
        private void openUserCenter(UserInfo user,View v)throws Exception{
            if (LoginManager.getInstance().getUser().uid != user.getUid()) {
                AppRouter.openPersonalCenter(getHelper(), user.getUid(), 1);
            }
        }
    }

    /**
     * Sticky header view whose title depends on the header id, not the row position.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        /**
         * Header 101, over row 0 (the owner), shows the managers title. Header 102 shows the
         * online count as userList.size() - 1, which leaves out the pinned owner. Example: the
         * owner plus 3 users gives size 4 and a count of 3.
         */
        public void bindTitle(Long itemid) {
            if (itemid == 101L) {
                titleView.setText(R.string.managers);
            } else {
                titleView.setText(String.format(CommonUtils.getString(R.string.n_online), userList.size() - 1));
            }
        }
    }

    /**
     * Adapter over userList that adds a placeholder row when the owner is the only entry and
     * supplies the sticky header ids.
     */
    class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<HeaderHolder> {
        @Override
        public void onBindHeaderViewHolder(HeaderHolder headerHolder, int position) {
            headerHolder.bindTitle(getHeaderId(position));
        }

        @Override
        public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_online_header, parent, false));
        }

        @Override
        public int getItemCount() {
            // A one-entry list gets an extra placeholder row: size 1 gives 2 rows, while any other
            // size, including 0, maps row for row.
            return userList.size() == 1 ? 2 : userList.size();
        }

        @Override
        public long getItemId(int position) {
            // The placeholder has id 0; every other row uses its user's uid.
            if (position == 1 && userList.size() == 1) {
                return 0;
            } else {
                return userList.get(position).getUid();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // onCreateViewHolder turns 5 into OnlineNoUserHolder and 6 into OnlineViewHolder. Only
            // position 1 of a one-entry list is a placeholder.
            if (position == 1 && userList.size() == 1) {
                return 5;
            } else {
                return 6;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Placeholder holders are skipped, so userList.get is never called with the position
            // one past the end of a one-entry list.
            if (holder instanceof OnlineViewHolder) {
                ((OnlineViewHolder) holder).bind(userList.get(position), position);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 5) {
                return new OnlineNoUserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_online_no_user, parent, false));
            } else {
                return new OnlineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_online_user, parent, false));
            }
        }

        @Override
        public long getHeaderId(int position) {
            // Row 0 gets its own header id and all later rows share another, so the decoration
            // draws one header above the owner and one above everyone else.
            if (position == 0) {
                return 101L;
            }
            return 102L;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadEvent event) {
        // A LoadEvent opens the panel with its show animation; ThreadMode.MAIN delivers the event
        // on the main thread.
        showAnimated();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserOperateMessage message) {
        // For operateType 1 aimed at someone other than the current user, the target uid goes to
        // onUserExit, which acts only when it is the owner.
        if (message.operateType == 1) {
            int userId = message.findToUser().getUid();
            if (LoginManager.getInstance().getUser() != null
                    && userId != LoginManager.getInstance().getUser().uid) onUserExit(userId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnabledBean event) {
        // Only redraws, so bind reads its state again, including the special-role check that hides
        // follow buttons.
        adapter.notifyDataSetChanged();
    }

}
