/*
 * Builds and updates the seat strip of a voice room: one inflated item per seat, kept in
 * micHolders and the inherited micMap under the seat id, where -1 is the host seat and 1 to 4 are
 * guard seats. refreshMics rebuilds everything from RoomMicController's seat list and bindMic
 * repaints one item. Main-thread EventBus handlers call these, or refreshContracts, as seat, user
 * and contract events arrive. Taps and seat-request events set currentMicId, plus pendingMicId
 * when switching, before a permission request that uses the inherited permissionCallback. Each
 * item also plays emojis, gift animations and countdowns, and a guard-relation view model feeds
 * UnreadCounter and a delayed follow prompt.
 */
package com.jalvetor.mutter.ui.room.block;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.common.bean.FriendChangeMessage;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.manage.api.message.room.AtMessage;
import com.jalvetor.mutter.manage.api.message.room.MicListMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.contract.NoOpUserListener;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.event.BlockEvent;
import com.jalvetor.mutter.event.CountHolder;
import com.jalvetor.mutter.event.CountToggleEvent;
import com.jalvetor.mutter.event.DismissEvent;
import com.jalvetor.mutter.event.FollowEvent;
import com.jalvetor.mutter.event.KickEvent;
import com.jalvetor.mutter.event.MessageListEvent;
import com.jalvetor.mutter.event.MicEvent;
import com.jalvetor.mutter.event.MicSeatEvent;
import com.jalvetor.mutter.event.MicUpdateEvent;
import com.jalvetor.mutter.event.NullableFlag;
import com.jalvetor.mutter.event.PkRoundEvent;
import com.jalvetor.mutter.event.ScoreEvent;
import com.jalvetor.mutter.event.SeatPairEvent;
import com.jalvetor.mutter.event.UserIndexEvent;
import com.jalvetor.mutter.event.UserInfoPosition;
import com.jalvetor.mutter.event.UserSelectEvent;
import com.jalvetor.mutter.event.VolumeEvent;
import com.jalvetor.mutter.room.presenter.GiftBroadcastPresenter;
import com.jalvetor.mutter.room.RoomMemberManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.RoomUserManager;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.room.UnreadCounter;
import com.jalvetor.mutter.cache.count.RoomUserLeftEvent;
import com.jalvetor.mutter.cache.count.BooleanFlagHolder;
import com.jalvetor.mutter.cache.count.RoomContractsChangedEvent;
import com.jalvetor.mutter.cache.count.RoomUsersChangedEvent;
import com.jalvetor.mutter.cache.count.UserInfoBox;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.bean.resp.RadioRelation;
import com.jalvetor.mutter.ui.room.dialog.GuardOpenDialog;
import com.jalvetor.mutter.ui.room.dialog.PkRuleDialog;
import com.jalvetor.mutter.ui.room.dialog.RoomFollowDialog;
import com.jalvetor.mutter.ui.room.dialog.RoomRankingDialog;
import com.jalvetor.mutter.ui.room.view.WaveView;
import com.jalvetor.mutter.ui.room.viewmodel.RoomGuardListViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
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
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间麦位模块。<br/>
 * 包含麦位列表的显示，用户上麦/下麦的操作处理等。
 */
public class RoomRadioMicsBlock extends BaseMicsBlock implements PresentView {
    /**
     * Icon that opens the PK rule dialog; its throttled click is wired at the end of loadData.
     */
    @BindView(R.id.iv_pk_rule)
    ImageView ivPkRule;

    // 动态麦位
    @BindView(R.id.mMicsContainer)
    LinearLayout mMicsContainer;

    /**
     * Bound in loadData with this block passed as the PresentView; the returned object is cast to
     * NoOpUserListener and kept here.
     */
    private NoOpUserListener contractHolder;
    /**
     * 用户信息窗口
     */
    RoomFollowDialog micInfoDialog;

    /**
     * 用户信息窗口
     */
    GuardOpenDialog micUserDialog;

    /**
     * Item views keyed by seat id. It is filled alongside micMap in addMicToRow and emptied in
     * refreshMics, and a lookup for a seat id that was never added returns null, which callers
     * such as cancelCountDown and onPresentSent check.
     */
    private Map<Integer, MicViewHolder> micHolders = new HashMap<>();
    /**
     * Activity-scoped view model created in loadData. bindMic and several event handlers ask it
     * for the current user's relation to the host seat occupant, and checkHostAndShowDialog reads
     * the position it stores.
     */
    RoomGuardListViewModel guardListViewModel;

