/*
 * Builds and keeps current the seat views of a voice room, with extra behaviour for the two
 * cooperative-combat room types. reloadMics copies RoomMicController's mics into micMap and
 * holders, both keyed by mic id, and places each seat in a row chosen by micCount. bindMic paints
 * one seat from its Mic, and the EventBus handlers call it again or touch single views when seats,
 * contracts, volume or highlights change. currentMicId holds the seat the signed-in user sits on
 * or is taking, with 0 meaning none, and pendingMicId keeps the earlier seat during a switch.
 * loadData registers the block and builds the seats before any seat request is made.
 */
package com.jalvetor.mutter.ui.room.block;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.manage.api.message.room.AtMessage;
import com.jalvetor.mutter.manage.api.message.room.MicListMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.contract.NoOpUserListener;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.event.BlockEvent;
import com.jalvetor.mutter.event.CountToggleEvent;
import com.jalvetor.mutter.event.DismissEvent;
import com.jalvetor.mutter.event.MessageListEvent;
import com.jalvetor.mutter.event.FollowEvent;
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
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.InviteMicActivity;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.view.WaveView;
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
import com.jalvetor.mutter.view.CustomsTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Seat block that also serves as the PresentView for gift sends, animating a gift icon over the
 * receiving seat in onPresentSent.
 */
public class RoomCooperativeCombatBlock01 extends BaseMicsBlock implements PresentView {

    @BindView(R.id.mic_container)
    LinearLayout mMicsContainer;
    /**
     * Assigned in loadData from the activity's GiftBroadcastPresenter lookup, with this block
     * passed as the view.
     */
    private NoOpUserListener combatController;

    /**
     * View holder per mic id. Only insertMic fills it and only reloadMics empties it. Handlers
     * look seats up here by mic id, which is not the same as the seat's position in the rows.
     */
    private Map<Integer, MicViewHolder> holders = new HashMap<>();
    /**
     * Number of seats added since the last reload. insertMic reads it to pick the row and then
     * increments it, so it also equals the position of the next seat.
     */
    private int micCount = 0;
    private int seatLimit = 0;
    /**
     * Computed once when the block is created: the room's first tag id divided by 100 with integer
     * division, so a tag of 305 gives 3. The room must have at least one tag at that moment.
     */
    private int roomCategory = RoomMicController.getInstance().getRoom().getTagIds().get(0) / 100;

    /**
     * Appends at the end, because micCount is the next free position; insertMic places a seat by
     * micCount alone.
     */
    private void addMic(Mic mic) {
        insertMic(mic, micCount);
    }

    private void insertMic(Mic mic, int index) {
        LinearLayout parent;
        // The first two mics each get a new row of their own. Mics 3 to 5 (micCount 2 to 4) go
        // into row 1. Mic 6 (micCount 5) starts row 2, and every mic after that goes into row 2.
        if (micCount == 0 || micCount == 1 || micCount == 5) {
            // Each new row gets weight 1 so that rows split the container's spare space evenly,
            // and it turns off clipChildren so seat decorations can draw past the row's bounds.
            parent = new LinearLayout(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.topMargin = DisplayUtils.dpToPx(2.0F);
            params.gravity = Gravity.CENTER;
            parent.setClipChildren(false);
            mMicsContainer.addView(parent, params);
        } else if (micCount > 1 && micCount < 5) {
            parent = (LinearLayout) mMicsContainer.getChildAt(1);
        } else {
            // From the seventh seat on (micCount 6 and above), seats join the row that the sixth
            // seat opened. The child index read here only holds if rows were built in this order
            // since the last reload.
            parent = (LinearLayout) mMicsContainer.getChildAt(2);
        }

        // createMicView also wires the click handlers and binds the Mic, so the view is complete
        // before it joins the row.
        MicViewHolder holder = createMicView(parent, mic);
        parent.addView(holder.itemView);
        // Both maps are keyed by mic id. A second mic with the same id replaces these entries,
        // while the earlier view stays in its row. micCount grows only after the view is placed,
        // so the next call picks the following slot.
        holders.put(mic.getMicId(), holder);
        micMap.put(mic.getMicId(), mic);
        micCount++;

    }

    /**
     * Hides the gift animator on one seat; an id with no holder is ignored.
     */
    private void clearMicAnim(final int micId) {
        if (holders != null && holders.get(micId) != null) {
            holders.get(micId).stopAnim();
        }
    }

    /**
     * Inflates one seat without attaching it, because insertMic adds it. The state-icon and avatar
     * handlers capture micId and read micMap again at click time, so they see the latest Mic for
     * that id. The dim handler, by contrast, uses the Mic passed in here.
     */
    private MicViewHolder createMicView(ViewGroup parent, Mic mic) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.item_room_mics,
                parent, false);
        final int micId = mic.getMicId();

        final MicViewHolder holder = new MicViewHolder(layout);
        // Outside 1V1 rooms the emoji views start hidden, and showEmoj makes them visible when an
        // emoji plays.
        if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {

            holder.emojiAnim.setVisibility(View.GONE);
            holder.emojiGifView.setVisibility(View.GONE);
            holder.emojiImage.setVisibility(View.GONE);
        }

