/*
 * Builds the seat grid for a voice room from RoomMicController's seat list and keeps it in step
 * with EventBus events, and also shows a horizontal team bar loaded from the server. placeMic lays
 * seats out in rows of columnCount and records each one under its micId in two maps: micViews2
 * holds the views and the inherited micMap holds the Mic data. Click handlers, bindMic and the
 * event handlers all look seats up through those two maps, and currentMicId records which seat the
 * logged-in user holds. loadData must run first: it builds the seats, creates teamList, the
 * adapter and the view model, and only then calls observeTeam. Team rows come back padded with uid
 * -1 placeholders up to teamSize, and their uids are copied into RoomMicController's fire mic ids.
 */
package com.jalvetor.mutter.ui.room.block;

import ai.zile.app.base.adapter.BindingViewHolder;
import ai.zile.app.base.adapter.ItemClickListener;
import ai.zile.app.base.adapter.ViewHolderBinder;
import ai.zile.app.base.marker.BaseMarker;
import ai.zile.app.base.retrofit.BaseResult;
import ai.zile.app.base.retrofit.ResultException;
import ai.zile.app.base.viewmodel.BaseViewModel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.databinding.ItemBlockRoomCooperativeCombatBinding;
import com.jalvetor.mutter.manage.api.message.room.AtMessage;
import com.jalvetor.mutter.manage.api.message.room.MicListMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.contract.NoOpUserListener;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.event.BlockEvent;
import com.jalvetor.mutter.event.CountToggleEvent;
import com.jalvetor.mutter.event.DismissEvent;
import com.jalvetor.mutter.event.FollowEvent;
import com.jalvetor.mutter.event.LeaveEvent;
import com.jalvetor.mutter.event.MessageListEvent;
import com.jalvetor.mutter.event.MicEvent;
import com.jalvetor.mutter.event.MicSeatEvent;
import com.jalvetor.mutter.event.MicUpdateEvent;
import com.jalvetor.mutter.event.NullableFlag;
import com.jalvetor.mutter.event.ScoreEvent;
import com.jalvetor.mutter.event.SeatPairEvent;
import com.jalvetor.mutter.event.UserIndexEvent;
import com.jalvetor.mutter.event.UserSelectEvent;
import com.jalvetor.mutter.event.VolumeEvent;
import com.jalvetor.mutter.room.presenter.GiftBroadcastPresenter;
import com.jalvetor.mutter.room.RoomMemberManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.RoomUserManager;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.cache.count.RoomUserLeftEvent;
import com.jalvetor.mutter.cache.count.BooleanFlagHolder;
import com.jalvetor.mutter.cache.count.RoomContractsChangedEvent;
import com.jalvetor.mutter.cache.count.RoomUsersChangedEvent;
import com.jalvetor.mutter.cache.count.RoomVestChangedEvent;
import com.jalvetor.mutter.cache.count.UserInfoBox;
import com.jalvetor.mutter.api.RoomRequests;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.InviteMicActivity;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.ReferenceTeamInfoEvent;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.bean.RoomCooperativeCombatBean;
import com.jalvetor.mutter.ui.room.view.WaveView;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.GatedConsumer;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.CustomsTextView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间麦位
 */
public class RoomCooperativeCombatBlock extends BaseMicsBlock implements PresentView, ViewHolderBinder, ItemClickListener<Object> {

    /**
     * Holds one horizontal LinearLayout per row of seats. placeMic adds the rows and refreshMics
     * empties the container before a rebuild, so it must contain nothing but those rows.
     */
    @BindView(R.id.mic_container)
    LinearLayout mMicsContainer;
    @BindView(R.id.CLCC)
    ConstraintLayout CLCC;//车队列表
    /**
     * Set in onTeamLoaded, and only when the logged-in uid is in the team: the first title text if
     * that uid is the team's first entry, the second otherwise. If the user is not in the team,
     * the previous text stays.
     */
    @BindView(R.id.title)
    TextView title;
    /**
     * loadData gives it a horizontal LinearLayoutManager and teamAdapter.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Stays null until loadData creates it. Both the view model's loadTeams and onTeamLoaded clear
     * it, so neither may run before loadData.
     */
    ObservableArrayList<RoomCooperativeCombatBean> teamList;
    /**
     * 麦位视图缓存
     */
    private Map<Integer, MicViewHolder> micViews2 = new HashMap<>();
    /**
     * Fetched in loadData from the activity, with this block passed in as the PresentView.
     */
    private NoOpUserListener presenter;
    /**
     * Counts the seats placed since the last refreshMics. placeMic uses it to pick the row and the
     * slot, then increments it.
     */
    private int placedCount = 0;
    /**
     * Seats per row. refreshMics sets it to 5 before placing any seat. placeMic divides by it, so
     * it must not run while the value is still 0.
     */
    private int columnCount = 0;
    /**
     * Created in loadData with teamList as its data and this block as its row binder and click
     * listener.
     */
    CooperativeTeamAdapter teamAdapter;
    /**
     * Created and bound to the activity in loadData. observeTeam depends on it, so
     * ReferenceTeamInfoEvent must not arrive before loadData.
     */
    RoomCooperativeCombatViewModel viewModel;
    /**
     * Read once, when the block is created: the room's first tag id integer-divided by 100. For
     * example, a tag of 512 gives 5 slots. The view model pads the team list up to this count. The
     * room and a non-empty tag list must already exist when the block is constructed.
     */
    private int teamSize = RoomMicController.getInstance().getRoom().getTagIds().get(0)/100;

    /**
     * Appends the seat at slot placedCount, the next free position in the grid.
     */
    private void addMic(Mic mic) {
        placeMic(mic, placedCount);
    }

    /**
     * Places a seat in the current row. When placedCount is a multiple of columnCount, a new row
     * is started; otherwise the seat joins row placedCount / columnCount. With 5 columns, seats 0
     * to 4 fill row 0, the sixth seat (placedCount 5) opens row 1, and placedCount 7 goes to row 1
     * at index 2.
     */
    private void placeMic(Mic mic, int position) {
        LinearLayout container;
        if (placedCount % (columnCount) == 0) {
            container = new LinearLayout(getActivity());
            LinearLayout.LayoutParams containerParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Rows are 2dp apart. setClipChildren(false) lets seat content draw outside the row's
            // bounds.
            containerParams.topMargin = DisplayUtils.dpToPx(2);
            container.setClipChildren(false);
            mMicsContainer.addView(container, containerParams);
        } else {
            // Relies on the rows being the container's only children, in order, so that child
            // index equals row number.
            container = (LinearLayout) mMicsContainer.getChildAt(placedCount / columnCount);
        }

        // The returned holder already has its listeners set and has been bound once through
        // bindMic.
        MicViewHolder viewHolder = createMicView(container, mic);
        // The slot within the row is position modulo columnCount. addMic passes placedCount, so
        // seats land in order.
        container.addView(viewHolder.root, position % columnCount);
        // Both maps are written here together. Every later lookup by seat id depends on them
        // agreeing.
        micViews2.put(mic.getMicId(), viewHolder);
        micMap.put(mic.getMicId(), mic);
        // Incremented only after the view is attached, so the next call computes the next slot.
        placedCount += 1;
    }

    /**
     * Stops the gift animation on one seat. Ids that were never placed are ignored.
     */
    private void resetMicView(int micId) {
        if (micViews2 != null && micViews2.get(micId) != null) {
            micViews2.get(micId).stopAnimation();
        }
    }

