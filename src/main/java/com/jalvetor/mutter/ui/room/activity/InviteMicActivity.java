/*
 * Shows the people currently in a voice room so that one of them can be invited onto the mic seat
 * passed in at start. The list is rebuilt from the online-user presenter on creation and whenever
 * that presenter reports a change, and single joins and leaves are applied in place. The room
 * owner is placed first, and a sticky header splits the owner from everyone else. Tapping invite
 * sends a mic-state change through the mic action presenter and records the user in a local
 * invited list, which the rows read to show the invited state. The adapter, the header ids and the
 * header titles all read the shared onlineUsers list, so each change to it here is followed by an
 * adapter notification.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.model.EnabledBean;
import com.jalvetor.mutter.contract.OnlinePresenter;
import com.jalvetor.mutter.contract.InviteMicView;
import com.jalvetor.mutter.module.room.contract.MicActionContract;
import com.jalvetor.mutter.contract.MicStateView;
import com.jalvetor.mutter.room.presenter.MicActionPresenter;
import com.jalvetor.mutter.room.presenter.OnlineUserPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.soultag.bean.UserMatchRate;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.GenderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteMicActivity extends BaseActivity implements InviteMicView, MicStateView {

    @BindView(R.id.rv_online)
    RecyclerView mRvOnline;
    private OnlineAdapter adapter;
    /**
     * Rows shown, in display order; the adapter, header ids and header titles all read this list.
     */
    private List<UserInfo> onlineUsers = new ArrayList<>();
    /**
     * Users invited from this screen while it is open; bind checks it with contains, so matching
     * uses UserInfo equality.
     */
    private List<UserInfo> invitedUsers = new ArrayList<>();
    private OnlinePresenter presenter;
    private MicActionContract micPresenter;
    /**
     * Target seat for invitations; stays 0 when the starting extras carry no mic_id.
     */
    private int micId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_mic;
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        registerEventBus();
        if (activityContext.getExtras() != null) {
            micId = activityContext.getExtras().getInt("mic_id", 0);
        }
        adapter = new OnlineAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvOnline.setLayoutManager(layoutManager);
        mRvOnline.setAdapter(adapter);
        mRvOnline.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        // Obtained from the application object rather than the activity, and onDestroy detaches
        // this view from it.
        presenter = (OnlinePresenter) ((NanApplication) getApplication()).getPresenter(OnlineUserPresenter.class, this);
        micPresenter = (MicActionContract) getPresenter(MicActionPresenter.class, this) ;

        // Fills the list once with whatever the presenter already holds, so the screen does not
        // stay empty until the next change callback.
        onOnlineUserListChanged(presenter.getUserList());
    }

    @Override
    public void onOnlineUserListChanged(List<UserInfo> userList) {
        onlineUsers.clear();
        if (presenter.getUserList() != null) {
            for (int i = 0; i < presenter.getUserList().size(); i++) {
                if (i < presenter.getUserList().size()) {
                    UserInfo user = presenter.getUserList().get(i);
                    // Hidden users are only listed while they are on a mic
                    if (user !=null&& user.getRoomInvisible() == 0) {
                        onlineUsers.add(user) ;
                    } else if (user != null && RoomMicController.getInstance().hasUserOnMic(user.getUid())) {
                        onlineUsers.add(user) ;
                    }
                }
            }
        }

        // Notifies the adapter and returns when no user qualifies or no room is known.
        if (onlineUsers.size() == 0) {
            adapter.notifyDataSetChanged();
            return;
        }

        Room room = RoomMicController.getInstance().getRoom();
        if (room == null) {
            adapter.notifyDataSetChanged();
            return;
        }

        // Move the room owner to the top of the list
        int roomUserIndex = -1;
        // Only the first match is moved. An owner already at index 0 leaves roomUserIndex at 0 and
        // causes no swap, and an owner absent from the list leaves it at -1.
        for (int index = 0; index < onlineUsers.size(); index++) {
            UserInfo userInfo = onlineUsers.get(index);
            if (userInfo.getUid() == room.getUid()) {
                roomUserIndex = index;
                break;
            }
        }
        if (roomUserIndex > 0)
            Collections.swap(onlineUsers, 0, roomUserIndex);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUserEnter(UserInfo userInfo) {
        // The new user is appended with the invisibility filter but without the owner reordering
        // that the full rebuild applies.
        if (userInfo.getRoomInvisible() != 0 && !RoomMicController.getInstance().hasUserOnMic(userInfo.getUid()))
            return;
        // An owner who enters here lands at the end, and getHeaderId still reports 101 for that
        // row wherever it lands.
        onlineUsers.add(userInfo);
        adapter.notifyItemInserted(onlineUsers.size() - 1);
    }

    @Override
    public void onUserExit(int uid) {
        // Scans the whole list so that every row with this uid is removed, not just the first.
        for (int index = 0; index < onlineUsers.size(); index++) {
            UserInfo userInfo = onlineUsers.get(index);
            if (userInfo.getUid() == uid) {
                onlineUsers.remove(index);
                adapter.notifyItemRemoved(index);
                // After a removal the next user shifts into this index, so stepping back makes the
                // loop recheck that slot; without it an adjacent duplicate would be skipped.
                index--;
            }
        }
    }

    @Override
    public void onInviteFailed() {

    }

    @Override
    public void onMicMuteSuccess() {

    }

    @Override
    public void onMicUnmuteSuccess() {

    }

    @Override
    public void onMicRequestFailed(int micId) {

    }

    @Override
    public void onMicUnlockSuccess() {

    }

    @Override
    public void onMicLockSuccess() {

    }

    @Override
    public void onMicDownSuccess() {

    }

    @Override
    public void onInviteSuccess() {

    }

    @Override
    public void onUserMicDown(UserInfo userInfo) {

    }

    @Override
    public void onMicBanned() {
        ToastHelper.showResShort(R.string.room_ban_mic_tips);
    }

    @Override
    public void onUserMicUp(UserInfo userInfo) {

    }

    @Override
    public void onMicUpSuccess() {

    }

    @Override
    public void onMicStateChanged(int micId) {

    }

    /**
     * The mic invitation sent by onInviteClick was refused by the server; the row keeps its
     * invited mark, as the first commit did.
     */
    @Override
    public void onChangeMicStateFailed(int code) {
        ToastHelper.show(R.string.invite_user_to_mic_failed);
    }

    @Override
    public void onMatchRateLoaded(int micId, UserMatchRate matchRate) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnabledBean enabledBean) {
        // Rebinds every row; the event's contents are not read.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers an activity that ends before initViewAndData assigned the presenter.
        if (presenter != null) {
            ((BasePresenter) presenter).detachView(this);
        }
    }

    /**
     * Header view for a sticky group; its text depends on whether the group holds the owner.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_header);
        }

        /**
         * position is the adapter position of the group's first row. For the other group the count
         * is the list size minus the owner when the owner is listed first.
         */
        public void bindTitle(int position) {
           if (adapter.getHeaderId(position) == 101) {
                title.setText(R.string.the_room_owner);
            }else {
               // Example: five rows with the owner at index 0 give 5 - 1 = 4; if the first row is
               // not the owner, all five count.
               int ownerCount = adapter.getHeaderId(0) == 101 ? 1 : 0;
               title.setText(String.format(CommonUtils.getString(R.string.room_online_formatter), onlineUsers.size() - ownerCount));
            }
        }
    }

    /**
     * Row for one online user, showing avatar, gender, name, an age·constellation·city line, and
     * either an on-mic label or an invite button.
     */
    public class OnlineViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_iv_head)
        RoundImageView idIvHead;
        @BindView(R.id.id_iv_gender)
        GenderView idIvGender;
        @BindView(R.id.id_tv_name)
        TextView idTvName;
        @BindView(R.id.id_tv_location)
        TextView idTvLocation;
        @BindView(R.id.id_tv_onMic)
        TextView idTvOnMic;
        @BindView(R.id.id_tv_invite)
        TextView idTvInvite;

        public OnlineViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onAvatarClick(final UserInfo userInfo, View view) throws Exception {
            // Tapping your own row does nothing; any other row opens that user's personal centre
            // page.
            if (LoginManager.getInstance().getUser().uid == userInfo.getUid())
                return;
            AppRouter.openPersonalCenter(activityContext, userInfo.getUid(), 1);
        }

        private void onInviteClick(UserInfo userInfo, View view) throws Exception {
            // Sends the mic-state change for micId in the current room, then marks the user
            // invited at once without waiting for the result; the full refresh rebinds the row as
            // disabled.
            micPresenter.changeMicState(RoomMicController.getInstance().getRoomId(),
                    RoomMicController.getInstance().getRoomType(),
                    userInfo,
                    micId) ;
            invitedUsers.add(userInfo);
            adapter.notifyDataSetChanged();
        }

        @SuppressLint("SetTextI18n")
        public void bind(UserInfo item) {
            ImageLoader.loadImageWithFallback(idIvHead.getContext(), idIvHead, UrlResolver.toImageUrl(item.getAvatar()), R.drawable.ic_loading_bg);
            idTvName.setText(item.getUserName());
            idIvGender.setSex(item.getSex());

            // Example: with a city the line reads age·constellation·city; with an empty or null
            // city, the last part and its dot are dropped.
            String age = String.format(CommonUtils.getString(R.string.age_format), DateUtils.getAge(item.getBirthday()));
            String cl = DateUtils.getConstellationOfMillis(item.getBirthday());
            if (TextUtils.isEmpty(item.getCity())){
                idTvLocation.setText(age + '·' + cl);
            }else {
                idTvLocation.setText(age + '·' + cl + '·' + item.getCity());
            }

            // Your own row gets neither the mic label nor the invite button, and its click
            // listeners are cleared because holders are reused for other users.
            if (item.getUid() == LoginManager.getInstance().getUser().uid) {
                idTvOnMic.setVisibility(View.GONE);
                idTvInvite.setVisibility(View.GONE);
                idIvHead.setOnClickListener(null);
                itemView.setOnClickListener(null);
            } else {
                ViewClickUtils.setThrottledClick(itemView, v -> onAvatarClick(item, v));
                // Users already on a mic show the on-mic label instead of an invite button.
                if (RoomMicController.getInstance().hasUserOnMic(item.getUid())) {
                    idTvOnMic.setVisibility(View.VISIBLE);
                    idTvInvite.setVisibility(View.GONE);
                } else if (RoomMicController.getInstance().hasUserOnMic(item.getUid())) {
                    idTvOnMic.setVisibility(View.VISIBLE);
                    idTvInvite.setVisibility(View.GONE);
                } else {
                    idTvOnMic.setVisibility(View.GONE);
                    idTvInvite.setVisibility(View.VISIBLE);

                    // Both branches set the text and enabled state because a reused holder may
                    // still carry the other state.
                    if (invitedUsers.contains(item)){
                        idTvInvite.setText(R.string.invited);
                        idTvInvite.setEnabled(false);
                    }else {
                        idTvInvite.setText(R.string.invite);
                        idTvInvite.setEnabled(true);
                        ViewClickUtils.setThrottledClick(idTvInvite, v -> onInviteClick(item, v));
                    }
                }
            }
        }
    }



    /**
     * Supplies rows from onlineUsers and, for the sticky header decoration, a group id per
     * position and the header views.
     */
    class OnlineAdapter extends RecyclerView.Adapter<OnlineViewHolder> implements StickyRecyclerHeadersAdapter<HeaderHolder> {
        // 101 groups the room owner, 102 everyone else
        @Override
        public long getHeaderId(int position) {
            // An empty list or an unknown room puts every position in group 102, which also keeps
            // the get below from running on an empty list.
            if (onlineUsers.size() == 0) {
                return 102;
            }
            if (RoomMicController.getInstance().getRoom() == null) {
                return 102;
            }
            UserInfo userInfo = onlineUsers.get(position);
            if (userInfo.getUid() == RoomMicController.getInstance().getRoom().getUid()) {
                return 101;
            } else {
                return 102;
            }
        }

        @Override
        public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_header_order_seat, parent, false));
        }

        @Override
        public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
            holder.bindTitle(position);
        }

        @NonNull

        @Override
        public OnlineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OnlineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.op_room_invite_online_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OnlineViewHolder holder, int position) {
            holder.bind(onlineUsers.get(position));
        }

        @Override
        public int getItemCount() {
            return onlineUsers.size();
        }
    }
}