        // Only the combat types wire the dim overlay. Tapping it highlights this seat, dims the
        // others, and posts a NullableFlag with the mic id and whether this Mic's countdown is
        // still above 0.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02 || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01) {
            if (holder.dimView != null) {
                ViewClickUtils.setThrottledClick(holder.dimView,
                        new Consumer<View>() {
                            @Override
                            public void accept(View view) throws Exception {
                                highlightMic(micId);
                                EventBus.getDefault().post(new NullableFlag(micId, mic.getCountDownTime() > 0));
                            }
                        });
            }
        }


        // Seat action on the state icon. When currentMicId is 0 the user holds no seat, and the
        // first branch handles taking or managing one. Otherwise the user already holds a seat,
        // and the later branch handles managing seats or moving to another.
        ViewClickUtils.setThrottledClickWithConverter(holder.stateIcon,
                new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        StatisticsManager.getInstance().trackEvent("room_mic");
                        //获取当前选择的麦
                        Mic mic = micMap.get(micId);
                        if (currentMicId == 0) {
                            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01 || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02) {
                                // In combat rooms the owner seat (-1) is open only to the owner
                                // and members. If such a user is not yet on a mic, they go
                                // straight to the permission request aimed at seat -1. Otherwise
                                // the checks below continue.
                                if (mic.getMicId() == -1) {
                                    if (!getActivity().isCurrentUserRoomOwner() && !RoomMemberManager.isCurrentUserInMembers()) {
                                        ToastHelper.showResShort(R.string.pk_micController_manager_in_members);
                                        return;
                                    } else if (!RoomMicController.getInstance().isSelfOnMic()) {
                                        currentMicId = -1;
                                        UCropEntity.CropEntityBuilder.from(getActivity())
                                                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                                                .build()
                                                .start(permissionCallback);
                                        return;
                                    }
                                }
                            }
                            // At this point only the owner may go on with the owner seat, in every
                            // room type.
                            if (mic.getMicId() == -1) {
                                if (!getActivity().isCurrentUserRoomOwner()) {
                                    return;
                                }
                            }
                            // A mic in state 1 is handed to the owner or members through
                            // MicUpdateEvent; any other user only gets a toast.
                            if (mic.getMicState() == 1) {
                                if (RoomMemberManager.isCurrentUserInMembers() || getActivity().isCurrentUserRoomOwner()) {
                                    EventBus.getDefault().post(new MicUpdateEvent(mic));
                                } else {
                                    ToastHelper.showResShort(R.string.pk_micController_not_manager);
                                }
                            } else {
                                // For any other state, the tapped seat is first recorded as the
                                // target. Owner and members then post MicUpdateEvent, and everyone
                                // else goes through the storage and audio permission request.
                                currentMicId = mic.getMicId();
                                if (RoomMemberManager.isCurrentUserInMembers() || getActivity().isCurrentUserRoomOwner()) {
                                    EventBus.getDefault().post(new MicUpdateEvent(mic));
                                } else {
                                    UCropEntity.CropEntityBuilder.from(getActivity())
                                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                                            .build()
                                            .start(permissionCallback);
                                }
                            }
                        } else {
                            // The user already holds a seat. The owner check and the member check
                            // below are separate ifs, so each one that passes runs its own action.
                            // Outside 1V1 rooms, the 6-mic type opens InviteMicActivity with
                            // mic_id 0 and every other type posts MicUpdateEvent.
                            if (getActivity().isCurrentUserRoomOwner()) {

                                if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
                                    if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_6MICS) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("mic_id", 0);
                                        getHelper().startActivity(InviteMicActivity.class, bundle);
                                    } else {
                                        EventBus.getDefault().post(new MicUpdateEvent(mic));
                                    }
                                }

                            }
                            if (RoomMemberManager.isCurrentUserInMembers()) {
                                if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
                                    if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_6MICS) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("mic_id", 0);
                                        getHelper().startActivity(InviteMicActivity.class, bundle);
                                    } else {
                                        EventBus.getDefault().post(new MicUpdateEvent(mic));
                                    }

                                }
                            } else {
                                // A non-member who already sits on a seat in a combat room may ask
                                // to move. A state-1 seat or the owner seat gives a toast, and any
                                // other seat opens a confirmation dialog.
                                if ((RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02 || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01) && (currentMicId != 0)) {
                                    if (!getActivity().isCurrentUserRoomOwner()) {
                                        if (mic.getMicState() == 1) {
                                            if (RoomMemberManager.isCurrentUserInMembers()) {
                                                EventBus.getDefault().post(new MicUpdateEvent(mic));
                                            } else {
                                                ToastHelper.showResShort(R.string.pk_micController_not_manager);
                                            }
                                        } else {
                                            if ((RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01 && mic.getMicId() == -1) || (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02 && mic.getMicId() == -1)) {
                                                ToastHelper.showResShort(R.string.pk_micController_manager_in_members);
                                                return;
                                            }
                                            // The move is wired to the dialog's CancelListener. It
                                            // sets upMicLogged on the controller, keeps the old
                                            // seat in pendingMicId, makes the tapped seat the
                                            // target, and starts the permission request.
                                            new ConfirmDialog(getActivity())
                                                    .setContentText(R.string.confirm_for_up_mics)
                                                    .setCancelListener(new ConfirmDialog.CancelListener() {
                                                        @Override
                                                        public void onCancel(ConfirmDialog confirmDialog) {
                                                            RoomMicController.getInstance().upMicLogged = true;
                                                            pendingMicId = currentMicId;
                                                            currentMicId = mic.getMicId();
                                                            UCropEntity.CropEntityBuilder.from(getActivity())
                                                                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                                                                    .build()
                                                                    .start(permissionCallback);
                                                        }
                                                    })
                                                    .show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, GatedConsumer.restrictedAction);


        // Avatar tap. The owner seat either starts the owner's own seat request or posts
        // UserIndexEvent for the room owner. Any other seat posts UserIndexEvent for its occupant,
        // if it has one.
        ViewClickUtils
                .setThrottledClick(holder.avatar, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        StatisticsManager.getInstance().trackEvent("room_mic_user");
                        // The two halves differ only in which combat type they exclude, and a room
                        // cannot be both types. Together they therefore match whenever micId is
                        // -1, isRoomOwner is true and the user is not on a mic, and that user is
                        // sent to the permission request for seat -1.
                        if ((micId == -1 && RoomMicController.getInstance().isRoomOwner() && !RoomMicController.getInstance().isSelfOnMic() && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01)
                                || (micId == -1 && RoomMicController.getInstance().isRoomOwner() && !RoomMicController.getInstance().isSelfOnMic() && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02)) {
                            currentMicId = -1;
                            UCropEntity.CropEntityBuilder.from(getActivity())
                                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                                    .build()
                                    .start(permissionCallback);
                        } else if (micId == -1 && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01
                                && (micId == -1 && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02)) {
                            //房主麦位上的点击事件
                            if (RoomMicController.getInstance().getRoom() != null) {
                                // Reached for seat -1 outside the combat types when the branch
                                // above did not match. The event carries the room owner even when
                                // the seat is empty.
                                EventBus.getDefault().post(new UserIndexEvent(RoomMicController.getInstance().getRoom().getOwner()));
                            }
                        } else {
                            // Owner-seat taps in combat rooms that missed the first branch also
                            // land here, and they use the seat's own occupant.
                            Mic mic = micMap.get(micId);
                            if (mic != null && mic.getMicUser() != null) {
                                EventBus.getDefault().post(new UserIndexEvent(mic.getMicUser()));
                            }
                        }
                    }
                });


        bindMic(holder, mic);

        return holder;
    }

    /**
     * Full rebuild: removes every row and seat, resets micCount and currentMicId, then adds the
     * controller's mics in list order.
     */
    private void reloadMics() {
        mMicsContainer.removeAllViews();
        micMap.clear();
        holders.clear();
        micCount = 0;
        currentMicId = 0;
        // The loop walks a copy, so it works on the list as it stood when the reload began.
        List<Mic> mics = RoomMicController.getInstance().getMics();
        List<Mic> mics1 = new ArrayList<>();
        mics1.addAll(mics);
        seatLimit = 5;
        // micCount is 0 after the reset, so the loop starts at the first mic. addMic raises
        // micCount on each pass, but only i drives the loop.
        for (int i = micCount; i < mics1.size(); i++) {

            Mic mic = mics1.get(i);
            // Restores currentMicId to the seat whose occupant has the signed-in uid. If several
            // seats match, the last one wins; if none match, it stays 0.
            if (null != mic.getMicUser() && mic.getMicUser().getUid() == LoginManager.getInstance().getUser().uid) {
                currentMicId = mic.getMicId();
            }
            addMic(mics1.get(i));
        }
    }

    /**
     * Repaints only the contract goods animation on every seat of a combat room, using the same
     * rules as the goods step in bindMic. Mics with no holder are skipped.
     */
    private void refreshGoodsAnim() {
        if ((RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02 || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01)) {
            for (Mic mic : RoomMicController.getInstance().getMics()) {
                UserInfo user = mic.getMicUser();
                MicViewHolder holder = holders.get(mic.getMicId());
                if (holder == null) continue;
                if (user != null) {
                    RoomContract contract = RoomUserManager.getInstance().getBestContract(user.getUid());
                    if (contract != null && contract.getContractInfo() != null) {
                        // The running animation is stopped only when the seat's tag names a
                        // different resource. The tag is then set to the current resource name,
                        // ready for the next comparison.
                        if (contract.getContractInfo().getGoodsResourceAnim() != null && !contract.getContractInfo().getGoodsResourceAnim().equals(holder.goodsAnim.getTag())) {
                            holder.goodsAnim.stopAnimation(true);
                        }
                        holder.goodsAnim.setTag(contract.getContractInfo().getGoodsResourceAnim());
                        // The file is looked up in the goods directory by the contract's mic
                        // resource for its level, so a level change loads a different file.
                        SvgaUtils.loadLocalSvga(holder.goodsAnim, new File(StorageDirs.getGoodsDir(), contract.getContractInfo().getMicResource(contract.getContractLevel())));
                        holder.goodsAnim.setVisibility(View.VISIBLE);
                    } else {
                        holder.goodsAnim.setVisibility(View.GONE);
                    }
                } else {
                    holder.goodsAnim.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only changes to the owner seat (-1) post a ScoreEvent, carrying the occupant's uid, or -1
     * when the seat is empty. onMicChanged passes the changed id as oldMicId, so a change on seat
     * 3, for example, posts nothing.
     */
    private void notifyMicUser(int oldMicId, Mic newMic) {
        if (oldMicId == -1 && newMic != null) {
            int uid = -1;
            if (newMic.getMicUser() != null) {
                uid = newMic.getMicUser().getUid();
            }
            EventBus.getDefault().post(new ScoreEvent(uid));
        }
    }

    /**
     * Second phase of an emoji. A non-empty result path shows that asset image for the emoji's
     * result show time, then hides it and starts the next queued emoji for the seat. An empty path
     * moves on to the next emoji at once.
     */
    private void showEmojiText(UserInfo user, final MicViewHolder holder, final int micId, final Emoj emoj, String pathname) {
        if (!TextUtils.isEmpty(pathname)) {
            holder.emojiImage.setVisibility(View.VISIBLE);
            ImageLoader.loadAssetImage(getActivity(), holder.emojiImage, pathname);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.emojiImage.setVisibility(View.GONE);
                    playNextEmoj(micId);
                }
            }, emoj.getResultShowTime());
        } else {
            playNextEmoj(micId);
        }
    }

    /**
     * Paints one seat from its Mic. Later steps override earlier ones, so the order matters: the
     * name comes first from the user or the mic name, then the custom name, then the combat
     * placeholder or owner-seat name, and the noble style is applied last.
     */
    @SuppressLint("SetTextI18n")
    private void bindMic(MicViewHolder holder, final Mic mic) {
        //防止页面被关闭,导致ui绑定为空报错
        if (ActivityUtils.isActivityDestroyed(getActivity())) return;
        // A null mic removes the holder's view, but only the first row is searched for it.
        if (mic == null) {
            if (mMicsContainer != null) {
                LinearLayout parent = (LinearLayout) mMicsContainer.getChildAt(0);
                if (parent != null && holder != null) {
                    parent.removeView(holder.itemView);
                }
            }
            return;
        }
        UserInfo user;
        if (mic.getMicUser() != null) {
            holder.avatar.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.VISIBLE);
            holder.avatar.loadAvatarWithBorder(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(), mic.getMicUser().getHeadGearId(), mic.getMicUser().getSex());
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(mic.getMicUser().getUserName());
            user = mic.getMicUser();
        } else {
            // For an empty seat, combat rooms show the mic name and other rooms hide the name.
            holder.avatar.setVisibility(View.GONE);
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02 || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01) {
                holder.nameView.setText(mic.getMicName());
                holder.nameView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setVisibility(View.GONE);
            }
            holder.waveView.setVisibility(View.GONE);
            user = null;

            // An emptied seat stops any emoji still showing. A GIF's pending listener, kept under
            // the action_download tag, is cancelled and the tag cleared; an SVGA emoji is stopped.
            if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
                if (holder.emojiGifView != null && holder.emojiGifView.getVisibility() == View.VISIBLE) {
                    ImageLoader.CancelListener task = (ImageLoader.CancelListener) holder.emojiGifView.getTag(R.id.action_download);
                    if (task != null) {
                        task.onCancel();
                        holder.emojiGifView.setTag(null);
                    }
                    holder.emojiGifView.setVisibility(View.GONE);
                    holder.emojiImage.setVisibility(View.GONE);
                } else if (holder.emojiAnim != null && holder.emojiAnim.getVisibility() == View.VISIBLE) {
                    holder.emojiAnim.stopAnimation();
                    holder.emojiAnim.setVisibility(View.GONE);
                    holder.emojiImage.setVisibility(View.GONE);
                }
            }
        }
        if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
            // Without a countdown view, the rest of the binding is skipped, including state, fire,
            // goods, lock and name styling.
            if (holder.countDownText == null) return;
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02 || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01) {
                if (mic.getCountDownTime() > 0) {
                    // Resyncs the countdown from the wall clock when no countdown task runs for
                    // this mic and an end time is known. Example: with the end 8000 ms away and
                    // 10000 stored, the gap of 2000 is above 100, so 8000 is kept. A gap of 100 or
                    // less leaves the stored value. A past end time stores the non-positive
                    // remainder, which hides the text below.
                    if (countdownTasks != null && countdownTasks.get(mic.getMicId()) == null && mic.getLocalTime() != 0L) {
                        long time = mic.getLocalTime() - System.currentTimeMillis();
                        if (time > 0) {
                            if ((mic.getCountDownTime() - time) > 100) {
                                mic.setCountDownTime(time);
                            }
                        } else {
                            mic.setCountDownTime(time);
                        }
                    }
                }
                if (mic.getCountDownTime() > 0) {
                    holder.countDownText.setVisibility(View.VISIBLE);
                    // Shown in whole seconds by integer division, so 8500 ms reads 8s.
                    // scheduleCountdown carries the countdown on from here.
                    holder.countDownText.setText(mic.getCountDownTime() / 1000 + "s");
                    scheduleCountdown(mic);
                } else {
                    holder.countDownText.setVisibility(View.GONE);
                }
            } else {
                holder.countDownText.setVisibility(View.GONE);
            }

            // State 1 shows the profit row and clears the state icon. Every other state shows the
            // default mic icon, and the picture layer appears only when the mic has a picture.
            if (mic.getMicState() == 1) {
                holder.profitLayout.setVisibility(View.VISIBLE);
                holder.picLayer.setVisibility(View.GONE);
                holder.stateIcon.setImageDrawable(null);
            } else {
                holder.profitLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mic.getMicPic())) {
                    holder.picLayer.setVisibility(View.VISIBLE);
                } else {
                    holder.picLayer.setVisibility(View.GONE);
                }
                holder.stateIcon.setImageResource(R.mipmap.ic_mic_default);
            }
        }
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02 || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01) {
            Room room = RoomMicController.getInstance().getRoom();
            // The fire display needs both the room flag and this mic's countFireState to be on. A
            // crowned mic with profits of 100 or more picks the highest tier it reaches, so 1200
            // plays the 1000 tier. Negative profits play the minus animation, and anything else
            // hides the animation. Animated tiers use 8 dp left padding and plain text uses 4 dp.
            if (room != null && room.isFire() && mic.getCountFireState() == 1) {
                holder.fireLayer.setVisibility(View.VISIBLE);
                holder.profitText.setText(String.valueOf(mic.getProfits()));
                if (mic.getIsCrown() == 1 && mic.getProfits() >= 100) {
                    if (mic.getProfits() >= 3000) {
                        holder.fireAnim.setImageAssetsFolder("fire/3000/images");
                        holder.fireAnim.setAnimation("fire/3000/data.json");
                        holder.profitText.setBackgroundResource(R.drawable.fire_3000_mask);
                    } else if (mic.getProfits() >= 1000) {
                        holder.fireAnim.setImageAssetsFolder("fire/1000/images");
                        holder.fireAnim.setAnimation("fire/1000/data.json");
                        holder.profitText.setBackgroundResource(R.drawable.fire_1000_mask);
                    } else if (mic.getProfits() >= 500) {
                        holder.fireAnim.setImageAssetsFolder("fire/500/images");
                        holder.fireAnim.setAnimation("fire/500/data.json");
                        holder.profitText.setBackgroundResource(R.drawable.fire_500_mask);
                    } else if (mic.getProfits() >= 100) {
                        holder.fireAnim.setImageAssetsFolder("fire/100/images");
                        holder.fireAnim.setAnimation("fire/100/data.json");
                        holder.profitText.setBackgroundResource(R.drawable.fire_100_mask);
                    }
                    holder.fireAnim.setVisibility(View.VISIBLE);
                    holder.profitText.setPadding(DisplayUtils.dpToPx(8.0F), 0, DisplayUtils.dpToPx(4.0F), 0);
                    holder.fireAnim.playAnimation();
                } else {
                    if (mic.getProfits() < 0) {
                        holder.fireAnim.setImageAssetsFolder("fire/minus/images");
                        holder.fireAnim.setAnimation("fire/minus/data.json");
                        holder.profitText.setBackgroundResource(R.drawable.fire_minus_mask);
                        holder.fireAnim.setVisibility(View.VISIBLE);
                        holder.profitText.setPadding(DisplayUtils.dpToPx(8.0F), 0, DisplayUtils.dpToPx(4.0F), 0);
                        holder.fireAnim.playAnimation();
                    } else {
                        holder.fireAnim.setVisibility(View.GONE);
                        holder.fireAnim.pauseAnimation();
                        holder.profitText.setPadding(DisplayUtils.dpToPx(4.0F), 0, DisplayUtils.dpToPx(4.0F), 0);
                        holder.profitText.setBackgroundResource(R.drawable.fire_100_mask);
                    }
                }
            } else {
                // With fire off, the layer and animation are hidden and the text is reset to 0
                // with the plain mask, so no earlier tier stays on the seat.
                holder.fireLayer.setVisibility(View.GONE);
                holder.fireAnim.setVisibility(View.GONE);
                holder.fireAnim.pauseAnimation();
                holder.profitText.setText("0");
                holder.profitText.setPadding(DisplayUtils.dpToPx(4.0F), 0, DisplayUtils.dpToPx(4.0F), 0);
                holder.profitText.setBackgroundResource(R.drawable.fire_100_mask);
            }
        }
        // Goods animation comes from the occupant's best contract, by the same rules as
        // refreshGoodsAnim. Empty seats and users without a contract hide it.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02 || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01) {
            if (user != null) {
                RoomContract contract = RoomUserManager.getInstance().getBestContract(user.getUid());
                if (contract != null && contract.getContractInfo() != null) {
                    if (contract.getContractInfo().getGoodsResourceAnim() != null && !contract.getContractInfo().getGoodsResourceAnim().equals(holder.goodsAnim.getTag())) {
                        holder.goodsAnim.stopAnimation(true);
                    }
                    holder.goodsAnim.setTag(contract.getContractInfo().getGoodsResourceAnim());
                    SvgaUtils.loadLocalSvga(holder.goodsAnim, new File(StorageDirs.getGoodsDir(), contract.getContractInfo().getMicResource(contract.getContractLevel())));
                    holder.goodsAnim.setVisibility(View.VISIBLE);
                } else {
                    holder.goodsAnim.setVisibility(View.GONE);
                }
            } else {
                holder.goodsAnim.setVisibility(View.GONE);
            }
        }
        // State 3 shows the lock icon; every other state hides it.
        if (mic.getMicState() == 3) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }
        // Outside room types 8 and 9, an empty owner mic shows the room owner's avatar, name and
        // mask text.
        if ((mic.getMicId() == -1 && mic.getMicUser() == null && RoomMicController.getInstance().getRoom() != null) && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01
                && (mic.getMicId() == -1 && mic.getMicUser() == null && RoomMicController.getInstance().getRoom() != null && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02)) {
            // The room owner then stands in as the user for the wave colour and the long press
            // below.
            holder.avatar.setVisibility(View.VISIBLE);
            UserInfo temp = RoomMicController.getInstance().getRoom().getOwner();
            holder.avatar.loadAvatarWithBorder(temp.getAvatar(), temp.getStatus(), temp.getHeadGearId(), temp.getSex());

            holder.avatar.setMaskDesc(CommonUtils.getResString(R.string.room_mic_owner));
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(RoomMicController.getInstance().getRoom().getOwner().getUserName());
            user = RoomMicController.getInstance().getRoom().getOwner();
        } else {
            holder.avatar.setMaskDesc("");
        }
        // The wave colour follows the user's sex: the male colour for MALE and the female colour
        // for any other value.
        if (user != null) {
            if (user.getSex() == UserInfo.MALE) {
                holder.waveView.setColor(getActivity().getResources().getColor(R.color.male));
            } else {
                holder.waveView.setColor(getActivity().getResources().getColor(R.color.select_female));
            }
        }
        final UserInfo pressedUser = user;
        holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (pressedUser != null) {
                    if (pressedUser.getUid() != LoginManager.getInstance().getUser().uid) {
                        EventBus.getDefault().post(new UserSelectEvent(pressedUser));
                    }
                }
                return true;
            }
        });
        // A mic picture is loaded from its resolved URL with a placeholder. Without one, the view
        // is hidden and its drawable cleared, so a rebound holder shows no old picture.
        if (!TextUtils.isEmpty(mic.getMicPic())) {
            holder.micPicView.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithPlaceholder(getActivity(), holder.micPicView, UrlResolver.toImageUrl(mic.getMicPic()), R.mipmap.ic_send_pic_default);
        } else {
            holder.micPicView.setVisibility(View.GONE);
            holder.micPicView.setImageDrawable(null);
        }

        // An empty seat's custom name replaces the mic name set earlier, and the combat branch
        // below can replace it again.
        if (mic.getMicUser() == null && !TextUtils.isEmpty(mic.getMiccustomName())) {
            holder.nameView.setText(mic.getMiccustomName());
        }
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS) {
            CommonUtils.showMicNumber(holder.extraText, mic);
        }
        // Only room types 8 and 9 take this branch.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01 || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02) {
            // The owner seat shows its badge when occupied and keeps the badge's space with
            // INVISIBLE when empty. Both name branches write the same user name.
            if (mic.getMicId() == -1) {
                if (mic.getMicUser() != null) {
                    holder.badgeView.setVisibility(View.VISIBLE);
                    if (RoomMicController.getInstance().getRoom() != null && RoomMicController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {
                        holder.nameView.setText(mic.getMicUser().getUserName());
                    } else {
                        holder.nameView.setText(mic.getMicUser().getUserName());
                    }
                } else {
                    holder.badgeView.setVisibility(View.INVISIBLE);
                }
            } else {
                // Other empty combat seats get the fixed placeholder text, overriding the mic name
                // and the custom name.
                if (RoomMicController.getInstance().getRoom() != null && mic.getMicUser() == null) {
                    holder.nameView.setText("虚位以待");
                }
            }
        }

        // Name style from noble type: 12 to 14 gives style 1, 15 to 17 style 2, and above 17 style
        // 3. Anything else, including no noble info or an empty seat, gives style 0. Each path
        // that reaches here sets a style, so a rebound holder keeps no old one.
        if (mic.getMicUser() != null) {
            if (mic.getMicUser().getNobleInfo() != null) {
                int nobleId = mic.getMicUser().getNobleInfo().nobleType;
                if (nobleId > 11 && nobleId <= 14) {
                    if (holder.nameView instanceof CustomsTextView) {
                        ((CustomsTextView) holder.nameView).setType(1);
                    }
                } else if (nobleId > 14 && nobleId <= 17) {
                    if (holder.nameView instanceof CustomsTextView) {
                        ((CustomsTextView) holder.nameView).setType(2);
                    }
                } else if (nobleId > 17) {
                    if (holder.nameView instanceof CustomsTextView) {
                        ((CustomsTextView) holder.nameView).setType(3);
                    }
                } else {
                    if (holder.nameView instanceof CustomsTextView) {
                        ((CustomsTextView) holder.nameView).setType(0);
                    }
                }
            } else {
                if (holder.nameView instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nameView).setType(0);
                }
            }
        } else {
            if (holder.nameView instanceof CustomsTextView) {
                ((CustomsTextView) holder.nameView).setType(0);
            }
        }
    }

    /**
     * Rebinds one seat from micMap, refreshes it through refreshMicView, then reports owner-seat
     * changes through notifyMicUser.
     */
    @Override
    protected void onMicChanged(final int micId) {
        final MicViewHolder holder = holders.get(micId);
        Mic mic = micMap.get(micId);
        bindMic(holder, mic);
        refreshMicView(micId);
        notifyMicUser(micId, mic);
    }

    /**
     * Plays one emoji at a time per seat. emojiPlaying marks a seat as busy, and an emoji that
     * arrives in the meantime is queued. Seats missing from micMap ignore the request.
     */
    @Override
    protected void showEmoj(int micId, @NonNull Emoj emoj, int resultIndex) {
        Mic mic = micMap.get(micId);
        if (mic == null) return;

        final MicViewHolder holder = holders.get(micId);
        Boolean playing = emojiPlaying.get(mic.getMicId());
        final UserInfo user = mic.getMicUser();
        if (playing == null) {
            emojiPlaying.put(mic.getMicId(), true);
            String pathname = "";
            // resultIndex counts from 1, so 3 picks results[2]. A value of 0 or one past the array
            // leaves the path empty, and no result image follows the animation.
            int index = resultIndex - 1;
            if (index >= 0 && index < emoj.getResults().length) {
                pathname = emoj.getResults()[index];
            }
            final String text = pathname;
            // SVGA emojis play once and hand over to showEmojiText when they finish; every other
            // type takes the GIF path.
            if (emoj.getEmojType() == Emoj.EMOJ_TYPE_SVGA && holder != null) {
                holder.emojiAnim.setVisibility(View.VISIBLE);
                holder.emojiAnim.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        holder.emojiAnim.setVisibility(View.GONE);
                        showEmojiText(user, holder, mic.getMicId(), emoj, text);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }

                    @Override
                    public void onRepeat() {
                    }
                });
                SvgaUtils.loadAssetSvga(holder.emojiAnim, emoj.getAnim(), false);
            } else {
                // The GIF path has no end callback. The EmojiPlayCallback is stored under
                // action_download so bindMic can cancel it, and a task posted for 2000 ms ends the
                // playback.
                holder.emojiGifView.setVisibility(View.VISIBLE);
                EmojiPlayCallback callback = new EmojiPlayCallback(holder, mic.getMicId(), emoj, text, user);
                holder.emojiGifView.setTag(R.id.action_download, callback);
                ImageLoader.loadGif(getActivity(), holder.emojiGifView, "file:///android_asset/" + emoj.getAnim());
                handler.postDelayed(new EmojiDelayTask(callback), 2000);
            }
        } else {
            queueEmoj(mic.getMicId(), emoj, resultIndex);
        }
    }

    /**
     * Layout for this block; it must contain mic_container for the bound container view.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_room_mics_01;
    }

    /**
     * Order matters here: reloadMics must fill micMap before the owner check reads seat -1.
     */
    @Override
    protected void loadData() {
        register();
        combatController = ((NoOpUserListener) getActivity().getPresenter(GiftBroadcastPresenter.class, this));
        reloadMics();
        // An owner not yet on a mic is sent to the permission request for the owner seat, but only
        // if that seat exists and is empty. A non-owner not on a mic gets the same request, with
        // currentMicId left as reloadMics set it.
        if (getActivity().isCurrentUserRoomOwner() && !RoomMicController.getInstance().isSelfOnMic()) { //如果房主还没上麦, 执行上麦逻辑
            if (micMap.get(-1) != null) {
                if (micMap.get(-1).getMicUser() == null) {
                    currentMicId = -1;
                    UCropEntity.CropEntityBuilder.from(getActivity())
                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                            .build()
                            .start(permissionCallback);
                }
            }
        } else if (!getActivity().isCurrentUserRoomOwner() && !RoomMicController.getInstance().isSelfOnMic()) {
            UCropEntity.CropEntityBuilder.from(getActivity())
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                    .build()
                    .start(permissionCallback);
        }
    }

    /**
     * Posted by the GIF path in showEmoj; when the delay ends, it finishes the playback through
     * completeOnce.
     */
    class EmojiDelayTask implements Runnable {
        EmojiPlayCallback callback;

        public EmojiDelayTask(EmojiPlayCallback task) {
            callback = task;
        }

        @Override
        public void run() {
            callback.completeOnce();
        }
    }

    /**
     * Ends one GIF emoji: hides the GIF, clears its tag and starts the result phase. The finished
     * flag makes completeOnce act only once. onCancel, which bindMic calls, does nothing here, so
     * the delayed task still runs completeOnce afterwards.
     */
    class EmojiPlayCallback implements ImageLoader.CancelListener {
        MicViewHolder holder;
        int micId;
        Emoj emoj;
        String text;
        public boolean finished;
        UserInfo user;

        public EmojiPlayCallback(MicViewHolder holder,
                                 int micId, Emoj emoj, String text, UserInfo user) {
            this.holder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.text = text;
        }

        public void completeOnce() {
            if (finished) return;
            holder.emojiGifView.setVisibility(View.GONE);
            holder.emojiGifView.setTag(null);
            showEmojiText(user, holder, micId, emoj, text);
            finished = true;
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Caches one seat's subviews, chosen by the room type at construction. Combat types get fire,
     * highlight, dim, badge and goods views; the 6-mic type gets goods only; any non-1V1 type gets
     * emoji, profit and countdown views. All other views stay null, so callers check the room type
     * or null first.
     */
    static class MicViewHolder {
        View itemView;
        TextView extraText;
        ImageView micPicView;
        ImageView stateIcon;
        AvatarView avatar;
        ImageView lockIcon;
        View picLayer;
        ImageView giftImage;
        BaseMicsBlock.EmojiAnimator waveAnimator;
        WaveView waveView;
        TextView nameView;
        SVGAImageView goodsAnim;
        View fireLayer;
        TextView profitText;
        LottieAnimationView fireAnim;
        View highlightView;
        View dimView;
        View badgeView;
        LinearLayout extraLayout;
        SVGAImageView emojiAnim;
        ImageView emojiImage;
        ImageView emojiGifView;
        TextView countDownText;
        RelativeLayout profitLayout;

        public MicViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            extraText = itemView.findViewById(R.id.extra_text);
            micPicView = itemView.findViewById(R.id.mic_pic);
            stateIcon = itemView.findViewById(R.id.state_icon);
            picLayer = itemView.findViewById(R.id.pic_layer);
            avatar = itemView.findViewById(R.id.avatar);
            lockIcon = itemView.findViewById(R.id.lock_icon);
            giftImage = itemView.findViewById(R.id.gift_icon);
            waveView = itemView.findViewById(R.id.mic_wave_indicator);
            nameView = itemView.findViewById(R.id.name_text);
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02 || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01) {
                goodsAnim = itemView.findViewById(R.id.goods_anim);
                fireLayer = itemView.findViewById(R.id.fire_layer);
                profitText = itemView.findViewById(R.id.profit_text);
                fireAnim = itemView.findViewById(R.id.fire_anim);
                highlightView = itemView.findViewById(R.id.highlight_view);
                dimView = itemView.findViewById(R.id.dim_view);
                badgeView = itemView.findViewById(R.id.badge_layout);
                extraLayout = itemView.findViewById(R.id.extra_layout);
            }
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_6MICS) {
                goodsAnim = itemView.findViewById(R.id.goods_anim);
            }

            if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
                emojiAnim = itemView.findViewById(R.id.anim_emoj);
                emojiImage = itemView.findViewById(R.id.image_emoj);
                emojiGifView = itemView.findViewById(R.id.emoj_anim);
                profitLayout = itemView.findViewById(R.id.profit_layout);
                countDownText = itemView.findViewById(R.id.countdown);
            }

            // The gift animator drives giftImage for restartAnim and stopAnim.
            waveAnimator = new BaseMicsBlock.EmojiAnimator(giftImage);
        }


        /**
         * Applies a VolumeEvent value. Value 1 shows the fire layer only for a mic with
         * countFireState 1, value 2 hides it, and value 3 resets the profit text and stops the
         * animation without touching the layer. Other values do nothing, and holders without a
         * fire layer return at once.
         */
        public void updateFireState(int state, Mic mic) {
            if (fireLayer == null) return;
            switch (state) {
                case 1:
                    if (mic != null && mic.getCountFireState() == 1) {
                        fireLayer.setVisibility(View.VISIBLE);
                    } else {
                        fireLayer.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    fireLayer.setVisibility(View.GONE);
                    break;
                case 3:
                    profitText.setText("0");
                    profitText.setPadding(DisplayUtils.dpToPx(4.0F), 0, DisplayUtils.dpToPx(4.0F), 0);
                    profitText.setBackgroundResource(R.drawable.fire_100_mask);
                    fireAnim.setVisibility(View.GONE);
                    fireAnim.pauseAnimation();
                    break;

            }
        }

        /**
         * Hides and then shows the gift animator, so each new gift runs it again.
         */
        public void restartAnim() {
            waveAnimator.hide();
            waveAnimator.show();
        }

        public void stopAnim() {
            waveAnimator.hide();
        }
    }

    /**
     * event.count is used as a mic id. The user's own seat keeps its wave stopped while a self mic
     * is pending or the seat is locked (state 3), and that early return also skips
     * onEmojiStateEvent. Seats without a holder go straight to onEmojiStateEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountToggleEvent event) {
        Mic mic = micMap.get(event.count);

        MicViewHolder holder = holders.get(event.count);
        if (holder != null && holder.waveView != null) {
            if (event.count == currentMicId && (RoomMicController.getInstance().isSelfMicPending() || mic.getMicState() == 3)) {
                holder.waveView.stop();
                return;
            }
            if (event.enabled) {
                holder.waveView.start();
            } else {
                holder.waveView.stop();
            }
        }
        onEmojiStateEvent(event);
    }

    /**
     * Resources ending in .gif load as a centre-cropped GIF and anything else as a converted
     * image. Seats with no holder are ignored.
     */
    @Override
    public void onPresentSent(int micId, PresentInfo present) {
        LogUtils.info("RoomMicsBlock", "animate gift:" + present.getGiftName());
        MicViewHolder holder = holders.get(micId);
        if (holder != null) {
            if (present.getGiftResource().endsWith(".gif")) {
                ImageLoader.loadGifCenterCrop(getActivity(), holder.giftImage, UrlResolver.toImageUrl(present.getGiftResource()));
            } else {
                ImageLoader.loadConvertedImage(getActivity(), holder.giftImage, UrlResolver.toImageUrl(present.getGiftResource()));
            }
            holder.restartAnim();
        }
    }

    /**
     * Tidies the user's own seat first, rebinding it while currentMicId still names it, and only
     * then resets both ids to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DismissEvent event) {
        clearPendingEmoj(currentMicId);
        clearMicAnim(currentMicId);
        onMicChanged(currentMicId);
        pendingMicId = 0;
        currentMicId = 0;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicSeatEvent event) {
        // Seat value 1 clears the emoji queue and gift animation for that mic and, if it was the
        // user's seat, resets both ids. Seat value 0 makes it the user's seat when the occupant
        // has the signed-in uid, which needs a non-null occupant. Both cases then rebind the mic
        // and repaint every goods animation.
        if (event.seat == 1) {
            clearPendingEmoj(event.mic.getMicId());
            clearMicAnim(event.mic.getMicId());
            if (event.mic.getMicId() == currentMicId) {
                currentMicId = pendingMicId = 0;
            }
        } else if (event.seat == 0 && event.mic.getMicUser().getUid() == LoginManager.getInstance().getUser().uid) {
            currentMicId = event.mic.getMicId();
        }
        onMicChanged(event.mic.getMicId());
        refreshGoodsAnim();
    }

    /**
     * event.from picks the emoji from the activity and event.to is its 1-based result index. The
     * emoji plays only on the user's own seat, and only while the user holds one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeatPairEvent event) {
        Emoj emoj = getActivity().getEmoji(event.from);
        Mic mic = micMap.get(currentMicId);
        if (emoj != null && mic != null && currentMicId != 0) {
            showEmoj(currentMicId, emoj, event.to);
        }
    }

    /**
     * Rebinds each seat listed in the message, using its index as the mic id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageListEvent event) {
        for (MicListMessage.MicrophoneUser mic : event.messages) {
            bindMic(holders.get(mic.index), micMap.get(mic.index));
        }
    }

    /**
     * In combat rooms, prefixes the room vest to the names of occupied seats with mic ids 1 to 7.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(RoomVestChangedEvent event) {
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01 || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02) {
            for (int i = 1; i <= 7; i++) {
                try {
                    MicViewHolder holder = holders.get(i);
                    Mic mic = micMap.get(i);
                    if (RoomMicController.getInstance().getRoom() != null) {
                        String roomVest = RoomMicController.getInstance().getRoom().getRoomVest();
                        if (mic.getMicUser() != null) {
                            holder.nameView.setText(roomVest + mic.getMicUser().getUserName());
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as an id with no mic or no holder, is printed and ends
                    // the loop, so later ids are not updated.
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Passes the volume value to every holder. The Mic is looked up only for value 1, the only
     * case in which updateFireState reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VolumeEvent event) {
        for (Integer i : holders.keySet()) {
            MicViewHolder holder = holders.get(i);
            if (holder != null) {
                Mic mic = null;
                if (event.volume == 1) {
                    mic = micMap.get(i);
                }
                holder.updateFireState(event.volume, mic);
            }
        }
    }

    /**
     * Forwarded to onRoomMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AtMessage event) {
        onRoomMessage(event);
    }

    /**
     * Triggers a full rebuild of all seats through reloadMics.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanFlagHolder event) {
        reloadMics();
    }

    /**
     * This handler and the three after it only repaint contract goods animations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUsersChangedEvent event) {
        refreshGoodsAnim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoBox event) {
        refreshGoodsAnim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeftEvent event) {
        refreshGoodsAnim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomContractsChangedEvent event) {
        refreshGoodsAnim();
    }

    /**
     * Starts a seat request for the event's mic. The current seat is kept in pendingMicId and the
     * target is put in currentMicId before permissions are requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicEvent event) {
        pendingMicId = currentMicId;
        currentMicId = event.mic.getMicId();
        UCropEntity.CropEntityBuilder.from(getActivity())
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .build()
                .start(permissionCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowEvent event) {
        // no mic id matches -100, so every mic gets dimmed
        highlightMic(-100);
    }

    /**
     * Highlights the seat with this id and dims every other seat. The matching seat is changed
     * without a null check, so it must be a combat-type holder. Other seats change only if they
     * have a highlight view.
     */
    void highlightMic(int micId) {
        if (holders != null) {
            for (Integer i : holders.keySet()) {
                MicViewHolder holder = holders.get(i);
                if (holder != null) {
                    if (i != null && micId == i) {
                        holder.highlightView.setVisibility(View.VISIBLE);
                        holder.dimView.setVisibility(View.GONE);
                    } else {
                        if (holder.highlightView != null) {
                            holder.highlightView.setVisibility(View.GONE);
                            holder.dimView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides both the highlight and the dim on every combat seat, returning all seats to normal.
     */
    void clearHighlights() {
        if (holders != null) {
            for (Integer i : holders.keySet()) {
                MicViewHolder holder = holders.get(i);
                if (holder.highlightView != null) {
                    holder.highlightView.setVisibility(View.GONE);
                    holder.dimView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Clears all seat highlights.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlockEvent event) {
        clearHighlights();
    }
}