    /**
     * Inflates one seat view, wires its three click targets and binds the seat's current state.
     * Seat -1 uses the top layout, and every other id uses the normal seat layout.
     */
    private MicViewHolder createMicView(ViewGroup rootContainer, Mic mic) {
        int layoutId;
        if (mic.getMicId() == -1) {
            layoutId = R.layout.item_mic_multiple_top;
        } else {
            layoutId = R.layout.item_mic_multiple;
        }
        // Inflated without attaching, because placeMic inserts it at a computed index.
        View micView = getActivity().getLayoutInflater().inflate(layoutId, rootContainer, false);
        // The mic-image and avatar listeners fetch the Mic from micMap at click time. The dim-view
        // listener reads the countdown from the Mic object that was passed in here.
        final int micId = mic.getMicId();
        MicViewHolder holder = new MicViewHolder(micView);
        // MicViewHolder only looks up the emoji, gift and speak views when the room is not 1V1, so
        // they are hidden under the same test. They start hidden and showEmoj reveals them.
        if(RoomMicController.getInstance().getRoomType()!=Room.ROOM_TYPE_1V1) {

            holder.emojiView.setVisibility(View.GONE);
            holder.giftIcon.setVisibility(View.GONE);
            holder.speakIcon.setVisibility(View.GONE);
        }

        // MicViewHolder only finds dimView in 10MICS and cooperative rooms. A click on it
        // highlights this seat and posts NullableFlag, with true when the seat's countdown is
        // above zero.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS||RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT) {
            View dimView = holder.dimView;
            if (dimView != null) {
                ViewClickUtils.setThrottledClick(dimView, new io.reactivex.functions.Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        highlightMic(micId);
                        boolean isUseCard = mic.getCountDownTime() > 0;
                        EventBus.getDefault().post(new NullableFlag(micId, isUseCard));
                    }
                });
            }
        }

        // Mic-image click. When currentMicId is 0 (the user holds no seat), it tries to seat the
        // user: members and the owner get a MicUpdateEvent, while ordinary users go through a
        // storage and audio permission request. Otherwise, the owner and members get seat actions,
        // and in 10MICS or cooperative rooms an ordinary user is asked before switching seats.
        ViewClickUtils.setThrottledClickWithConverter(holder.micImage, new io.reactivex.functions.Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        StatisticsManager.getInstance().trackEvent("room_mic");
                        // Read at click time and not null-checked. It relies on the seat still
                        // being registered in micMap.
                        Mic clickedMic = micMap.get(micId);

                        //自己在麦序外,点击上麦
                        if (currentMicId == 0) {
                            //房主点击房主位麦位上麦(带判断是否在麦序外)
                            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT && clickedMic.getMicId() == -1) {
                                // In a cooperative room, only the owner or a member may take seat
                                // -1. Anyone else gets a toast and the click ends.
                                if (!getActivity().isCurrentUserRoomOwner() && !RoomMemberManager.isCurrentUserInMembers()) {
                                    ToastHelper.showResShort(R.string.room_owner_no_mic);
                                    return;
                                }
                                // If RoomMicController reports that the user is not on a mic, the
                                // target becomes seat -1 and the permission request starts. Every
                                // permission request in this class first sets currentMicId to the
                                // target seat.
                                if(!RoomMicController.getInstance().isSelfOnMic()){
                                    currentMicId = -1;
                                    UCropEntity.CropEntityBuilder.from(getActivity())
                                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                                            .build()
                                            .start(permissionCallback);
                                    return;
                                }
                            }
                            //房主点击房主位麦位上麦
                            if (clickedMic.getMicId() == -1 && !getActivity().isCurrentUserRoomOwner()) {
                                return;
                            }
                            // In any room type except cooperative, an owner who is not on a mic is
                            // always sent to seat -1, whichever seat was clicked.
                            if (getActivity().isCurrentUserRoomOwner() && !RoomMicController.getInstance().isSelfOnMic()&&RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_COOPERRATIVE_COMBAT) {
                                currentMicId = -1;
                                UCropEntity.CropEntityBuilder.from(getActivity())
                                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                                        .build()
                                        .start(permissionCallback);
                                return;
                            }
                            //如果麦位被锁定,判断房主状态
                            if (clickedMic.getMicState() == 1) {
                                if (RoomMemberManager.isCurrentUserInMembers() || getActivity().isCurrentUserRoomOwner()) {
                                    EventBus.getDefault().post(new MicUpdateEvent(clickedMic));
                                } else {
                                    ToastHelper.showResShort(R.string.room_mic_locked);
                                }
                            } else {
                                // Assigned before the member check, so currentMicId also changes
                                // for members and the owner, who only receive a MicUpdateEvent.
                                currentMicId = clickedMic.getMicId();
                                if (RoomMemberManager.isCurrentUserInMembers() || getActivity().isCurrentUserRoomOwner()) {
                                    EventBus.getDefault().post(new MicUpdateEvent(clickedMic));
                                    return;
                                }

                                // Ordinary users request storage and audio permissions. The seat
                                // they asked for is already held in currentMicId.
                                UCropEntity.CropEntityBuilder.from(getActivity())
                                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                                        .build()
                                        .start(permissionCallback);
                            }
                        } else {
                            //房主点击已上麦的麦位
                            if (getActivity().isCurrentUserRoomOwner() && RoomMicController.getInstance().getRoomType()!=Room.ROOM_TYPE_1V1) {
                                if(RoomMicController.getInstance().getRoomType()==Room.ROOM_TYPE_6MICS){
                                    Bundle bundle=new Bundle();
                                    bundle.putInt("mic_id", 0);
                                    getHelper().startActivity(InviteMicActivity.class,bundle);
                                }else {
                                    EventBus.getDefault().post(new MicUpdateEvent(clickedMic));
                                }
                            }

                            // Same choice for members, followed by a return. A user who is both
                            // owner and member therefore runs both blocks.
                            if (RoomMemberManager.isCurrentUserInMembers()&& RoomMicController.getInstance().getRoomType()!=Room.ROOM_TYPE_1V1) {
                                if(RoomMicController.getInstance().getRoomType()==Room.ROOM_TYPE_6MICS){
                                    Bundle bundle=new Bundle();
                                    bundle.putInt("mic_id", 0);
                                    getHelper().startActivity(InviteMicActivity.class,bundle);
                                }else {
                                    EventBus.getDefault().post(new MicUpdateEvent(clickedMic));
                                }
                                return;
                            }
                            //普通人点击已上麦的麦位
                            //用户状态下点击麦位
                            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS|| RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT) {
                                if (currentMicId != 0 && !getActivity().isCurrentUserRoomOwner()) {
                                    if (clickedMic.getMicState() == 1) {
                                        if (RoomMemberManager.isCurrentUserInMembers()) {
                                            EventBus.getDefault().post(new MicUpdateEvent(clickedMic));
                                            return;
                                        }
                                        ToastHelper.showResShort(R.string.room_mic_locked);
                                    } else {
                                       // In a cooperative room, an ordinary user cannot switch to
                                       // seat -1.
                                       if(RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT && clickedMic.getMicId() == -1){
                                           ToastHelper.showResShort(R.string.room_owner_no_mic);
                                           return;
                                       }

                                     // The seat switch runs from the dialog's cancel listener. It
                                     // sets upMicLogged on the controller, remembers the old seat
                                     // in pendingMicId, points currentMicId at the clicked seat
                                     // and then requests permissions. The same order is used by
                                     // the MicEvent handler.
                                     ConfirmDialog dialog= new ConfirmDialog(getActivity()).setContentText(R.string.dialog_switch_mic_tip);
                                            dialog.setCancelListener(new ConfirmDialog.CancelListener() {
                                                @Override
                                                public void onCancel(ConfirmDialog dialog) {
                                                    RoomMicController.getInstance().upMicLogged = true;
                                                    pendingMicId = currentMicId; // 将当前麦位设置为等待操作的麦位

                                                    currentMicId = clickedMic.getMicId();
                                                    UCropEntity.CropEntityBuilder.from(getActivity())
                                                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                                                            .build()
                                                            .start(permissionCallback);
                                                }
                                            }).show();
                                    }
                                }
                            }
                        }
                    }
                },
                GatedConsumer.restrictedAction
        );

        // Avatar click. In rooms other than cooperative, an owner who is not on a mic is sent to
        // seat -1, and anyone else clicking seat -1 selects the room owner. Otherwise the seat's
        // user is selected, if there is one.
        ViewClickUtils.setThrottledClick(holder.avatarView, new io.reactivex.functions.Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        StatisticsManager.getInstance().trackEvent("room_mic_user");
                        if (micId == -1 && RoomMicController.getInstance().isRoomOwner() && !RoomMicController.getInstance().isSelfOnMic() && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_COOPERRATIVE_COMBAT) {
                            currentMicId = -1;
                            UCropEntity.CropEntityBuilder.from(getActivity())
                                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                                    .build()
                                    .start(permissionCallback);
                            return;
                        }
                        // In rooms other than cooperative, bindMic shows the owner's avatar on an
                        // empty seat -1, so clicking it selects the owner even when no one sits
                        // there.
                        if (micId == -1 && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_COOPERRATIVE_COMBAT) {
                            if (RoomMicController.getInstance().getRoom() != null) {
                                EventBus.getDefault().post(new UserIndexEvent(RoomMicController.getInstance().getRoom().getOwner()));
                            }
                            return;
                        }
                        // In a cooperative room, seat -1 also reaches this point and selects only
                        // an actual occupant. An empty seat posts nothing.
                        Mic clickedMic = micMap.get(micId);
                        if (clickedMic != null && clickedMic.getMicUser() != null) {
                            // 点击麦位头像，选中麦位上用户
                            EventBus.getDefault().post(new UserIndexEvent(clickedMic.getMicUser()));
                        }
                    }


                }

        );
        // Binds before the holder is returned, so the view shows the seat's state as soon as
        // placeMic attaches it.
        bindMic(holder, mic);
        return holder;
    }

    /**
     * Startup sequence. register() runs, the presenter is fetched, and the seats are built.
     * refreshMics must run before the owner check because that check reads seat -1 from micMap.
     * Only after that are the team bar, the adapter and the view model set up, and observeTeam
     * comes last because it needs all three.
     */
    @Override
    protected void loadData() {
        register();
        presenter = (NoOpUserListener) getActivity().getPresenter(GiftBroadcastPresenter.class, this);
        refreshMics();

        // 如果房主不在麦上且当前用户不在麦上，尝试上麦
        if (getActivity().isCurrentUserRoomOwner()) {
            // The owner is sent towards a seat if not yet on a mic, in any room type other than
            // cooperative. In a cooperative room this happens only when seat -1 exists and is
            // empty, so if another user already holds seat -1, no request starts.
            if (!RoomMicController.getInstance().isSelfOnMic()&&
                    (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_COOPERRATIVE_COMBAT || (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT&&micMap.get(-1)!=null&&micMap.get(-1).getMicUser()==null)   )       ) {
                // 房主可以上麦
                currentMicId = -1;
                UCropEntity.CropEntityBuilder.from(getActivity())
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                        .build()
                        .start(permissionCallback);
            }
        }
        // The team bar is shown unconditionally once the seats are built.
        CLCC.setVisibility(View.VISIBLE);
        // 初始化 RecyclerView
        teamList = new ObservableArrayList<>();
        // 设置 RecyclerView 适配器
        teamAdapter = new CooperativeTeamAdapter(getActivity(), teamList);
        // The adapter calls back into bind for each row and into onItemClick for taps.
        teamAdapter.setHolderBinder(this);
        teamAdapter.setItemClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setAdapter(teamAdapter);
        // 设置 ViewModel
        viewModel = new RoomCooperativeCombatViewModel(getActivity().getApplication());
        viewModel.bindActivity(getActivity());
        observeTeam();

    }

    @Override
    protected int getLayoutId() {
        // The layout must provide every @BindView id used above.
        return R.layout.block_room_cooperative_combat;
    }

    /**
     * 加载车队成员并刷新列表
     */
    private void observeTeam() {
        // Each call gets a new LiveData from loadTeams and observes it with the activity as
        // lifecycle owner. ReferenceTeamInfoEvent therefore adds one more observer on each reload.
        // The room id is passed as the team argument.
        viewModel.loadTeams(RoomMicController.getInstance().getRoomId()).observe(getActivity(), list -> onTeamLoaded(list));
    }

    /**
     * Rebuilds the whole grid from RoomMicController. It clears the views, both maps, placedCount
     * and currentMicId, then places every seat in list order. currentMicId is set to the seat
     * holding the logged-in user, or stays 0 if there is none. For example, 9 seats give a row of
     * 5 and a row of 4.
     */
    private void refreshMics() {
        mMicsContainer.removeAllViews();
        micMap.clear();
        micViews2.clear();
        placedCount = 0;
        currentMicId = 0;
        List<Mic> mics = RoomMicController.getInstance().getMics();
        List<Mic> tempList = new ArrayList<>();
        // The loop iterates a copy of the list references, so later changes to the controller's
        // list do not affect this pass.
        tempList.addAll(mics);

        // Must be set before the first addMic, because placeMic divides by it.
        columnCount = 5;

        // placedCount was just reset to 0, so the loop always starts at the first seat.
        int startIndex = placedCount;
        for (int i = startIndex; i < tempList.size(); i++) {
            Mic mic = tempList.get(i);
            // If the same uid appeared on two seats, the later one would win.
            if (mic.getMicUser() != null && mic.getMicUser().getUid() == LoginManager.getInstance().getUser().uid) {
                currentMicId = mic.getMicId();
            }
            addMic(tempList.get(i));
        }
    }

    /**
     * Replaces teamList's contents with the padded rows and copies their uids, in order, into
     * RoomMicController's fire mic ids. Placeholders are included, so a team of uids 12 and 34
     * with teamSize 4 is stored as 12, 34, -1, -1. The first entry is the leader in bind and in
     * onItemClick.
     */
    private void onTeamLoaded(List<RoomCooperativeCombatBean> teamMicList) {
        teamList.clear();
        teamList.addAll(teamMicList);
        ArrayList<Integer> micIndices = new ArrayList<>();

        for (RoomCooperativeCombatBean team : teamMicList) {
            micIndices.add(team.getUid());
        }

        RoomMicController.getInstance().setFireMicIds(micIndices);
        // The title changes only for a user found in the list. Being the first entry selects the
        // first title text.
        if(RoomMicController.getInstance().getFireMicIds().contains(LoginManager.getInstance().getUid())){
            if(RoomMicController.getInstance().getFireMicIds().get(0)==LoginManager.getInstance().getUid()){
                title.setText("★创建组队");
            }else {
                title.setText("★加入组队");
            }
        }
        // A LeaveEvent is posted after every team load, whatever the result.
        EventBus.getDefault().post(new LeaveEvent());
    }


    /**
     * 更新契约信息
     */
    private void refreshContracts() {
        if(RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_10MICS&&RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_6MICS&&RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_COOPERRATIVE_COMBAT){
            return;
        }
        for (Mic item : RoomMicController.getInstance().getMics()) {
            UserInfo micUser = item.getMicUser();
            MicViewHolder holder = micViews2.get(item.getMicId());
            if (holder == null) continue;
            if (micUser == null) {
                holder.goodsAnimView.setVisibility(View.GONE);
                continue;
            }
            RoomContract contract = RoomUserManager.getInstance().getBestContract(micUser.getUid());
            if (contract == null || contract.getContractInfo() == null) {
                holder.goodsAnimView.setVisibility(View.GONE);
                continue;
            }
            // The tag stores the resource name last shown. If the tag is a and the contract now
            // names b, the old animation is stopped before loading. If the name is unchanged,
            // there is no stop, but the file is still loaded again.
            boolean newAnim = contract.getContractInfo().getGoodsResourceAnim() != null &&
                    !contract.getContractInfo().getGoodsResourceAnim().equals(holder.goodsAnimView.getTag());
            if (newAnim) {
                holder.goodsAnimView.stopAnimation(true);
            }
            holder.goodsAnimView.setTag(contract.getContractInfo().getGoodsResourceAnim());
            SvgaUtils.loadLocalSvga(holder.goodsAnimView, new File(StorageDirs.getGoodsDir(), contract.getContractInfo().getMicResource(contract.getContractLevel())));
            holder.goodsAnimView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only seat -1 posts a ScoreEvent, carrying its occupant's uid, or -1 when the seat is empty.
     * A null Mic posts nothing.
     */
    private void postMicUserChange(int micId, Mic mic) {
        if (micId != -1 || mic == null) {
            return;
        }

        int uid = -1;
        if (mic.getMicUser() != null) {
            uid = mic.getMicUser().getUid();
        }

        EventBus.getDefault().post(new ScoreEvent(uid));
    }

    /**
     * Ends one emoji. A non-empty result text is shown as an asset image in speakIcon for the
     * emoji's result time in milliseconds, then hidden before the next queued emoji plays. An
     * empty text moves to the next emoji at once.
     */
    private void finishEmoji(UserInfo user, MicViewHolder holder, final int micId, Emoj emoj, String text) {
        if (!TextUtils.isEmpty(text)) {
            holder.speakIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadAssetImage(getActivity(), holder.speakIcon, text);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.speakIcon.setVisibility(View.GONE);
                    playNextEmoj(micId);
                }
            }, emoj.getResultShowTime());
        } else {
            playNextEmoj(micId);
        }
    }

    /**
     * Pushes one Mic's state into its seat view: avatar, name, countdown, lock, fire and profits,
     * contract animation, mute, owner placeholder, labels and nickname style. The same holder is
     * rebound many times, so each branch sets visibility both ways. Nothing runs once the activity
     * is destroyed. A null Mic removes the holder's view from the first row.
     */
    @SuppressLint("SetTextI18n")
    private void bindMic(MicViewHolder holder, Mic mic) {
        if (ActivityUtils.isDestroyed(getActivity())) return;
        if (mic == null) {
            if (mMicsContainer != null) {
                LinearLayout layout = (LinearLayout) mMicsContainer.getChildAt(0);
                if (layout != null && holder != null) {
                    layout.removeView(holder.root);
                }
            }
            return;
        }
        // Starts as the seat's occupant. For an empty seat -1 outside cooperative rooms it later
        // becomes the room owner, and it then drives the wave colour and the long-press.
        UserInfo user = null;
        if (mic.getMicUser() != null) {
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.VISIBLE);
            // 显示Mic位置的头像
            holder.avatarView.loadAvatarWithBorder(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(), mic.getMicUser().getHeadGearId(), mic.getMicUser().getSex());
            holder.nicknameView.setVisibility(View.VISIBLE);
            holder.nicknameView.setText(mic.getMicUser().getUserName());
            user = mic.getMicUser();
        } else {
            holder.avatarView.setVisibility(View.GONE);
            // Empty seats keep their seat name visible only in 10MICS and cooperative rooms.
            if(RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS||RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT) {
                holder.nicknameView.setText(mic.getMicName());
                holder.nicknameView.setVisibility(View.VISIBLE);
            }else {
                holder.nicknameView.setVisibility(View.GONE);
            }
            holder.waveView.setVisibility(View.GONE);
            // When a seat empties, any running emoji is stopped. A visible gift icon has its
            // EmojiCallback, stored under R.id.invite_accept by showEmoj, cancelled and is hidden;
            // otherwise a visible SVGA emoji is stopped and hidden.
            if(RoomMicController.getInstance().getRoomType()!=Room.ROOM_TYPE_1V1) {
                if (holder.giftIcon != null && holder.giftIcon.getVisibility() == View.VISIBLE) {
                    ImageLoader.CancelListener callback = (ImageLoader.CancelListener) holder.giftIcon.getTag(R.id.invite_accept);
                    if (callback != null) {
                        callback.onCancel();
                        holder.giftIcon.setTag(null);
                    }
                    holder.giftIcon.setVisibility(View.GONE);
                    holder.speakIcon.setVisibility(View.GONE);
                } else if (holder.emojiView != null && holder.emojiView.getVisibility() == View.VISIBLE) {
                    holder.emojiView.stopAnimation();
                    holder.emojiView.setVisibility(View.GONE);
                    holder.speakIcon.setVisibility(View.GONE);
                }
            }
        }

        if(RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {

            // countdownView is looked up only outside 1V1 rooms. If the layout lacks it, this
            // return also skips everything below: fire, contracts, mute, names and nickname style.
            if (holder.countdownView == null) return;

            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT) {
                long now = System.currentTimeMillis();
                // The countdown is resynced only while it is positive, no countdown task exists
                // for the seat, and a local time has been recorded. Remaining time is localTime
                // minus now.
                if (mic.getCountDownTime() > 0 && countdownTasks != null && countdownTasks.get(mic.getMicId()) == null && mic.getLocalTime() != 0) {
                    long remaining = mic.getLocalTime() - now; // 计算剩余时间
                    if (remaining > 0) {
                        // 如果剩余时间小于当前倒计时时间，则更新
                        if (mic.getCountDownTime() - remaining > 100) {
                            mic.setCountDownTime(remaining);
                        }
                    } else {
                        // 如果计数已结束，直接设置为剩余时间
                        mic.setCountDownTime(remaining);
                    }
                }

                // 显示或隐藏倒计时文本
                if (mic.getCountDownTime() > 0) {
                    holder.countdownView.setVisibility(View.VISIBLE);
                    // Whole seconds, truncated, so 25999 ms shows as 25s.
                    holder.countdownView.setText((mic.getCountDownTime() / 1000) + "s");
                    scheduleCountdown(mic); // 调度倒计时任务
                } else {
                    holder.countdownView.setVisibility(View.GONE);
                }
            } else {
                // 如果房间类型不是 4 或 7，隐藏倒计时
                holder.countdownView.setVisibility(View.GONE);
            }

            // In state 1 the effect layout replaces the lock and the mic icon is cleared. In other
            // states the lock view shows only when the seat has a mic picture.
            if (mic.getMicState() == 1) {
                holder.effectLayout.setVisibility(View.VISIBLE);
                holder.lockView.setVisibility(View.GONE);
                holder.micImage.setImageDrawable(null);
            } else {
                holder.effectLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mic.getMicPic())) {
                    holder.lockView.setVisibility(View.VISIBLE);
                } else {
                    holder.lockView.setVisibility(View.GONE);
                }
                holder.micImage.setImageResource(R.mipmap.icon_room_mic_white_flat);
            }
        }


        // Fire and profits appear only when the room's fire flag is on and the seat's fire state
        // is 1. For crowned seats (isCrown 1) with profits of 100 or more, the highest threshold
        // reached picks the animation and background: 3000, 1000, 500 or 100, so 1200 uses the
        // 1000 set. Negative profits use the minus set whatever the crown value. Everything else
        // hides the animation and uses the default background with 4dp padding.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS||RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT) {
            Room room = RoomMicController.getInstance().getRoom();
            boolean fire = room != null && room.isFire() && mic.getCountFireState() == 1;
            if (fire) {
                holder.fireView.setVisibility(View.VISIBLE);
                holder.profitsView.setText(String.valueOf(mic.getProfits()));
                if (mic.getIsCrown() == 1 && mic.getProfits() >= 100) {
                    if (mic.getProfits() >= 3000) {
                        holder.fireAnimView.setImageAssetsFolder("fire/3000/images");
                        holder.fireAnimView.setAnimation("fire/3000/data.json");
                        holder.profitsView.setBackgroundResource(R.drawable.home_ic_mic_profits_3000);
                    } else if (mic.getProfits() >= 1000) {
                        holder.fireAnimView.setImageAssetsFolder("fire/1000/images");
                        holder.fireAnimView.setAnimation("fire/1000/data.json");
                        holder.profitsView.setBackgroundResource(R.drawable.home_ic_mic_profits_1000);
                    } else if (mic.getProfits() >= 500) {
                        holder.fireAnimView.setImageAssetsFolder("fire/500/images");
                        holder.fireAnimView.setAnimation("fire/500/data.json");
                        holder.profitsView.setBackgroundResource(R.drawable.icon_gold_room_mic_fire);
                    } else if (mic.getProfits() >= 100) {
                        holder.fireAnimView.setImageAssetsFolder("fire/100/images");
                        holder.fireAnimView.setAnimation("fire/100/data.json");
                        holder.profitsView.setBackgroundResource(R.drawable.home_ic_mic_profits);
                    }
                    holder.fireAnimView.setVisibility(View.VISIBLE);
                    // While an animation is shown, the left padding grows from 4dp to 8dp.
                    holder.profitsView.setPadding(DisplayUtils.dpToPx(8), 0, DisplayUtils.dpToPx(4), 0);
                    holder.fireAnimView.playAnimation();
                } else if (mic.getProfits() < 0) {
                    holder.fireAnimView.setImageAssetsFolder("fire/minus/images");
                    holder.fireAnimView.setAnimation("fire/minus/data.json");
                    holder.profitsView.setBackgroundResource(R.drawable.home_ic_mic_profits_minus);
                    holder.fireAnimView.setVisibility(View.VISIBLE);
                    holder.profitsView.setPadding(DisplayUtils.dpToPx(8), 0, DisplayUtils.dpToPx(4), 0);
                    holder.fireAnimView.playAnimation();
                } else {
                    holder.fireAnimView.setVisibility(View.GONE);
                    holder.fireAnimView.pauseAnimation();
                    holder.profitsView.setPadding(DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4), 0);
                    holder.profitsView.setBackgroundResource(R.drawable.home_ic_mic_profits);
                }
            } else {
                holder.fireView.setVisibility(View.GONE);
                holder.fireAnimView.setVisibility(View.GONE);
                holder.fireAnimView.pauseAnimation();
                holder.profitsView.setText("0");
                holder.profitsView.setPadding(DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4), 0);
                holder.profitsView.setBackgroundResource(R.drawable.home_ic_mic_profits);
            }
        }

        // Same contract animation logic as refreshContracts. Here user is still only the seat's
        // occupant, because the owner substitution comes later.
        if ((RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_6MICS||RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT) ) {
            if (user == null) {
                holder.goodsAnimView.setVisibility(View.GONE);
            } else {
                RoomContract contract = RoomUserManager.getInstance().getBestContract(user.getUid());
                if (contract == null || contract.getContractInfo() == null) {
                    holder.goodsAnimView.setVisibility(View.GONE);
                } else {
                    boolean newAnim = contract.getContractInfo().getGoodsResourceAnim() != null &&
                            !contract.getContractInfo().getGoodsResourceAnim().equals(holder.goodsAnimView.getTag());
                    if (newAnim) {
                        holder.goodsAnimView.stopAnimation(true);
                    }
                    holder.goodsAnimView.setTag(contract.getContractInfo().getGoodsResourceAnim());
                    SvgaUtils.loadLocalSvga(holder.goodsAnimView, new File(StorageDirs.getGoodsDir(), contract.getContractInfo().getMicResource(contract.getContractLevel())));
                    holder.goodsAnimView.setVisibility(View.VISIBLE);
                }
            }
        }

        // State 3 shows the mute icon. CountToggleEvent also stops the wave on the user's own seat
        // in this state.
        if (mic.getMicState() == 3) {
            holder.muteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.muteIcon.setVisibility(View.GONE);
        }

        //房主位没有人的情况
        if (mic.getMicId() == -1 && mic.getMicUser() == null&& RoomMicController.getInstance().getRoom() != null&&RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_COOPERRATIVE_COMBAT) {
            holder.avatarView.setVisibility(View.VISIBLE);
            user = RoomMicController.getInstance().getRoom().getOwner();
            holder.avatarView.loadAvatarWithBorder(user.getAvatar(), user.getStatus(), user.getHeadGearId(), user.getSex());
            holder.avatarView.setMaskDesc(CommonUtils.getString(R.string.invite_mic));

            holder.nicknameView.setVisibility(View.VISIBLE);
            holder.nicknameView.setText(user.getUserName());
        } else {
            // Clears any mask left on this holder by an earlier bind.
            holder.avatarView.setMaskDesc("");
        }
        // MALE gets one wave colour and every other sex value gets the other.
        if (user != null) {
            if (user.getSex() == UserInfo.MALE) {
                holder.waveView.setColor(getActivity().getResources().getColor(R.color.color_ffffff));
            } else {
                holder.waveView.setColor(getActivity().getResources().getColor(R.color.color_01F9F3));
            }
        }
        final UserInfo finalUser = user;
        // Replaced on every bind. A long-press on anyone but the logged-in user posts
        // UserSelectEvent. The press is always consumed, even when there is no user.
        holder.avatarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (finalUser != null && finalUser.getUid() != LoginManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new UserSelectEvent(finalUser));
                }
                return true;
            }
        });
        // A mic picture shows as an avatar frame, with a placeholder while it loads. Without one,
        // the frame is hidden and its image cleared.
        if (!TextUtils.isEmpty(mic.getMicPic())) {
            holder.avatarFrame.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithPlaceholder(getActivity(), holder.avatarFrame, UrlResolver.toImageUrl(mic.getMicPic()), R.mipmap.image_mask_index);
        } else {
            holder.avatarFrame.setVisibility(View.GONE);
            holder.avatarFrame.setImageDrawable(null);
        }

        // An empty seat with a custom name shows that name instead of the seat name set earlier.
        if (mic.getMicUser() == null&&!TextUtils.isEmpty(mic.getMiccustomName())  ) {
            holder.nicknameView.setText(mic.getMiccustomName());
        }

        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS) {
            CommonUtils.showMicNumber(holder.nameLabel, mic);
        }
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT) {
            CommonUtils.showMicIndex(holder.nameLabel, mic);
            // On seat -1, the invite view shows while someone sits there. It is INVISIBLE when the
            // seat is empty, so it still keeps its space.
            if(mic.getMicId() == -1){
                if(mic.getMicUser() != null){
                    holder.inviteView.setVisibility(View.VISIBLE);
                    if(RoomMicController.getInstance().getRoom() != null &&RoomMicController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()){
                        holder.nicknameView.setText(mic.getMicUser().getUserName());
                    }else {
                        holder.nicknameView.setText(mic.getMicUser().getUserName());
                    }

                }else {
                    holder.inviteView.setVisibility(View.INVISIBLE);
                }
            }else {
                if (RoomMicController.getInstance().getRoom() != null) {
                    String roomVest = RoomMicController.getInstance().getRoom().getRoomVest();
                    // Only seats 1 to 7 with a user get the room prefix before the name. This
                    // matches the 1 to 7 loop in the RoomVestChangedEvent handler.
                    if (!(mic.getMicId() < 1 || mic.getMicId() > 7) && mic.getMicUser() != null) {
                        String userName = mic.getMicUser().getUserName();
                        holder.nicknameView.setText(roomVest + userName);
                    }
                }
            }


        }


        // 根据贵族等级设置昵称样式
        if (mic.getMicUser() != null && mic.getMicUser().getNobleInfo() != null) {
            int nobleType = mic.getMicUser().getNobleInfo().nobleType;

            if (nobleType > 11 && nobleType <= 14) {
                if (holder.nicknameView instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nicknameView).setType(1);
                }
            } else if (nobleType > 14 && nobleType <= 17) {
                if (holder.nicknameView instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nicknameView).setType(2);
                }
            } else if (nobleType > 17) {
                if (holder.nicknameView instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nicknameView).setType(3);
                }
            } else {
                if (holder.nicknameView instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nicknameView).setType(0);
                }
            }
        } else {
            if (holder.nicknameView instanceof CustomsTextView) {
                ((CustomsTextView) holder.nicknameView).setType(0);
            }
        }

    }


    /**
     * Rebinds one seat from micMap, calls refreshMicView for it and posts a ScoreEvent when it is
     * seat -1. An id that was never placed passes a null holder and a null Mic, which bindMic
     * treats as nothing to remove.
     */
    @Override
    protected void onMicChanged(int microId) {
        MicViewHolder viewHolder = micViews2.get(microId);
        Mic mic = micMap.get(microId);
        bindMic(viewHolder, mic);
        refreshMicView(microId);
        postMicUserChange(microId, mic);
    }


    /**
     * Plays an emoji on a seat, or queues it if one is already playing there; an emojiPlaying
     * entry marks a seat as busy. SVGA emojis play in emojiView and finish through their callback.
     * Other types show a GIF in giftIcon, and a HideEmojiRunnable ends them after 2000 ms.
     */
    @Override
    protected void showEmoj(int micId, @NonNull Emoj emoj, int index) {

        Mic mic = micMap.get(micId);
        if (mic == null) {
            return;
        }

        MicViewHolder holder = micViews2.get(micId);
        Boolean showing = emojiPlaying.get(mic.getMicId());
        final UserInfo user = mic.getMicUser();
        if (showing == null) {
            emojiPlaying.put(mic.getMicId(), true);
            // index is 1-based into the emoji's results. Index 3 picks results[2], while index 0
            // or any value past the end gives an empty text, so no result image follows.
            String text = index - 1 >= 0 && index - 1 < emoj.getResults().length ? emoj.getResults()[index - 1] : "";
            if (emoj.getEmojType() == Emoj.EMOJ_TYPE_SVGA && holder != null) {
                holder.emojiView.setVisibility(View.VISIBLE);
                holder.emojiView.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        holder.emojiView.setVisibility(View.GONE);
                        finishEmoji(user, holder, mic.getMicId(), emoj, text);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onRepeat() {

                    }
                });
                SvgaUtils.loadAssetSvga(holder.emojiView, emoj.getAnim(), false);
            } else {
                        holder.giftIcon.setVisibility(View.VISIBLE);
                        // The callback is kept in the icon's tag so bindMic can cancel it when the
                        // seat empties.
                        final EmojiCallback callback = new EmojiCallback(holder, mic.getMicId(), emoj, text, user);
                       holder.giftIcon.setTag(R.id.invite_accept, callback);
                        ImageLoader.loadGif(getActivity(), holder.giftIcon, "file:///android_asset/" + emoj.getAnim());
                        handler.postDelayed(new HideEmojiRunnable(callback), 2000);
            }
        } else {
            queueEmoj(mic.getMicId(), emoj, index);
        }
    }

    /**
     * Binds one team-bar row from the bean already set on the binding. The first row uses the
     * leader views and every other row uses secondImage. A uid of -1, which fillPlaceholders gives
     * to padding rows, shows the flat mic icon and a fixed waiting text instead of an avatar and
     * name.
     */
    @Override
    public void bind(BindingViewHolder<? extends ViewDataBinding> holder, int position, int viewType) {
        ViewDataBinding binding = holder.getBinding();
        if (binding instanceof ItemBlockRoomCooperativeCombatBinding) {
            ItemBlockRoomCooperativeCombatBinding binding1 = (ItemBlockRoomCooperativeCombatBinding) binding;
            // Position 0 is drawn as the leader: firstImage is the leader avatar and secondText its
            // badge label; other rows use secondImage. firstText holds the name.
            binding1.secondImage.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            binding1.firstImage.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            binding1.secondText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            //没有上麦的人头像ID是-1
            if (binding1.getCombatBean().getUid() != -1) {
                // The image goes into firstImage for the first row and secondImage for the others,
                // matching the visibility set above.
                ImageLoader.loadConvertedImage(getActivity(), position == 0 ?binding1.firstImage:binding1.secondImage, UrlResolver.toImageUrl(binding1.getCombatBean().getAvatar()));

                binding1.firstText.setText(binding1.getCombatBean().getUserName());
            } else {
                (position == 0 ?binding1.firstImage:binding1.secondImage).setImageDrawable(getActivity().getDrawable(R.mipmap.icon_room_mic_white_flat));
                binding1.firstText.setText("虚位以待");
            }
        }

    }

    /**
     * Taps on placeholder rows are ignored. Any other tap builds a UserInfo from the row and posts
     * a UserIndexEvent, with index 1 when the row's uid is the first fire mic id and 2 otherwise.
     */
    @Override
    public void onItemClick(View v, Object item) {
        RoomCooperativeCombatBean roomCooperativeCombatBean = (RoomCooperativeCombatBean) item;
        if (roomCooperativeCombatBean.getUid() == -1) {
            return;
        }
        UserInfo user = new UserInfo();
        user.setAvatar(roomCooperativeCombatBean.getAvatar());
        user.setUid(roomCooperativeCombatBean.getUid());
        user.setUserName(roomCooperativeCombatBean.getUserName());
        UserIndexEvent userIndexEvent = new UserIndexEvent(user);
        // get(0) needs a non-empty list. onTeamLoaded fills it with one uid per row shown in the
        // bar.
        if(RoomMicController.getInstance().getFireMicIds().get(0)==roomCooperativeCombatBean.getUid()){
            userIndexEvent.setIndex(1);
        }else {
            userIndexEvent.setIndex(2);
        }
        EventBus.getDefault().post(userIndexEvent);
    }


    /**
     * Shows a gift on the seat it was sent to. A resource ending in .gif loads as a centre-cropped
     * GIF, anything else as a static image, and then the seat's gift animation restarts. Seats
     * with no view are ignored.
     */
    @Override
    public void onPresentSent(int notifiedMicId, PresentInfo giftInfo) {
        LogUtils.debug("RoomMicsBlock", "animate gift:" + giftInfo.getGiftName());
        MicViewHolder viewHolder = micViews2.get(notifiedMicId);
        if (viewHolder != null) {
            if (giftInfo.getGiftResource().endsWith(".gif")) {
                ImageLoader.loadGifCenterCrop(getActivity(), viewHolder.giftView, UrlResolver.toImageUrl(giftInfo.getGiftResource()));
            } else {
                ImageLoader.loadConvertedImage(getActivity(), viewHolder.giftView, UrlResolver.toImageUrl(giftInfo.getGiftResource()));
            }
            viewHolder.restartAnimation();
        }
    }

    /**
     * event.count is a seat id. On the user's own seat, the wave stops and the handler returns
     * early, skipping onEmojiStateEvent, while RoomMicController reports the user's mic as pending
     * or the seat is in state 3. Otherwise enabled starts or stops the wave.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountToggleEvent event) {
        // 更新麦位的波浪效果
        Mic mic = micMap.get(event.count);
        MicViewHolder viewHolder = micViews2.get(event.count);
        if (viewHolder != null && viewHolder.waveView != null) {
            // 判断是否是当前麦位，并根据状态更新波浪效果
            if (event.count == currentMicId && (RoomMicController.getInstance().isSelfMicPending() || mic.getMicState() == 3)) {
                viewHolder.waveView.stop(); // 停止波浪效果
                return;
            }
            if (event.enabled) {
                viewHolder.waveView.start(); // 启动波浪效果
            } else {
                viewHolder.waveView.stop(); // 停止波浪效果
            }
        }
        onEmojiStateEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DismissEvent event) {

        // Cleans up and rebinds the seat while currentMicId still holds it, then sets both seat
        // ids back to 0. Resetting first would rebind seat 0 instead.
        clearPendingEmoj(currentMicId);
        resetMicView(currentMicId);
        onMicChanged(currentMicId);
        pendingMicId = 0;
        currentMicId = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicSeatEvent event) {
        // For seat 1 the seat's emoji queue and gift animation are cleared, and if it is the
        // user's own seat both tracked ids are reset. For seat 0 whose occupant is the logged-in
        // user, that seat becomes currentMicId; this branch expects the Mic to have a user. Both
        // cases then rebind the seat and refresh contracts.
        if (event.seat == 1) {
            clearPendingEmoj(event.mic.getMicId());
            resetMicView(event.mic.getMicId());
            if (event.mic.getMicId() == currentMicId) {
                currentMicId = 0;
                pendingMicId = 0;
            }
        } else if (event.seat == 0 && event.mic.getMicUser().getUid() == LoginManager.getInstance().getUser().uid) {
            currentMicId = event.mic.getMicId();
        }
        onMicChanged(event.mic.getMicId());
        refreshContracts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeatPairEvent event) {
        // The activity resolves the emoji from event.from. It is played on the user's own seat
        // only, with event.to as the 1-based result index. Nothing happens without an emoji or
        // while the user holds no placed seat.
        Emoj emoj = getActivity().getEmoji(event.from);
        if (emoj == null) {
            return;
        }
        Mic mic = micMap.get(currentMicId);
        if (mic == null) return;

        if (currentMicId != 0) {
            showEmoj(currentMicId, emoj, event.to);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageListEvent event) {
        // Rebinds each seat named in the message by its index. Ids that were never placed are
        // skipped by bindMic's null checks.
        for (MicListMessage.MicrophoneUser user : event.messages) {
            int id = user.index;
            MicViewHolder viewHolder = micViews2.get(id);
            bindMic(viewHolder, micMap.get(id));
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomVestChangedEvent emptyMicRefresh){
        // Cooperative rooms only. Seats 1 to 7 with a user get the room vest prefixed to their
        // name, the same rule bindMic uses. The try wraps the whole loop, so an exception on one
        // seat, such as an id in that range missing from micMap, ends the loop there and is
        // printed.
        if(RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_COOPERRATIVE_COMBAT){
            return;
        }
        try {
            for (int i = 1; i <= 7; i++) {
                MicViewHolder holder = micViews2.get(i);
                Mic mic = micMap.get(i);
                if (RoomMicController.getInstance().getRoom() != null) {
                    String roomVest = RoomMicController.getInstance().getRoom().getRoomVest();
                    if (mic.getMicUser() != null) {
                        String userName = mic.getMicUser().getUserName();
                        holder.nicknameView.setText(roomVest + userName);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VolumeEvent event) {
        // Volume 1 passes each seat's Mic so its fire state can be read; other values pass null.
        // MicViewHolder.updateFireState ignores seats without a fire view.
        for (Integer key : micViews2.keySet()) {
            MicViewHolder viewHolder = micViews2.get(key);
            if (viewHolder != null) {
                Mic mic = null;
                if (event.volume == 1) {
                    mic = micMap.get(key);
                }
                viewHolder.updateFireState(event.volume, mic);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AtMessage message) {
        onRoomMessage(message);
    }

    /**
     * Rebuilds the whole grid, which also recomputes currentMicId from the controller's seat list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanFlagHolder bul) {
        refreshMics();
    }

    /**
     * These four events differ only in their type, and each one refreshes every seat's contract
     * animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUsersChangedEvent roomUsersChangedEvent) {
        refreshContracts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoBox boxEvent) {
        refreshContracts();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeftEvent event) {
        refreshContracts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomContractsChangedEvent roomContractsChangedEvent) {
        refreshContracts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicEvent event) {
        // Same order as the switch from the confirm dialog: the old seat goes into pendingMicId,
        // the event's seat becomes currentMicId, and then permissions are requested.
        pendingMicId = currentMicId;
        currentMicId = event.mic.getMicId();
        UCropEntity.CropEntityBuilder.from(getActivity())
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .build()
                .start(permissionCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowEvent event) {
        // Highlighting id -100 turns off every ring and dims every seat, unless a seat is
        // registered under -100.
        highlightMic(-100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlockEvent event) {
        hideMicHighlights();
    }

    /**
     * Clears the highlight state that highlightMic sets. Only holders with a highlight ring are
     * touched, and those exist only in 10MICS and cooperative rooms.
     */
    void hideMicHighlights() {
        if (micViews2 != null) {
            for (Integer key : micViews2.keySet()) {
                MicViewHolder viewHolder = micViews2.get(key);
                if (viewHolder.highlightRing != null) {
                    viewHolder.highlightRing.setVisibility(View.GONE);
                    viewHolder.dimView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Marks one seat and dims the rest. The seat whose key equals targetMicId shows its ring with
     * no dim, and every other seat with a ring has it hidden and its dim view shown. With seats
     * -1, 1 and 2, targeting 1 rings seat 1 and dims -1 and 2.
     */
    void highlightMic(int targetMicId) {
        if (micViews2 != null) {
            for (Integer key : micViews2.keySet()) {
                MicViewHolder viewHolder = micViews2.get(key);
                if (viewHolder == null) {
                    continue;
                }

                if (key != null && targetMicId == key) {
                    viewHolder.highlightRing.setVisibility(View.VISIBLE);
                    viewHolder.dimView.setVisibility(View.GONE);
                } else if (viewHolder.highlightRing != null) {
                    viewHolder.highlightRing.setVisibility(View.GONE);
                    viewHolder.dimView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Finds a seat's child views once, choosing them by room type at construction. Views that do
     * not belong to the current type stay null, and code that touches them repeats the room-type
     * test or checks for null.
     */
    static class MicViewHolder {
        View root, highlightRing, dimView,inviteView;
        TextView nameLabel, nicknameView, profitsView,countdownView;
        ImageView avatarFrame, micImage, muteIcon, giftView;
        ImageView speakIcon, giftIcon;
        LottieAnimationView fireAnimView;
        SVGAImageView goodsAnimView, emojiView;
        RelativeLayout effectLayout;
        WaveView waveView;
        /**
         * Wraps giftView. restartAnimation and stopAnimation both go through it.
         */
        BaseMicsBlock.EmojiAnimator animHelper;
        View lockView, fireView;
        AvatarView avatarView;
        LinearLayout emojiContainer;

        public MicViewHolder(@NonNull View itemView) {
            root = itemView;
            nameLabel = itemView.findViewById(R.id.name_label);
            avatarFrame = itemView.findViewById(R.id.iv_avatar_frame);
            micImage = itemView.findViewById(R.id.mic_image);
            lockView = itemView.findViewById(R.id.iv_mic_hand_cuffs);
            avatarView = itemView.findViewById(R.id.avatar_view);
            muteIcon = itemView.findViewById(R.id.iv_mute);
            giftView = itemView.findViewById(R.id.iv_gift);
            waveView = itemView.findViewById(R.id.wave_view);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS||RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT) {
                goodsAnimView = itemView.findViewById(R.id.svg_goods_anim);
                fireView = itemView.findViewById(R.id.fire_view);
                profitsView = itemView.findViewById(R.id.profits_view);
                fireAnimView = itemView.findViewById(R.id.fire_anim_view);
                highlightRing = itemView.findViewById(R.id.highlight_ring);
                dimView = itemView.findViewById(R.id.dim_view);
                inviteView = itemView.findViewById(R.id.iv_index_invite);
                emojiContainer = itemView.findViewById(R.id.emoji_container);
            }
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_6MICS) {
                goodsAnimView = itemView.findViewById(R.id.svg_goods_anim);
            }

            if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
                emojiView = itemView.findViewById(R.id.second_view);
                speakIcon = itemView.findViewById(R.id.iv_gift_speak);
                giftIcon = itemView.findViewById(R.id.iv_gift_send);
                effectLayout = itemView.findViewById(R.id.layout_effect);
                countdownView = itemView.findViewById(R.id.top_info_text); // 绑定倒计时文本
            }
            // Created for every room type, with giftView as its target.
            animHelper = new BaseMicsBlock.EmojiAnimator(giftView);
        }

        /**
         * Volume 1 shows the fire view when the Mic's fire state is 1, and hides it when the Mic
         * is null or in another state. Volume 2 hides it. Volume 3 resets profits to 0 with
         * default padding and background and stops the fire animation. Any other value does
         * nothing, and so does a holder without a fire view.
         */
        public void updateFireState(int volume, Mic mic) {
            if (fireView == null) {
                return;
            }
            switch (volume) {
                case 1:
                    boolean showFire = mic != null && mic.getCountFireState() == 1;
                    if (showFire) {
                        fireView.setVisibility(View.VISIBLE);
                    } else {
                        fireView.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    fireView.setVisibility(View.GONE);
                    break;
                case 3:
                    profitsView.setText("0");
                    profitsView.setPadding(DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4), 0);
                    profitsView.setBackgroundResource(R.drawable.home_ic_mic_profits);
                    fireAnimView.setVisibility(View.GONE);
                    fireAnimView.pauseAnimation();
                    break;
            }
        }

        /**
         * hide runs before show, so a new gift always starts from the hidden state even if one is
         * still animating.
         */
        public void restartAnimation() {
            animHelper.hide();
            animHelper.show();
        }

        public void stopAnimation() {
            animHelper.hide();
        }
    }

    /**
     * Holds what one GIF emoji needs to finish. Both the 2000 ms runnable and bindMic's cancel
     * path can reach it, and handled makes fire run its work only once.
     */
    class EmojiCallback implements ImageLoader.CancelListener {

        UserInfo user;
        MicViewHolder holder;
        int micId;
        Emoj emoj;
        String text;
        public boolean handled;

        public EmojiCallback(MicViewHolder holder, int micId, Emoj emoj, String text, UserInfo user) {
            this.holder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.text = text;
        }

        public void fire() {
            if (!handled) {
                // The icon is hidden and its tag cleared before finishEmoji, which may go on to
                // show the result image and then the next emoji.
                holder.giftIcon.setVisibility(View.GONE);
                holder.giftIcon.setTag(null);
                finishEmoji(user, holder, micId, emoj, text);
                handled = true;
            }
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Posted by showEmoj with a 2000 ms delay. When it runs, the callback's fire method ends the
     * GIF emoji.
     */
    class HideEmojiRunnable implements Runnable {
        EmojiCallback callback;

        public HideEmojiRunnable(EmojiCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            this.callback.fire();
        }
    }


    /**
     * Fetches the team rows for the given index through RoomRequests.
     */
    public class TeamDataSource implements BaseMarker {
        public io.reactivex.Flowable<BaseResult<List<RoomCooperativeCombatBean>>> fetchTeamList(int teamIndex) {
            return RoomRequests.fetchCooperativeCombatTeams(teamIndex);
        }
    }

    /**
     * An inner, non-static class, so it uses the outer teamList and teamSize. It returns team rows
     * padded to teamSize, or shows error text.
     */
    public class RoomCooperativeCombatViewModel extends BaseViewModel<TeamDataSource> {
        TeamDataSource dataSource = new TeamDataSource();

        public RoomCooperativeCombatViewModel(@NonNull Application application) {
            super(application);
        }

        /**
         * Returns a new LiveData on every call and clears the outer teamList at once, so the bar
         * is empty until the result arrives. rxBinder subscribes the request, and the success and
         * error handlers set the LiveData's value.
         */
        public MutableLiveData<List<RoomCooperativeCombatBean>> loadTeams(int teamId) {
            MutableLiveData<List<RoomCooperativeCombatBean>> teams = new MutableLiveData<>();
            teamList.clear(); // 清空当前列表
            io.reactivex.Flowable<BaseResult<List<RoomCooperativeCombatBean>>> responseObservable = dataSource.fetchTeamList(teamId);
            rxBinder.subscribe(responseObservable,
                    teamList -> onTeamsLoaded(teams, teamList),
                    throwable -> onLoadError(teams, throwable));
            return teams;
        }

        /**
         * Pads the rows up to teamSize. With teamSize 5 and 2 members, 3 placeholders are added,
         * giving 5 rows. A null list gives teamSize placeholders, and more members than teamSize
         * adds none.
         */
        private void onTeamsLoaded(MutableLiveData<List<RoomCooperativeCombatBean>> teams, List<RoomCooperativeCombatBean> teamList) throws Exception {
            if (teamList != null) {
                ArrayList<RoomCooperativeCombatBean> placeholderList = new ArrayList<>(teamList);
                teams.setValue(fillPlaceholders(placeholderList, teamSize - placeholderList.size()));
            } else {
                teams.setValue(fillPlaceholders(new ArrayList<>(), teamSize));
            }
        }

        private void onLoadError(MutableLiveData<List<RoomCooperativeCombatBean>> teams, Throwable throwable) throws Exception {
            if (throwable instanceof ResultException) {
                // A ResultException with code 0 is treated as an empty team rather than as an
                // error, so the bar still shows teamSize empty slots. Other codes show the message
                // and leave the LiveData without a value. Throwables that are not ResultException
                // also show their message.
                if (((ResultException) throwable).getCode() == 0) {
                    teams.setValue(fillPlaceholders(new ArrayList<>(), teamSize));
                } else {
                    ToastHelper.showShort(throwable.getMessage());
                }
            } else {
                ToastHelper.showShort(throwable.getMessage());
            }
        }


        /**
         * Appends placeholders with uid -1 to the given list in place and returns that same list.
         * A count of zero or less adds nothing.
         */
        public ArrayList fillPlaceholders(ArrayList<RoomCooperativeCombatBean> teamList, int placeholdersNeeded) {
            for (int i = 0; i < placeholdersNeeded; i++) {
                RoomCooperativeCombatBean placeholder = new RoomCooperativeCombatBean();
                placeholder.setUid(-1);
                teamList.add(placeholder);
            }
            return teamList;
        }

    }

    /**
     * Operation -1 toasts when the logged-in uid is in the event's team ids and then reloads the
     * team like any other type. Operation 99 enters the event's room and room type at once without
     * reloading. Every other operation calls observeTeam again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReferenceTeamInfoEvent event) {
        //车队被解散
        if (event.getOperationType() == -1&&event.getTeamUserIds()!=null&&event.getTeamUserIds().contains(LoginManager.getInstance().getUid())) {
            ToastHelper.showShort("您的车队已被解散");
        }

        if (event.getOperationType() == 99) {
            AppRouter.enterRoomNow(getActivity(), event.getRoomId(), event.getRoomType(), "", "", false, true);
        } else {
            observeTeam();
        }
    }

}