    /**
     * Created in loadData only for the delayed host check; onDestroyView clears its queue and
     * drops it.
     */
    Handler hostCheckHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.room_mics_list_layout2;
    }

    /**
     * Number of seats laid out so far. It also decides which row the next seat goes into and caps
     * the strip at five seats; refreshMics resets it to 0.
     */
    private int rowCount = 0;
    private int pendingMicId2 = 0;

    /**
     * Appends a seat at the position given by rowCount.
     */
    private void addMic(Mic mic) {
        addMicToRow(mic, rowCount);
    }

    private void addMicToRow(Mic mic, int rowIdx) {
        // Seats beyond the fifth are dropped without notice, so this path never puts more than
        // five entries into micHolders and micMap.
        if (rowCount >= 5) return;
        LinearLayout row = null;
        // The first two seats each open a new row: seat 0 gets row 0 alone, and seat 1 creates row
        // 1. From the third seat on (rowCount 2 to 4) the else branch reuses child 1, so five
        // seats are laid out as one on top and four below.
        if (rowCount == 0 || rowCount == 1) {
            row = new LinearLayout(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 2dp gap sits above each row, and setClipChildren(false) lets seat animations draw
            // past the row bounds.
            lp.topMargin = DisplayUtils.dpToPx(2);
            lp.gravity = Gravity.CENTER;
            row.setClipChildren(false);
            mMicsContainer.addView(row, lp);
        } else if (rowCount > 1) {
            row = (LinearLayout) mMicsContainer.getChildAt(1);
        }
        // The row is only the inflate parent used for layout params; the item is attached
        // explicitly on the next line.
        MicViewHolder holder = createMicHolder(row, mic);
        row.addView(holder.rootView);
        // Both maps are written under the same seat id, so a duplicate id in the list replaces the
        // earlier entry in both maps while the earlier view stays in the row.
        micHolders.put(mic.getMicId(), holder);
        micMap.put(mic.getMicId(), mic);
        this.rowCount++;
    }

    /**
     * 停止该麦位的礼物动画
     */
    private void cancelCountDown(int mMicId) {
        // micHolders is initialised where it is declared, so only the per-seat lookup can be null
        // here. stopAnimation hides that seat's gift animator.
        if (micHolders != null && micHolders.get(mMicId) != null) {
            micHolders.get(mMicId).stopAnimation();
        }
    }


    /**
     * 构造单个麦位的UI，并指定动态麦位的id
     */
    private MicViewHolder createMicHolder(ViewGroup parent, Mic b) {
        // Inflates one seat item, hides its three emoji views, wires three click targets and
        // paints the item once through bindMic. The mic-image and avatar handlers look the seat up
        // again in micMap by mMicId at tap time, so they act on the latest Mic, not on the b
        // passed in here.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.room_mics_item, parent, false);
        int mMicId = b.getMicId();
        MicViewHolder holder = new MicViewHolder(v);
        holder.emojSvgaView.setVisibility(View.GONE);
        holder.emojImage.setVisibility(View.GONE);
        holder.emojBgImage.setVisibility(View.GONE);

        // emptyFrameView may be missing from the layout, hence the null check. Tapping it
        // highlights this seat and posts a NullableFlag with the seat id and whether b, as it was
        // when the item was built, had a countdown running.
        if (holder.emptyFrameView != null) {
            ViewClickUtils.setThrottledClick(holder.emptyFrameView, new Consumer<View>() {
                @Override
                public void accept(View v1) throws Exception {
                    highlightMic(mMicId);
                    EventBus.getDefault().post(new NullableFlag(mMicId, b.getCountDownTime() > 0));
                }
            });
        }

        // Main seat tap. The outcome depends on three facts: whether the user already sits on a
        // seat (currentMicId != 0), whether they are the room owner or a room member, and the
        // state of the tapped seat and of the host seat. Owners and members are mostly routed
        // through a MicUpdateEvent. Other users either get a toast or go through the permission
        // request that comes before taking a seat.
        ViewClickUtils.setThrottledClickWithConverter(holder.micImage, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                StatisticsManager.getInstance().trackEvent("room_mic");
                Mic mic = micMap.get(mMicId);

                if (currentMicId == 0) {
                    // Host seat (-1) while not seated: users who are neither owner nor member are
                    // refused with a toast. An owner or member who is not on a mic hands the tap
                    // to MicUpdateEvent and stops here.
                    if(mic.getMicId()==-1){
                        if (!getActivity().isCurrentUserRoomOwner()) {
                            if (!RoomMemberManager.isCurrentUserInMembers()) {
                                ToastHelper.showResShort(R.string.refuse_up_mic);
                                return;
                            }
                        }
                        // 自己不在麦上时直接交给麦位更新处理
                        if(!RoomMicController.getInstance().isSelfOnMic()){
                            EventBus.getDefault().post(new MicUpdateEvent(mic));
                            return;
                        }
                    }

                    // The host seat only gets this far when the controller reports the user
                    // already on a mic; anyone but the owner stops here without feedback.
                    if(mic.getMicId()==-1){
                        // 主播麦位只有房主可以上
                        if (!getActivity().isCurrentUserRoomOwner()) {
                            return;
                        }
                    }

                    // When a host seat exists but is empty, plain users cannot take any seat,
                    // while owners and members pass through.
                    if(micMap.get(-1)!=null&&micMap.get(-1).getMicUser()==null) {
                        if (!RoomMemberManager.isCurrentUserInMembers()) {
                            if(!getActivity().isCurrentUserRoomOwner()){
                                ToastHelper.showShort("没有主播在线哦！");
                                return;
                            }
                        }
                    }
                    // 麦位已锁定
                    if (mic.getMicState() == 1) {
                        // State 1 is handled as a locked seat. Owners and members still go through
                        // MicUpdateEvent; everybody else only sees the lock hint and the tap falls
                        // through to the tracking switch.
                        if (RoomMemberManager.isCurrentUserInMembers() || getActivity().isCurrentUserRoomOwner()) {
                            EventBus.getDefault().post(new MicUpdateEvent(mic));
                            return;
                        }
                        ToastHelper.showResShort(R.string.mic_lock_hint);
                    } else {
                        // currentMicId is set before the role check, so for owners and members it
                        // already names this seat when MicUpdateEvent is posted, although no
                        // permission request starts here. Example: a plain user tapping open seat
                        // 3 leaves with currentMicId 3 and a permission request under way.
                        currentMicId = mic.getMicId();
                        if (RoomMemberManager.isCurrentUserInMembers() || getActivity().isCurrentUserRoomOwner()) {
                            EventBus.getDefault().post(new MicUpdateEvent(mic));
                            return;
                        }
                        UCropEntity.CropEntityBuilder.from(getActivity())
                                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                                .build().start(permissionCallback);
                    }
                } else {
                    // Already on a seat. The owner's event is posted without returning, so
                    // processing continues into the member check below.
                    if (getActivity().isCurrentUserRoomOwner()) {
                        EventBus.getDefault().post(new MicUpdateEvent(mic));
                    }
                    if (RoomMemberManager.isCurrentUserInMembers()) {
                        EventBus.getDefault().post(new MicUpdateEvent(mic));
                        return;
                    }
                    // Seat switching for seated plain users. A locked seat shows the hint, the
                    // host seat is refused, and an empty host seat blocks the move; otherwise a
                    // confirmation dialog comes first.
                    if (currentMicId != 0 && !getActivity().isCurrentUserRoomOwner()) {
                        if (mic.getMicState() == 1) {
                            if (RoomMemberManager.isCurrentUserInMembers()) {
                                EventBus.getDefault().post(new MicUpdateEvent(mic));
                                return;
                            }
                            ToastHelper.showResShort(R.string.mic_lock_hint);
                        } else {
                            // 主播麦位不能换上
                            if (mic.getMicId() == -1) {
                                ToastHelper.showResShort(R.string.refuse_up_mic);
                                return;
                            }
                            // 主播不在麦上时不能换麦
                            if(micMap.get(-1)!=null&&micMap.get(-1).getMicUser()==null) {
                                if (!RoomMemberManager.isCurrentUserInMembers()) {
                                    if(!getActivity().isCurrentUserRoomOwner()){
                                        ToastHelper.showShort("没有主播在线哦！");
                                        return;
                                    }
                                }

                            }
                            // The switch itself runs in the dialog's cancel listener. It marks
                            // upMicLogged on the controller, keeps the old seat in pendingMicId,
                            // points currentMicId at the tapped seat and then requests
                            // permissions. Example: seated on 2 and tapping 4 leaves pendingMicId
                            // 2 and currentMicId 4.
                            new ConfirmDialog(getActivity())
                                    .setContentText(R.string.change_mic_hint)
                                    .setCancelListener(new ConfirmDialog.CancelListener() {
                                        @Override
                                        public void onCancel(ConfirmDialog dialog) {
                                            RoomMicController.getInstance().upMicLogged = true;
                                            pendingMicId = currentMicId;
                                            currentMicId = mic.getMicId();
                                            UCropEntity.CropEntityBuilder.from(getActivity())
                                                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                                                    .build().start(permissionCallback);
                                        }

                                    })
                                    .show();
                        }
                    }
                }

                // Tracking by seat id, reached only when the branches above did not return. Seats
                // 3 and 4 share one event name, 2 and 1 each have their own, and other ids,
                // including -1, send nothing.
                switch (mMicId) {
                    case 3:
                    case 4:
                        EventTracker.trackEvent(getActivity(), "click_bronzesit", null, null);
                        break;
                    case 2:
                        EventTracker.trackEvent(getActivity(), "click_silversit", null, null);
                        break;
                    case 1:
                        EventTracker.trackEvent(getActivity(), "click_goldsit", null, null);
                        break;
                    default:
                        break;
                }


            }
        }, GatedConsumer.restrictedAction);

        // Tapping an occupied avatar posts UserIndexEvent with the occupant. An empty seat, or a
        // seat no longer in micMap, does nothing.
        ViewClickUtils.setThrottledClick(holder.avatarView, new Consumer<View>() {
            @Override
            public void accept(View v) throws Exception {
                StatisticsManager.getInstance().trackEvent("room_mic_user");
                Mic mic = micMap.get(mMicId);
                if(mic!=null){
                    if (mic.getMicUser() != null) {

                        EventBus.getDefault().post(new UserIndexEvent(mic.getMicUser()));
                    }

                }

            }
        });

        // Paints the new item once before returning; later updates come through bindMic from the
        // event handlers.
        bindMic(holder, b);

        return holder;
    }

    /**
     * 重新加载房间麦位列表
     */
    private void refreshMics() {
        // Full rebuild: all rows, both maps, the row counter and the current seat are reset before
        // the controller's seat list is read, so no old holder survives.
        mMicsContainer.removeAllViews();
        micMap.clear();
        micHolders.clear();
        rowCount = 0;
        currentMicId = 0;

        List<Mic> mics = RoomMicController.getInstance().getMics();

        // The seat list is copied into a new ArrayList before the loop, so later changes to the
        // controller's own list don't affect this walk.
        List<Mic> allMics = new ArrayList<>();
        allMics.addAll(mics);

        pendingMicId2 = 5;
        // rowCount is 0 here after the reset, so the loop walks the whole list while addMic stops
        // adding after five seats. A seat whose occupant uid matches the logged-in user becomes
        // currentMicId.
        for (int i = rowCount; i < allMics.size(); i++) {
            Mic mic = allMics.get(i);
            if (mic.getMicUser() != null && mic.getMicUser().getUid() == LoginManager.getInstance().getUser().uid) {
                currentMicId = mic.getMicId();
            }
            addMic(allMics.get(i));
        }


    }

    /**
     * Runs once, 32 seconds after loadData. It shows the follow dialog for the host occupant only
     * when the relation observer has stored position 0 and that occupant is not the current user.
     * A missing or empty host seat, or any other position, shows nothing.
     */
    private void checkHostAndShowDialog() {
        if (micMap.get(-1) != null) {
            if (guardListViewModel.getPosition() == 0) {
                UserInfo userInfo = micMap.get(-1).getMicUser();

                if (userInfo != null && userInfo.getUid() != LoginManager.getInstance().getUid()) {
                    RoomFollowDialog passiveConfirmDialog = new RoomFollowDialog(getActivity());
                    passiveConfirmDialog.showUser(userInfo, currentMicId);
                }
            }
        }

    }


    /**
     * The signature matches Consumer<View>.accept, so loadData can pass it as a method reference;
     * it opens the PK rule dialog when the activity is present.
     */
    private void showRankDialog(View v) throws Exception {
        if (getActivity() != null) {
            new PkRuleDialog(getActivity()).show();
        }

    }

    /**
     * Refreshes only the contract background animation of each seat, using the controller's
     * current seat list and the holders already built. It repeats the contract part of bindMic, so
     * user and contract events can update the backgrounds without a full rebind.
     */
    private void refreshContracts() {
        List<Mic> mics = RoomMicController.getInstance().getMics();
        for (Mic mic : mics) {
            UserInfo occupant = mic.getMicUser();
            MicViewHolder micHolder = micHolders.get(mic.getMicId());
            if (micHolder != null) {
                if (occupant != null) {
                    RoomContract contract = RoomUserManager.getInstance().getBestContract(occupant.getUid());
                    if (contract != null && contract.getContractInfo() != null) {
                        // The anim resource name is kept as the view's tag. The running SVGA is
                        // stopped only when the new resource differs from the tag: tag "a" with
                        // new "b" stops and reloads, while the same resource simply loads over the
                        // running one.
                        if (contract.getContractInfo().getGoodsResourceAnim() != null && !contract.getContractInfo().getGoodsResourceAnim().equals(micHolder.goodsAnimView.getTag())) {
                            micHolder.goodsAnimView.stopAnimation(true);
                        }
                        micHolder.goodsAnimView.setTag(contract.getContractInfo().getGoodsResourceAnim());
                        // The file loaded is the level-specific mic resource in the goods
                        // directory, chosen by the contract level, not the anim name stored in the
                        // tag.
                        SvgaUtils.loadLocalSvga(micHolder.goodsAnimView, new File(StorageDirs.getGoodsDir(), contract.getContractInfo().getMicResource(contract.getContractLevel())));
                        micHolder.goodsAnimView.setVisibility(View.VISIBLE);
                    } else {
                        micHolder.goodsAnimView.setVisibility(View.GONE);
                    }
                } else {
                    micHolder.goodsAnimView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 主播麦位变化时，发布事件
     */
    private void sendMicUserEvent(int mMicId, Mic mic) {
        // Only the host seat posts: an empty host seat sends ScoreEvent with -1, an occupied one
        // sends the occupant's uid.
        if (mMicId == -1 && mic!=null) {
            int toUid = -1;
            if (mic.getMicUser() != null) {
                toUid = mic.getMicUser().getUid();
            }
            EventBus.getDefault().post(new ScoreEvent(toUid));
        }
    }

    /**
     * 表情显示完成后
     */
    private void onEmojFinished(UserInfo user, MicViewHolder holder, final int mMicId, Emoj emoj, String nextText) {
        // With a result text, the result image is shown for the emoji's resultShowTime
        // milliseconds on the shared handler before the next queued emoji plays. Without one, the
        // queue advances at once; in both cases playNextEmoj continues the seat's queue.
        if (!TextUtils.isEmpty(nextText)) {
            holder.emojBgImage.setVisibility(View.VISIBLE);
            ImageLoader.loadAssetImage(getActivity(), holder.emojBgImage, nextText);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.emojBgImage.setVisibility(View.GONE);
                    //排期中的表情执行完毕后
                    playNextEmoj(mMicId);
                }
            }, emoj.getResultShowTime());
        } else {
            //排期中的表情执行完毕后
            playNextEmoj(mMicId);
        }
    }

    /**
     * 绑定麦的数据并更新麦位UI
     */
    @SuppressLint("SetTextI18n")
    private void bindMic(MicViewHolder holder, Mic mic) {

        // Returns early when the activity is gone, since every branch below touches its views and
        // resources.
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }

        // A null mic means the seat is not in micMap. Its view is removed from row 0, the row that
        // holds the first seat.
        if (mic == null) {
            if (mMicsContainer != null) {
                LinearLayout row = (LinearLayout) mMicsContainer.getChildAt(0);
                if (row != null && holder != null) {
                    row.removeView(holder.rootView);
                }
            }

            return;
        }

        // occupant stays null for an empty seat; the contract, wave colour and long-click parts
        // further down depend on it.
        UserInfo occupant = null;
        if (mic.getMicUser() != null) {
            occupant = mic.getMicUser();
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.VISIBLE);
            holder.avatarView.loadAvatarWithBorder(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(), mic.getMicUser().getHeadGearId(), mic.getMicUser().getSex());
            holder.userNameView.setVisibility(View.VISIBLE);
            holder.userNameView.setText(mic.getMicUser().getUserName());
            occupant = mic.getMicUser();
            // 请求与主播的关系
            if (mic.getMicId() == -1) {
                // Each bind of an occupied host seat asks the view model for the relation with
                // that occupant. An empty host seat sends an empty uid string instead.
                if (this.guardListViewModel != null) {
                    guardListViewModel.roomProtectRelation(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType() + "", (mic.getMicUser().getUid()) + "");
                }
            }
        } else {
            // 请求与主播的关系
            if (mic.getMicId() == -1) {
                if (this.guardListViewModel != null) {
                    guardListViewModel.roomProtectRelation(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType() + "", "" );
                }
            }
            // Empty seat: seats 1 to 4 get fixed guard titles, and any other id shows the mic name
            // from the data.
            holder.avatarView.setVisibility(View.GONE);
            //固定麦
            switch (mic.getMicId()) {
                case 1:
                    holder.userNameView.setText("黄金守护");
                    break;
                case 2:
                    holder.userNameView.setText("白银守护");
                    break;
                case 3:
                    holder.userNameView.setText("青铜守护");
                    break;
                case 4:
                    holder.userNameView.setText("守护麦位");
                    break;
                default:
                    holder.userNameView.setText(mic.getMicName());
                    break;
            }
            holder.userNameView.setVisibility(View.VISIBLE);

            holder.waveView.setVisibility(View.GONE);
            // Any emoji still showing on a seat that has just emptied is stopped. A GIF emoji is
            // stopped through the cancel listener stored under id_emoji_tag, an SVGA one by
            // stopping the player, and the result image is hidden in both cases.
            if (holder.emojImage != null
                    && holder.emojImage.getVisibility() == View.VISIBLE) {
                ImageLoader.CancelListener looper = (ImageLoader.CancelListener) holder.emojImage.getTag(R.id.id_emoji_tag);
                if (looper != null) {
                    looper.onCancel();
                    holder.emojImage.setTag(null);
                }
                holder.emojImage.setVisibility(View.GONE);
                holder.emojBgImage.setVisibility(View.GONE);
            } else {
                if (holder.emojSvgaView != null && holder.emojSvgaView.getVisibility() == View.VISIBLE) {
                    holder.emojSvgaView.stopAnimation();
                    holder.emojSvgaView.setVisibility(View.GONE);
                    holder.emojBgImage.setVisibility(View.GONE);
                }
            }
        }

        // Items without a countdown view skip everything below, including the lock, fire and
        // contract painting.
        if (holder.countDownView == null) {
            return;
        }

        // Resynchronises the countdown with the wall clock, but only when no countdown task is
        // running for this seat and a local end time was recorded. Example: countDownTime 30000
        // with localTime 25000 ms ahead of now gives 25000, which differs by more than 100 and
        // replaces it. A localTime already past stores zero or less, which hides the countdown
        // below.
        if (mic.getCountDownTime() > 0 && countdownTasks != null && countdownTasks.get(mic.getMicId()) == null) {
            if (mic.getLocalTime() != 0) {
                long mTime = System.currentTimeMillis();
                long currentCountDownTime = mic.getLocalTime() - mTime;
                if (currentCountDownTime > 0) {
                    if ((mic.getCountDownTime() - currentCountDownTime) > 100) {
                        mic.setCountDownTime(currentCountDownTime);
                    }
                } else {
                    mic.setCountDownTime(currentCountDownTime);
                }
            }
        }

        // Shown in whole seconds, truncated, so 25999 ms shows "25s". The inherited
        // scheduleCountdown is called on every bind while time remains.
        if (mic.getCountDownTime() > 0) {
            holder.countDownView.setVisibility(View.VISIBLE);
            holder.countDownView.setText(mic.getCountDownTime() / 1000L + "s");
            scheduleCountdown(mic);
        } else {
            holder.countDownView.setVisibility(View.GONE);
        }

        // State 1 shows countDownLayout and clears the mic icon. Any other state shows the frame
        // only when a mic picture exists and picks the icon by seat id: gold, silver, bronze and
        // guard for 1 to 4, and the empty-mic icon for the rest.
        if (mic.getMicState() == 1) {
            holder.countDownLayout.setVisibility(View.VISIBLE);
            holder.micFrameView.setVisibility(View.GONE);
            holder.micImage.setImageDrawable(null);
        } else {
            holder.countDownLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mic.getMicPic())) {
                holder.micFrameView.setVisibility(View.VISIBLE);
            } else {
                holder.micFrameView.setVisibility(View.GONE);
            }
            switch (mic.getMicId()) {
                case 1:
                    holder.micImage.setImageResource(R.drawable.ic_gold_guard_mic);
                    break;
                case 2:
                    holder.micImage.setImageResource(R.drawable.ic_silver_guard_mic);
                    break;
                case 3:
                    holder.micImage.setImageResource(R.drawable.ic_bronze_guard_mic);
                    break;
                case 4:
                    holder.micImage.setImageResource(R.drawable.ic_guard);
                    break;
                default:
                    holder.micImage.setImageResource(R.drawable.ic_mic_empty);
                    break;
            }

        }


        // The background depends only on the seat id, not on occupancy: 1 to 4 get guard
        // backgrounds and all other seats the normal one.
        switch (mic.getMicId()) {
            case 1:
                holder.micBgLayout.setBackgroundResource(R.drawable.ic_seat_bag_gold);
                break;
            case 2:
                holder.micBgLayout.setBackgroundResource(R.drawable.ic_seat_bag_silver);
                break;
            case 3:
                holder.micBgLayout.setBackgroundResource(R.drawable.ic_seat_bag_bronze);
                break;
            case 4:
                holder.micBgLayout.setBackgroundResource(R.drawable.ic_seat_bag_guard);
                break;
            default:
                holder.micBgLayout.setBackgroundResource(R.drawable.ic_seat_bag_normal);
                break;
        }


        // The fire counter shows only when the room has fire mode on and this seat's
        // countFireState is 1. Crowned seats with profits of at least 100 pick the highest tier
        // reached, so 1200 picks the 1000 tier. Negative profits use the minus animation, and
        // every other case hides the animation and uses the default badge.
        Room room = RoomMicController.getInstance().getRoom();
        if (room != null && room.isFire() && mic.getCountFireState() == 1) {
            holder.fireView.setVisibility(View.VISIBLE);
            holder.fireCountView.setText(String.valueOf(mic.getProfits()));
            if (mic.getIsCrown() == 1 && mic.getProfits() >= 100) {
                if (mic.getProfits() >= 3000) {
                    holder.fireAnimView.setImageAssetsFolder("fire/3000/images");
                    holder.fireAnimView.setAnimation("fire/3000/data.json");
                    holder.fireCountView.setBackgroundResource(R.drawable.lj_d_ui_fuli_icon_di_8);
                } else if (mic.getProfits() >= 1000) {
                    holder.fireAnimView.setImageAssetsFolder("fire/1000/images");
                    holder.fireAnimView.setAnimation("fire/1000/data.json");
                    holder.fireCountView.setBackgroundResource(R.drawable.lj_d_ui_fuli_icon_di_7);
                } else if (mic.getProfits() >= 500) {
                    holder.fireAnimView.setImageAssetsFolder("fire/500/images");
                    holder.fireAnimView.setAnimation("fire/500/data.json");
                    holder.fireCountView.setBackgroundResource(R.drawable.lj_d_ui_fuli_icon_di_9);
                } else if (mic.getProfits() >= 100) {
                    holder.fireAnimView.setImageAssetsFolder("fire/100/images");
                    holder.fireAnimView.setAnimation("fire/100/data.json");
                    holder.fireCountView.setBackgroundResource(R.drawable.lj_d_ui_fuli_icon_di_4);
                }
                holder.fireAnimView.setVisibility(View.VISIBLE);
                // A wider left padding leaves room for the animation beside the count; the plain
                // badge uses 4dp on both sides.
                holder.fireCountView.setPadding(DisplayUtils.dpToPx(8), 0, DisplayUtils.dpToPx(4), 0);
                holder.fireAnimView.playAnimation();
            } else if (mic.getProfits() < 0) {
                holder.fireAnimView.setImageAssetsFolder("fire/minus/images");
                holder.fireAnimView.setAnimation("fire/minus/data.json");
                holder.fireCountView.setBackgroundResource(R.drawable.lj_d_ui_fuli_icon_di_2);
                holder.fireAnimView.setVisibility(View.VISIBLE);
                holder.fireCountView.setPadding(DisplayUtils.dpToPx(8), 0, DisplayUtils.dpToPx(4), 0);
                holder.fireAnimView.playAnimation();
            } else {
                holder.fireAnimView.setVisibility(View.GONE);
                holder.fireAnimView.pauseAnimation();
                holder.fireCountView.setPadding(DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4), 0);
                holder.fireCountView.setBackgroundResource(R.drawable.lj_d_ui_fuli_icon_di_4);
            }
        } else {
            // Fire mode off: the counter goes back to "0" with the default badge, so a reused item
            // shows no stale value.
            holder.fireView.setVisibility(View.GONE);
            holder.fireAnimView.setVisibility(View.GONE);
            holder.fireAnimView.pauseAnimation();
            holder.fireCountView.setText("0");
            holder.fireCountView.setPadding(DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4), 0);
            holder.fireCountView.setBackgroundResource(R.drawable.lj_d_ui_fuli_icon_di_4);
        }

        // Same contract logic as refreshContracts, applied to this one seat.
        if (occupant != null) {
            // 契约背景动画
            RoomContract contract = RoomUserManager.getInstance().getBestContract(occupant.getUid());
            if (contract != null && contract.getContractInfo() != null) {
                if (contract.getContractInfo().getGoodsResourceAnim() != null && !contract.getContractInfo().getGoodsResourceAnim().equals(holder.goodsAnimView.getTag())) {
                    holder.goodsAnimView.stopAnimation(true);
                }
                holder.goodsAnimView.setTag(contract.getContractInfo().getGoodsResourceAnim());
                SvgaUtils.loadLocalSvga(holder.goodsAnimView, new File(StorageDirs.getGoodsDir(), contract.getContractInfo().getMicResource(contract.getContractLevel())));
                holder.goodsAnimView.setVisibility(View.VISIBLE);
            } else {
                holder.goodsAnimView.setVisibility(View.GONE);
            }

        } else {
            holder.goodsAnimView.setVisibility(View.GONE);
        }

        // State 3 shows the lock icon; this is separate from the state 1 handling above.
        if (mic.getMicState() == 3) {
            holder.lockImage.setVisibility(View.VISIBLE);
        } else {
            holder.lockImage.setVisibility(View.GONE);
        }

        holder.avatarView.setMaskDesc("");

        // Wave colour follows the occupant's sex. Empty seats keep the previous colour, and their
        // wave is hidden earlier.
        if (occupant != null) {
            if (occupant.getSex() == UserInfo.MALE) {
                holder.waveView.setColor(getActivity().getResources().getColor(R.color.home_title_color));
            } else {
                holder.waveView.setColor(getActivity().getResources().getColor(R.color.message_bg_color));
            }
        }

        // The listener captures the occupant as of this bind and is replaced on every bind.
        // Long-pressing another user's avatar posts UserSelectEvent, your own avatar does nothing,
        // and the press is always consumed.
        final UserInfo occupant1 = occupant;
        holder.avatarView.setOnLongClickListener(new View.OnLongClickListener() {


            @Override
            public boolean onLongClick(View v) {
                if (occupant1 != null && occupant1.getUid() != LoginManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new UserSelectEvent(occupant1));
                }

                return true;
            }
        });


        // Only the host seat with a picture set gets a background image, loaded through
        // UrlResolver with a placeholder. All other seats clear the image, so a reused view shows
        // none.
        if (!TextUtils.isEmpty(mic.getMicPic()) && mic.getMicId() == -1) {
            holder.micBgImage.setVisibility(View.VISIBLE);

            ImageLoader.loadImageWithPlaceholder(getActivity(), holder.micBgImage, UrlResolver.toImageUrl(mic.getMicPic()), R.drawable.mic_user_bg_home);
        } else {
            holder.micBgImage.setVisibility(View.GONE);
            holder.micBgImage.setImageDrawable(null);
        }

        // An empty host seat shows its custom name when one is set, replacing the text chosen
        // earlier.
        if ((mic.getMicUser() == null) && mic.getMicId() == -1 && !TextUtils.isEmpty(mic.getMiccustomName())) {
            holder.userNameView.setText(mic.getMiccustomName());
        }

        // nameView is filled and then hidden; for seats other than 1 to 4 showMicIndex runs again
        // in the switch below.
        CommonUtils.showMicIndex(holder.nameView, mic);
        holder.nameView.setVisibility(View.GONE);

        switch (mic.getMicId()) {
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:
                //显示麦
                CommonUtils.showMicIndex(holder.nameView, mic);
                break;
        }

        // 主播麦位
        if(mic.getMicId()==-1){
            // Host seat layout: the bottom area is widened to 300dp, and the name gets the owner
            // prefix when the occupant's uid equals the room's uid, otherwise the reception
            // prefix. An empty host seat hides its background layout with INVISIBLE, so its space
            // is kept.
            holder.bottomLayout.getLayoutParams().width = DisplayUtils.dpToPx(300);
            if(mic.getMicUser()!=null) {
                holder.micBgLayout.setVisibility(View.VISIBLE);
                String name="";
                if(RoomMicController.getInstance().getRoom()!=null&&RoomMicController.getInstance().getRoom().getUid()==mic.getMicUser().getUid()){
                    name="房主：";
                }else {
                    name="接待："; }
                holder.userNameView.setText(name+mic.getMicUser().getUserName());
            }else {
                holder.micBgLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Repaints one seat after its data changed, lets the inherited refreshMicView update it, then
     * reports host-seat changes through ScoreEvent.
     */
    @Override
    protected void onMicChanged(int micId) {
        MicViewHolder micHolder = micHolders.get(micId);
        Mic mic = micMap.get(micId);
        bindMic(micHolder, mic);
        refreshMicView(micId);

        sendMicUserEvent(micId, mic);
    }

    /**
     * Adds dialogs for two denial reason codes after the base handling. Both need an occupied host
     * seat, and each reuses one dialog instance per kind, dismissing it first when it is already
     * showing. Other reasons get only the base handling.
     */
    @Override
    void onMicDenied(int reason, int micId) {
        super.onMicDenied(reason, micId);
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        switch (reason) {
            case 40079:
                if (micMap.get(-1) != null) {
                    UserInfo userInfo = micMap.get(-1).getMicUser();
                    if (userInfo != null) {
                        if (micUserDialog == null) {
                            micUserDialog = new GuardOpenDialog(getActivity());
                        } else {
                            //先消失在显示
                            if (micUserDialog.isShowing()) {
                                micUserDialog.dismiss();
                            }
                        }
                        micUserDialog.showFor(userInfo, micId);
                    }
                }
                break;
            case 40083:
                if (micMap.get(-1) != null) {
                    UserInfo userInfo = micMap.get(-1).getMicUser();
                    if (userInfo != null) {
                        if (micInfoDialog == null) {
                            micInfoDialog = new RoomFollowDialog(getActivity());
                        } else {
                            //先消失在显示
                            if (micInfoDialog.isShowing()) {
                                micInfoDialog.dismiss();
                            }
                        }
                        micInfoDialog.showUser(userInfo, micId);
                    }
                }
                break;
        }
    }

    /**
     * Plays an emoji on a seat, or queues it when one is already playing there; emojiPlaying holds
     * a non-null entry per busy seat. result is 1-based into the emoji's result list: result 2
     * picks entry 1, while 0 or an out-of-range value means no result text.
     */
    @Override
    protected void showEmoj(final int mMicId, @NonNull Emoj emoj, int result) {
        Mic mic = micMap.get(mMicId);
        if (mic == null) {
            return;
        }
        MicViewHolder holder = micHolders.get(mMicId);

        Boolean isPlaying = emojiPlaying.get(mic.getMicId());
        final UserInfo user = mic.getMicUser();
        if (isPlaying == null) {
            emojiPlaying.put(mic.getMicId(), true);

            String nextEmoj = result > 0 && (result - 1) < emoj.getResults().length ? emoj.getResults()[result - 1] : "";

            // SVGA emojis report completion through the player callback, which hides the view
            // before the result step runs.
            if (emoj.getEmojType() == Emoj.EMOJ_TYPE_SVGA && holder != null) {
                holder.emojSvgaView.setVisibility(View.VISIBLE);
                holder.emojSvgaView.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                    @Override
                    public void onFinished() {
                        holder.emojSvgaView.setVisibility(View.GONE);
                        onEmojFinished(user, holder, mic.getMicId(), emoj, nextEmoj);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }

                    @Override
                    public void onRepeat() {
                    }

                });
                SvgaUtils.loadAssetSvga(holder.emojSvgaView, emoj.getAnim(), false);
            } else {
                // GIF emojis are ended by EmojDelayRunnable after a fixed 2000 ms delay. The
                // callback is also stored on the view under id_emoji_tag, so bindMic can find it
                // when the seat empties.
                holder.emojImage.setVisibility(View.VISIBLE);
                EmojAnimCallback looper = new EmojAnimCallback(holder, mic.getMicId(), emoj, nextEmoj, user);
                holder.emojImage.setTag(R.id.id_emoji_tag, looper);
                ImageLoader.loadGif(getActivity(), holder.emojImage, "file:///android_asset/" + emoj.getAnim());
                handler.postDelayed(new EmojDelayRunnable(looper), 2000);
            }
        } else {
            // Busy seat: queueEmoj keeps the emoji until playNextEmoj reaches it.
            queueEmoj(mic.getMicId(), emoj, result);
        }
    }


    /**
     * gif表情播放结束后，隐藏表情并显示结果
     */
    class EmojAnimCallback implements ImageLoader.CancelListener {
        /**
         * State for one GIF emoji run; the finished flag makes finish take effect only once.
         */
        MicViewHolder micHolder;
        int micId;
        Emoj emoj;
        String resultText;

        UserInfo user;


        public boolean finished;

        public EmojAnimCallback(MicViewHolder holder, int micId, Emoj emoj, String resultText, UserInfo user) {
            this.micHolder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.resultText = resultText;
        }

        /**
         * Called from bindMic when the seat empties. It does nothing, so the delayed finish still
         * runs later.
         */
        @Override
        public void onCancel() {

        }

        /**
         * Hides the GIF, clears the view's tag and continues with the result step, once per run.
         */
        public void finish() {

            if (!finished) {
                micHolder.emojImage.setVisibility(View.GONE);
                micHolder.emojImage.setTag(null);

                onEmojFinished(user, micHolder, micId, emoj, resultText);
                finished = true;
            }
        }
    }

    /**
     * Posted on the handler with a 2000 ms delay to end a GIF emoji.
     */
    class EmojDelayRunnable implements Runnable {
        EmojAnimCallback callback;

        public EmojDelayRunnable(EmojAnimCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.finish();
        }
    }

    /**
     * The view model is created first, so the host seat's first bind in refreshMics already
     * requests the relation. refreshMics fills micMap before the owner check below reads the host
     * seat.
     */
    @Override
    protected void loadData() {
        guardListViewModel = new ViewModelProvider(getActivity()).get(RoomGuardListViewModel.class);
        register();
        contractHolder = (NoOpUserListener) getActivity().bindPresenter(GiftBroadcastPresenter.class, this);
        refreshMics();
        initPkViewModel();
        // 房主不在麦上且主播麦位空着时，自动申请主播麦位
        if (getActivity().isCurrentUserRoomOwner()) {
            // Owner not yet on any mic and host seat empty: the permission request starts with
            // currentMicId already set to the host seat.
            if (!RoomMicController.getInstance().isSelfOnMic()) {
                if (micMap.get(-1) != null) {
                    if(micMap.get(-1).getMicUser()==null){
                        currentMicId = -1;
                        UCropEntity.CropEntityBuilder.from(getActivity())
                                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                                .build().start(permissionCallback);
                    }
                }
            }
        }
        // A Handler on the calling thread's looper. The host check it posts is cancelled in
        // onDestroyView if the view goes away first.
        hostCheckHandler = new Handler();

        hostCheckHandler.postDelayed(() -> checkHostAndShowDialog(), 32 * 1000);
        // Relation updates drive both the stored position read by checkHostAndShowDialog and
        // UnreadCounter. Null gives position -1 and count 0, and a positive protectType becomes
        // the count; otherwise attentionType 1 gives 99 and anything else 0. Example: protectType
        // 0 with attentionType 1 stores position 1 and count 99.
        guardListViewModel.getRelation().observe(getActivity(), new Observer<RadioRelation>() {
            @Override
            public void onChanged(RadioRelation radioRelation) {
                if (radioRelation == null) {
                    guardListViewModel.setPosition(-1);
                    UnreadCounter.INSTANCE.setCount(0);
                } else {
                    guardListViewModel.setPosition(radioRelation.getAttentionType());
                    if (radioRelation.getProtectType() > 0) {
                        UnreadCounter.INSTANCE.setCount(radioRelation.getProtectType());
                    } else {
                        if (radioRelation.getAttentionType() == 1) {
                            UnreadCounter.INSTANCE.setCount(99);
                        } else {
                            UnreadCounter.INSTANCE.setCount(0);
                        }
                    }
                }
            }
        });

        // A throttled click on the PK rule icon calls showRankDialog.
        ViewClickUtils.setThrottledClick(ivPkRule, this::showRankDialog);

    }

    /**
     * Hides both frames on each holder that has a header frame; BlockEvent calls it.
     */
    void resetMicViews() {
        if (micHolders != null) {
            for (Integer key : micHolders.keySet()
            ) {
                MicViewHolder holder = micHolders.get(key);
                if (holder.headerFrameView != null) {
                    holder.headerFrameView.setVisibility(View.GONE);
                    holder.emptyFrameView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Cancels the 32-second host check so it cannot run against a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hostCheckHandler != null) {
            hostCheckHandler.removeCallbacksAndMessages(null);
            hostCheckHandler = null;
        }
    }

    /**
     * Selects a seat by showing its header frame and hiding its empty frame, while every other
     * holder with a header frame shows the empty frame instead. An index that matches no key puts
     * all holders in the unselected state; FollowEvent passes -100 for this.
     */
    void highlightMic(int index) {
        if (micHolders != null) {
            for (Integer key : micHolders.keySet()
            ) {
                MicViewHolder holder = micHolders.get(key);
                if (holder != null) {
                    if (key != null && index == key) {
                        holder.headerFrameView.setVisibility(View.VISIBLE);
                        holder.emptyFrameView.setVisibility(View.GONE);
                    } else {
                        if (holder.headerFrameView != null) {
                            holder.headerFrameView.setVisibility(View.GONE);
                            holder.emptyFrameView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * event.count carries a seat id here. The wave on your own seat is kept stopped while your mic
     * is pending or that seat is in state 3; otherwise enabled starts or stops it. The emoji state
     * is forwarded afterwards, except when the own-seat stop returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountToggleEvent event) {
        Mic mic = micMap.get(event.count);
        MicViewHolder micViewHolder = micHolders.get(event.count);
        if (micViewHolder != null && micViewHolder.waveView != null) {
            if (event.count == currentMicId && (RoomMicController.getInstance().isSelfMicPending() || mic.getMicState() == 3)) {
                micViewHolder.waveView.stop();
                return;
            } else {
                if (event.enabled) {
                    micViewHolder.waveView.start();
                } else {
                    micViewHolder.waveView.stop();
                }
            }
        }
        onEmojiStateEvent(event);
    }

    /**
     * Gift animation for a seat: GIF resources go through the GIF loader with centre crop and
     * others through the converting loader, both via UrlResolver. The holder then restarts its
     * animator, and unknown seat ids are ignored.
     */
    @Override
    public void onPresentSent(int micId, PresentInfo presentInfo) {
        LogUtils.log("RoomMicsBlock", "animate gift:" + presentInfo.getGiftName());

        MicViewHolder holder = micHolders.get(micId);
        if (holder != null) {
            if (presentInfo.getGiftResource().endsWith(".gif")) {
                ImageLoader.loadGifCenterCrop(getActivity(), holder.giftImage, UrlResolver.toImageUrl(presentInfo.getGiftResource()));
            } else {
                ImageLoader.loadConvertedImage(getActivity(), holder.giftImage, UrlResolver.toImageUrl(presentInfo.getGiftResource()));
            }
            holder.startAnimation();
        }
    }

    /**
     * Holds the views of one seat item, found by id in the inflated layout. headerFrameView and
     * emptyFrameView are null-checked in some places, so those code paths tolerate layouts without
     * them.
     */
    static class MicViewHolder {
        View rootView;
        TextView nameView;
        ImageView micImage;
        ImageView micBgImage;
        View micFrameView;
        AvatarView avatarView;
        ImageView lockImage;
        ImageView giftImage;
        WaveView waveView;
        TextView userNameView;
        View fireView;
        TextView fireCountView;
        LottieAnimationView fireAnimView;
        SVGAImageView goodsAnimView;

        LinearLayout micBgLayout;
        RelativeLayout countDownLayout;
        TextView countDownView;
        EmojiAnimator waveController;

        View headerFrameView;
        View emptyFrameView;
        SVGAImageView emojSvgaView;
        ImageView emojBgImage;
        ImageView emojImage;
        LinearLayout bottomLayout;

        public MicViewHolder(@NonNull View itemView) {
            this.rootView = itemView;

            nameView = itemView.findViewById(R.id.tv_name);
            micBgImage = itemView.findViewById(R.id.iv_mic_bg);
            micImage = itemView.findViewById(R.id.iv_mic);
            micFrameView = itemView.findViewById(R.id.layout_frame);
            avatarView = itemView.findViewById(R.id.civ_avatar);
            lockImage = itemView.findViewById(R.id.iv_lock);
            giftImage = itemView.findViewById(R.id.gif_view);
            waveView = itemView.findViewById(R.id.wave_view);
            userNameView = itemView.findViewById(R.id.tv_user_name);
            micBgLayout=itemView.findViewById(R.id.rl_mic_bg);
            fireView = itemView.findViewById(R.id.fire_layout);
            fireCountView = itemView.findViewById(R.id.txt_one);
            fireAnimView = itemView.findViewById(R.id.fire_anim_view);
            goodsAnimView = itemView.findViewById(R.id.iv_goods_bg);
            headerFrameView = itemView.findViewById(R.id.layout_mic_header_frame);
            emptyFrameView = itemView.findViewById(R.id.ll_deputy_mic);

            emojSvgaView = itemView.findViewById(R.id.emoj_svga);
            emojBgImage = itemView.findViewById(R.id.emoj_bg_view);
            emojImage = itemView.findViewById(R.id.emoj_view);
            countDownLayout= itemView.findViewById(R.id.rl_mic);
            countDownView = itemView.findViewById(R.id.tv_countDown);
            bottomLayout = itemView.findViewById(R.id.ll_mic_bottom);

            // The gift animator wraps giftImage; startAnimation and stopAnimation below drive it.
            waveController = new EmojiAnimator(giftImage);
        }

        /**
         * profitState comes from VolumeEvent.volume. Value 1 shows the fire view only when the
         * mic's countFireState is 1, and 2 hides it. Value 3 resets count, padding, badge and
         * animation but leaves the fire view's visibility unchanged, and other values do nothing.
         */
        public void updateFireState(int profitState, Mic mic) {
            if (fireView == null) {
                return;
            }
            switch (profitState) {
                case 1:
                    if (mic != null && mic.getCountFireState() == 1) {
                        fireView.setVisibility(View.VISIBLE);
                    } else {
                        fireView.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    fireView.setVisibility(View.GONE);
                    break;
                case 3:
                    fireCountView.setText("0");
                    fireCountView.setPadding(DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4), 0);
                    fireCountView.setBackgroundResource(R.drawable.lj_d_ui_fuli_icon_di_4);
                    fireAnimView.setVisibility(View.GONE);
                    fireAnimView.pauseAnimation();
                    break;
                default:
                    break;
            }
        }

        /**
         * Hiding before showing restarts the animation when a new gift arrives while another is
         * still showing.
         */
        public void startAnimation() {
            waveController.hide();
            waveController.show();
        }

        public void stopAnimation() {
            waveController.hide();
        }
    }

    /**
     * The seat helpers run while currentMicId still names the old seat, and only then are both ids
     * reset. If the user was not seated, they run for seat 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DismissEvent event) {
        clearPendingEmoj(currentMicId);
        cancelCountDown(currentMicId);
        onMicChanged(currentMicId);
        pendingMicId = 0;
        currentMicId = 0;
    }

    /**
     * seat 1 means leaving and seat 0 means taking a seat. Leaving clears that seat's emoji queue
     * and gift animation, and resets your ids only when it was your seat. Taking makes the seat
     * yours when the occupant's uid is the logged-in user. Both cases end with a rebind and a
     * contract refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicSeatEvent event) {
        if (event.seat == 1) {//下麦
            clearPendingEmoj(event.mic.getMicId());
            cancelCountDown(event.mic.getMicId());
            if(event.mic.getMicId()==currentMicId) {
                pendingMicId = 0;
                currentMicId = 0;
            }
        } else if (event.seat == 0) {
            if (event.mic.getMicUser().getUid() ==LoginManager.getInstance().getUser().uid) {
                currentMicId = event.mic.getMicId();
            }

        }
        onMicChanged(event.mic.getMicId());
        refreshContracts();
    }

    /**
     * event.from is resolved to an emoji by the activity and shown on your own seat, with event.to
     * as the result index. Nothing happens when you are not seated or the id is unknown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeatPairEvent event) {
        Emoj emoj = getActivity().getEmoji(event.from);
        if (emoj != null) {
            Mic mic = micMap.get(currentMicId);
            if (mic != null && currentMicId != 0) {
                showEmoj(currentMicId, emoj, event.to);
            }
        }
    }

    /**
     * Rebinds each seat named by index in the message list without rebuilding the strip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageListEvent event) {
        for (MicListMessage.MicrophoneUser user : event.messages) {
            int micId = user.index;
            bindMic(micHolders.get(micId), micMap.get(micId));
        }
    }

    /**
     * Passes the volume value to each holder's updateFireState. The mic is passed only for value
     * 1, the only case that reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VolumeEvent event) {
        for (Integer micId : micHolders.keySet()) {
            MicViewHolder holder = micHolders.get(micId);
            if (holder != null) {
                holder.updateFireState(event.volume, event.volume == 1 ? micMap.get(micId) : null);
            }
        }
    }

    /**
     * Forwarded to the inherited room-message handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AtMessage message) {
        onRoomMessage(message);
    }

    /**
     * Rebuilds the whole strip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanFlagHolder message) {
        refreshMics();
    }

    /**
     * This and the next three events concern room users or contracts, and each one only refreshes
     * the contract backgrounds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUsersChangedEvent message) {
        refreshContracts();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoBox boxInfo) {
        refreshContracts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeftEvent holder) {
        refreshContracts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomContractsChangedEvent message) {
        refreshContracts();
    }

    /**
     * Request to move to event.mic's seat. An empty host seat blocks every target except the host
     * seat itself. Otherwise the old seat is kept in pendingMicId, the new one goes into
     * currentMicId, and the permission request starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicEvent event) {
        Integer micId = -1;
        //如果房间有主播麦位，但是没有人在麦上
        if (
                micMap.get(micId) != null && micMap.get(micId).getMicUser() == null &&
                        event.mic.getMicId() != -1) {
            ToastHelper.showShort("没有主播在线哦！");
            return;
        }
        pendingMicId = currentMicId;
        currentMicId = event.mic.getMicId();
        UCropEntity.CropEntityBuilder.from(getActivity())
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .build().start(permissionCallback);


    }


    /**
     * Clears the highlight from every seat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowEvent event) {
        highlightMic(-100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlockEvent event) {
        resetMicViews();
    }


    /**
     * Opens the ranking dialog: guard ranking for the host occupant, default ranking when the host
     * seat is missing or empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickEvent event) {
        RoomRankingDialog dialog = new RoomRankingDialog(getActivity());
        if (micMap.get(-1) != null) {
            UserInfo manager = micMap.get(-1).getMicUser();
            if (manager != null) {
                dialog.showGuardRanking(manager);
            } else {
                dialog.showDefaultRanking();
            }
        } else {
            dialog.showDefaultRanking();
        }

    }

    /**
     * Shows the guard dialog for the given user and position, reusing one instance and dismissing
     * it first when it is already showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoPosition event) {
        if (event != null && event.getUserInfo() != null) {
            if (micUserDialog == null) {
                micUserDialog = new GuardOpenDialog(getActivity());
            } else {
                //先消失在显示
                if (micUserDialog.isShowing()) {
                    micUserDialog.dismiss();
                }
            }
            micUserDialog.showFor(event.getUserInfo(), event.getPosition());
        }

    }


    /**
     * A new PK round refreshes the relation with the host occupant, if there is one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PkRoundEvent event) {
        if (micMap.get(-1) != null) {
            UserInfo manager = micMap.get(-1).getMicUser();
            if (manager != null) {
                if (this.guardListViewModel != null) {
                    guardListViewModel.roomProtectRelation(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType() + "", (manager.getUid()) + "");
                }
            }
        }

    }

    /**
     * The relation is requested again only when the logged-in user made the change toward the
     * current host occupant.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeMessage event) {
        if (event != null) {
            if (event.getUserId() == LoginManager.getInstance().getUid()) {
                if (micMap.get(-1) != null) {
                    UserInfo manager = micMap.get(-1).getMicUser();
                    if (manager != null) {
                        if (manager.getUid() == event.getToUserId()) {
                            if (this.guardListViewModel != null) {
                                guardListViewModel.roomProtectRelation(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType() + "", (manager.getUid()) + "");
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Seat request by the id from holder.getCount(); unlike the seat tap, it never routes through
     * MicUpdateEvent. Unseated: an empty host seat stops plain users, state 1 shows the lock hint,
     * and otherwise the seat becomes currentMicId and permissions are requested. Seated: state 1
     * shows the hint, an empty host seat blocks everyone, and otherwise the seat switch follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountHolder holder) {
        {
            Mic mic = micMap.get(holder.getCount());
            if (mic == null) {
                return;
            }
            if (currentMicId == 0) {
                if (micMap.get(-1) != null) {
                    if(micMap.get(-1).getMicUser()==null) {
                        if (!RoomMemberManager.isCurrentUserInMembers()) {
                            if(!getActivity().isCurrentUserRoomOwner()){
                                ToastHelper.showShort("没有主播在线哦！");
                                return;
                            }
                        }
                    }
                }

                // 麦位已锁定
                if (mic.getMicState() == 1) {
                    ToastHelper.showResShort(R.string.mic_lock_hint);
                } else {
                    currentMicId = mic.getMicId();
                    UCropEntity.CropEntityBuilder.from(getActivity())
                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                            .build().start(permissionCallback);
                }
            } else {
                // 已在麦上时切换麦位
                if (mic.getMicState() == 1) {
                    ToastHelper.showResShort(R.string.mic_lock_hint);
                } else {
                    //先获取主播
                    if(micMap.get(-1)!=null&&micMap.get(-1).getMicUser()==null) {
                        ToastHelper.showShort("没有主播在线哦！");
                        return;
                    }
                    // Same order as the tap's dialog path: mark upMicLogged, keep the old seat in
                    // pendingMicId, then target the new seat. Example: seated on 1, a request for
                    // 3 leaves pendingMicId 1 and currentMicId 3.
                    RoomMicController.getInstance().upMicLogged = true;
                    pendingMicId = currentMicId;
                    currentMicId = mic.getMicId();
                    UCropEntity.CropEntityBuilder.from(getActivity())
                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                            .build().start(permissionCallback);
                }
            }
        }
    }


}
