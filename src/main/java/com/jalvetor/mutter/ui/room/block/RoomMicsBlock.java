/*
 * Builds and keeps up to date the grid of microphone seats for a voice room, with one inflated
 * seat view per mic laid out in rows of horizontal LinearLayouts inside mMicsContainer. loadData
 * chooses the behaviour by room type. rebuildMics then orders the mics and passes each one through
 * addMicToLayout and createMicHolder, which inflate the seat, wire its tap handlers and fill it
 * through showMicInfo. Seat state is shared between micMap and micHolders, both keyed by mic id,
 * and the inherited currentMicId and pendingMicId. currentMicId is 0 while the current user holds
 * no seat. EventBus handlers on the main thread rebind seats, contracts, emoji, wave and fire
 * displays as room events arrive. A tap to take a seat sets currentMicId first and then starts a
 * storage and audio permission request whose callback is permissionCallback.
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
import com.jalvetor.mutter.R;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.manage.api.message.room.AtMessage;
import com.jalvetor.mutter.manage.api.message.room.MicListMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.contract.NoOpUserListener;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.event.BlockEvent;
import com.jalvetor.mutter.event.CountToggleEvent;
import com.jalvetor.mutter.event.DismissEvent;
import com.jalvetor.mutter.event.FollowEvent;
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
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.InviteMicActivity;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.dialog.PkRuleDialog;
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
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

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
 * Implementing PresentView lets the gift presenter fetched in loadData call onPresentSent, which
 * pulses a gift icon on the matching seat.
 */
public class RoomMicsBlock extends BaseMicsBlock implements PresentView {
    /**
     * Gets its click handler only in loadData, and only for the mic room types, after the 1v1 role
     * check.
     */
    @BindView(R.id.iv_pk_rule) ImageView ivPkRule;

    /**
     * Keyed by mic id, not by layout position. Seat -1 is the owner seat, and 0 is the filler
     * empty seat that rebuildMics and the 6-mic seat events add. Entries are put together with
     * micMap entries in addMicToLayout.
     */
    private Map<Integer, MicViewHolder> micHolders=new HashMap<>();
    /**
     * Set in loadData, which fetches the gift broadcast presenter with this block as its view.
     */
    private NoOpUserListener micsPresenter;
    /**
     * Each child is a row LinearLayout created by addMicToLayout, and each row holds seat views.
     */
    @BindView(R.id.layout_main_mic) LinearLayout mMicsContainer;

    /**
     * Number of seat views added so far. addMicToLayout uses it to choose the row and increments
     * it. removeMic decrements it, and rebuildMics resets it to 0.
     */
    private int micCount=0;
    /**
     * Seats per row, set by rebuildMics before any seat is added: 5 for 10-mic and 9-mic rooms, 6
     * for 6-mic rooms, 2 otherwise. The 9-mic row layout does not use it.
     */
    private int micColumns=0;

    @Override protected int getLayoutId() {
        return R.layout.block_room_mics;
    }

    /**
     * Returns a holder whose view is inflated but not yet attached, because inflate is passed
     * false and addMicToLayout adds the view to the row. The click handlers and the first binding
     * are set before the view is attached.
     */
    private MicViewHolder createMicHolder(ViewGroup parent, Mic data) {
        int layoutId;
        // The seat layout follows the room type: 6-mic, 10-mic, 1v1 and 9-mic rooms each have
        // their own layout.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_6MICS) {
            layoutId=R.layout.block_room_mics_5;
        } else if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS) {
            layoutId=R.layout.block_room_mics_2;
        } else if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_1V1) {
            layoutId=R.layout.block_room_mics_3;
        } else if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            layoutId=R.layout.block_room_mics_4;
        }else {
            layoutId= 0;
        }
        View view=getActivity().getLayoutInflater().inflate(layoutId, parent, false);

        // The tap handlers below capture only the id and look up the current Mic in micMap when
        // tapped, so they see later updates. The emoji container handler instead reads the `data`
        // captured at creation.
        int micId=data.getMicId();
        MicViewHolder holder=new MicViewHolder(view);
        // Outside 1v1 rooms the emoji views start hidden, and showEmoj makes them visible while
        // one plays.
        if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
            holder.emojiSvgView.setVisibility(View.GONE);
            holder.emojiIconA.setVisibility(View.GONE);
            holder.emojiIconB.setVisibility(View.GONE);
        }
        // Only 10-mic and 9-mic holders look up emojiContainerB. Tapping it focuses this seat's
        // large emoji panel and posts the mic id, together with whether the creation-time
        // countdown was above zero.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            if (holder.emojiContainerB != null) {
                ViewClickUtils.setThrottledClick(holder.emojiContainerB, new Consumer<View>() {
                    @Override public void accept(View view) throws Exception {
                        focusMic(micId);
                        EventBus.getDefault().post(new NullableFlag(micId, data.getCountDownTime() > 0L));
                    }
                });
            }
        }

        // Tapping the mic picture is throttled and passes through GatedConsumer.restrictedAction.
        // The logic splits on whether the user already holds a seat, which is the case when
        // currentMicId is not 0.
        ViewClickUtils.setThrottledClickWithConverter(holder.micPic, new Consumer<View>() {
            @Override public void accept(View v) throws Exception {
                StatisticsManager.getInstance().trackEvent("room_mic");
                Mic micData = micMap.get(micId);
                // Not seated. Most branches below that end in a permission request first set
                // currentMicId, so permissionCallback knows which seat to take.
                if (currentMicId == 0) {
                    //我没在麦上
                    if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS && micData.getMicId() == -1) {
                        if (!getActivity().isCurrentUserRoomOwner() && !RoomMemberManager.isCurrentUserInMembers()) {
                            ToastHelper.showResShort(R.string.mic_owner_limit_desc_s);
                            return;
                        } else if (!RoomMicController.getInstance().isSelfOnMic()) {
                            //房主没上麦，房主自己上麦
                            currentMicId = -1;
                            UCropEntity.CropEntityBuilder.from(getActivity()).setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO).build().start(permissionCallback);
                            return;
                        }
                    }
                    // In the other room types a non-owner tapping seat -1 gets no response.
                    if (micData.getMicId() == -1 && !getActivity().isCurrentUserRoomOwner()) {
                        return;
                    }
                    // An owner outside 9-mic rooms who is not on a mic is always sent to seat -1,
                    // whichever seat was tapped.
                    if (getActivity().isCurrentUserRoomOwner() && !RoomMicController.getInstance().isSelfOnMic() &&
                            RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_9MICS) {
                        //房主没上麦，房主自己上麦
                        currentMicId = -1;
                        UCropEntity.CropEntityBuilder.from(getActivity()).setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO).build().start(permissionCallback);
                    } else {
                        // On a seat in state 1, members and the owner get a MicUpdateEvent for the
                        // seat, while other users see a toast.
                        if (micData.getMicState() == 1) {
                            if (RoomMemberManager.isCurrentUserInMembers() || getActivity().isCurrentUserRoomOwner()) {
                                EventBus.getDefault().post(new MicUpdateEvent(micData));
                            } else {
                                ToastHelper.showResShort(R.string.mic_lock_desc_s);
                            }
                        } else {
                            //自已没在麦上，申请上麦
                            currentMicId = micData.getMicId();
                            if (RoomMemberManager.isCurrentUserInMembers() || getActivity().isCurrentUserRoomOwner()) {
                                EventBus.getDefault().post(new MicUpdateEvent(micData));
                            } else {
                                UCropEntity.CropEntityBuilder.from(getActivity()).setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.RECORD_AUDIO).build().start(permissionCallback);
                            }
                        }
                    }
                } else {
                    // Already seated. For the owner outside 1v1 rooms, 6-mic rooms open
                    // InviteMicActivity with mic_id 0 and other rooms post MicUpdateEvent. There
                    // is no return, so the member check below still runs.
                    if (getActivity().isCurrentUserRoomOwner() && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
                        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_6MICS) {
                            Bundle bundle=new Bundle();
                            bundle.putInt("mic_id", 0);
                            getHelper().startActivity(InviteMicActivity.class, bundle);
                        } else {
                            EventBus.getDefault().post(new MicUpdateEvent(micData));
                        }
                    }
                    // Members outside 1v1 rooms get the same invite or update action and then stop
                    // here.
                    if (RoomMemberManager.isCurrentUserInMembers() && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
                        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_6MICS) {
                            Bundle bundle=new Bundle();
                            bundle.putInt("mic_id", 0);
                            getHelper().startActivity(InviteMicActivity.class, bundle);
                        } else {
                            EventBus.getDefault().post(new MicUpdateEvent(micData));
                        }
                        return;
                    }
                    // Seat switching applies only to 10-mic and 9-mic rooms, and only to users who
                    // are not the owner.
                    if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
                        //我在麦上
                        if (currentMicId != 0 && !getActivity().isCurrentUserRoomOwner()) {
                            // A seat in state 1 can be managed only by members. Other users see a
                            // toast.
                            if (micData.getMicState() == 1) {
                                if (RoomMemberManager.isCurrentUserInMembers()) {
                                    EventBus.getDefault().post(new MicUpdateEvent(micData));
                                } else {
                                    ToastHelper.showResShort(R.string.mic_lock_desc_s);
                                }
                            } else {
                                // In a 9-mic room a seated non-owner cannot move to the owner
                                // seat.
                                if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS && micData.getMicId() == -1) {
                                    ToastHelper.showResShort(R.string.mic_owner_limit_desc_s);
                                } else {
                                    // The switch runs in the dialog's cancel listener. It marks
                                    // upMicLogged, saves the old seat in pendingMicId and the new
                                    // one in currentMicId, and then requests permissions so
                                    // permissionCallback can move the user.
                                    new ConfirmDialog(getActivity()).setContentText(R.string.confirm_change_mic)
                                            .setCancelListener(new ConfirmDialog.CancelListener() {
                                                @Override public void onCancel(ConfirmDialog dialog) {
                                                    RoomMicController.getInstance().upMicLogged=true;
                                                    pendingMicId=currentMicId;
                                                    currentMicId=micData.getMicId();
                                                    UCropEntity.CropEntityBuilder.from(getActivity())
                                                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                    Manifest.permission.RECORD_AUDIO)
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

        // Avatar tap. An owner who is not on a mic, tapping seat -1 outside 9-mic rooms, takes
        // that seat. Otherwise seat -1 opens the room owner's profile, because an empty owner seat
        // shows the owner, and any other seat opens its seated user, if there is one.
        ViewClickUtils.setThrottledClick(holder.avatarView,new Consumer<View>() {
            @Override
            public void accept(View v) throws Exception {
                StatisticsManager.getInstance().trackEvent("room_mic_user");
                if (micId == -1 && RoomMicController.getInstance().isRoomOwner() && !RoomMicController.getInstance().isSelfOnMic() &&
                        RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_9MICS) {
                    currentMicId = -1;
                    UCropEntity.CropEntityBuilder.from(getActivity()).setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO).build().start(permissionCallback);
                } else {
                    if (micId == -1 && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_9MICS) {
                        if (RoomMicController.getInstance().getRoom() != null) {
                            //点头像查看房主
                            EventBus.getDefault().post(new UserIndexEvent(RoomMicController.getInstance().getRoom().getOwner()));
                        }
                    } else {
                        Mic mic = micMap.get(micId);
                        if (mic != null&&mic.getMicUser()!=null) {
                            EventBus.getDefault().post(new UserIndexEvent(mic.getMicUser()));
                        }
                    }
                }
            }
        });
        // Fills the new holder before the caller attaches its view, so the seat never appears
        // unbound.
        showMicInfo(holder, data);
        return holder;
    }

    /**
     * Text rooms and unknown room types hide the block. Mic rooms run register, then the
     * presenter, then rebuildMics, then initPkViewModel. The auto-join checks read micMap and
     * currentMicId, so they must come after rebuildMics.
     */
    @Override protected void loadData() {
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_TEXT) {
            hideAnimated();
        } else if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_1V1 ||
                RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_6MICS ||
                RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS ||
                RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS) {
            register();
            // Passing this block as the view is what lets onPresentSent receive gift animations.
            micsPresenter = (NoOpUserListener) getActivity().getPresenter(GiftBroadcastPresenter.class, this);

            //初始化麦位
            rebuildMics();

            initPkViewModel();
            // The owner joins seat -1 automatically when not on a mic. In a 9-mic room this
            // happens only if seat -1 exists and is empty. For example, if seat -1 already holds a
            // user, no request is made.
            if (getActivity().isCurrentUserRoomOwner() && !RoomMicController.getInstance().isSelfOnMic() && (RoomMicController
                    .getInstance()
                    .getRoomType() != Room.ROOM_TYPE_9MICS || (RoomMicController
                    .getInstance()
                    .getRoomType() == Room.ROOM_TYPE_9MICS && micMap.get(-1) != null &&
                    micMap.get(-1).getMicUser() == null))) {
                //房主没上麦，房主自己上麦
                currentMicId = -1;
                UCropEntity.CropEntityBuilder.from(getActivity())
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                        .build()
                        .start(permissionCallback);
            }
            // In 1v1 rooms, users with role type 1 or 110 return here. This skips the non-owner
            // auto-join below and the PK rule click binding.
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_1V1) {
                int roleType=UserInfo.BuildSelf().getRoleType();
                if (roleType == 1 || roleType == 110) {
                    return;
                }
            }

            // A non-owner in a 1v1 room who is not on a mic requests permissions at once, with
            // currentMicId left as rebuildMics computed it.
            if (!getActivity().isCurrentUserRoomOwner() && RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_1V1 && !RoomMicController
                    .getInstance()
                    .isSelfOnMic()) {
                UCropEntity.CropEntityBuilder.from(getActivity())
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                        .build()
                        .start(permissionCallback);
            }

            //PK规则
            ViewClickUtils.setThrottledClick(ivPkRule, v -> onPkRuleClick(v));
        } else {
            hideAnimated();
        }
    }

    /**
     * Checks the activity for null because the tap can arrive after the block has lost its
     * activity.
     */
    private void onPkRuleClick(View v) throws Exception {
        if (getActivity() != null) {
            new PkRuleDialog(getActivity()).show();
        }
    }

    /**
     * Appends at index micCount, so with micColumns 6 the seat goes to the end of the row.
     */
    private void addMic(Mic data) {
        addMicToLayout(data, this.micCount);
    }

    /**
     * Only goes through seats that have a holder, using the controller's mic list rather than
     * micMap. It repeats the contract part of showMicInfo without rebinding the rest of the seat,
     * and empty seats or users without a contract hide the animation.
     */
    private void refreshContracts() {
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS ||
                RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_6MICS ||
                RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            List<Mic> mics=RoomMicController.getInstance().getMics();
            for (Mic mic : mics) {
                UserInfo userInfo= mic.getMicUser();
                MicViewHolder holder= micHolders.get(mic.getMicId());
                if (holder != null) {
                    if (userInfo != null) {
                        RoomContract contract=RoomUserManager.getInstance().getBestContract(userInfo.getUid());

                        if (contract != null && contract.getContractInfo() != null) {
                            //更新当前资源
                            if (contract.getContractInfo().getGoodsResourceAnim() != null &&
                                    !contract.getContractInfo().getGoodsResourceAnim().equals(holder.goodsAnimView.getTag())) {
                                holder.goodsAnimView.stopAnimation(true);
                            }
                            holder.goodsAnimView.setTag(contract.getContractInfo().getGoodsResourceAnim());
                            // The file comes from the goods directory and the mic resource for the
                            // contract's level, so a level change picks a different file.
                            File file=new File(StorageDirs.getGoodsDir(), contract.getContractInfo()
                                    .getMicResource(contract.getContractLevel()));
                            SvgaUtils.loadLocalSvga(holder.goodsAnimView, file);
                            holder.goodsAnimView.setVisibility(View.VISIBLE);
                        } else {
                            holder.goodsAnimView.setVisibility(View.GONE);
                        }
                    } else {
                        holder.goodsAnimView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 清空所有emoji view 显示状态
     */
    void hideAllEmojiViews() {
        // emojiContainerA is looked up only for 10-mic and 9-mic holders, so checking it for null
        // skips holders that have no emoji panels.
        if (micHolders != null) {
            for (Integer key : micHolders.keySet()) {
                MicViewHolder holder=micHolders.get(key);
                View viewA= holder.emojiContainerA;
                if (viewA != null) {
                    holder.emojiContainerA.setVisibility(View.GONE);
                    holder.emojiContainerB.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 聚焦到指定的麦位表情大图
     */
    void focusMic(int micId) {
        // The seat matching micId shows container A and hides B, while every other seat with
        // panels shows B. FollowEvent passes -100, so unless a seat uses that id, every seat gets
        // the else branch.
        if (micHolders != null) {
            for (Integer key : micHolders.keySet()) {
                MicViewHolder holder=micHolders.get(key);
                if (holder != null) {
                    if (key != null && micId == key) {
                        holder.emojiContainerA.setVisibility(View.VISIBLE);
                        holder.emojiContainerB.setVisibility(View.GONE);
                    } else {
                        View viewA= holder.emojiContainerA;
                        if (viewA != null) {
                            holder.emojiContainerA.setVisibility(View.GONE);
                            holder.emojiContainerB.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        }
    }

    /**
     * event.count is the mic id. While the user's own seat is pending or in state 3, its wave is
     * kept stopped and the method returns early, which also skips onEmojiStateEvent.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(CountToggleEvent event) {
        Mic micData= micMap.get(event.count);
        MicViewHolder holder= micHolders.get(event.count);
        if (holder != null && holder.waveView != null) {
            if (event.count == currentMicId && (RoomMicController.getInstance().isSelfMicPending() || micData.getMicState() == 3)) {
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
     * userIndex is used as the mic id key. GIF resources go to the GIF loader and others to the
     * image loader, and startPulse restarts the gift animator.
     */
    @Override public void onPresentSent(int userIndex, PresentInfo data) {
        LogUtils.logInfo("RoomMicsBlock", "animate gift:" + data.getGiftName());
        MicViewHolder holder= micHolders.get(userIndex);
        if (holder != null) {
            if (data.getGiftResource().endsWith(".gif")) {
                ImageLoader.loadGifCenterCrop(getActivity(), holder.giftIcon,
                        UrlResolver.toImageUrl(data.getGiftResource()));
            } else {
                ImageLoader.loadConvertedImage(getActivity(), holder.giftIcon,
                        UrlResolver.toImageUrl(data.getGiftResource()));
            }
            holder.startPulse();
        }
    }


    /**
     * A full rebuild clears and recreates every seat view and also recomputes currentMicId from
     * the seat occupants.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(BooleanFlagHolder event) {
        rebuildMics();
    }

    /**
     * A change to the room users can change a user's best contract, so only the contract
     * animations are refreshed.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(RoomUsersChangedEvent event) {
        refreshContracts();
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(UserInfoBox event) {
        refreshContracts();
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(RoomUserLeftEvent event) {
        refreshContracts();
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(RoomContractsChangedEvent event) {
        refreshContracts();
    }

    /**
     * Moves the user to the event's seat. The previous seat is kept in pendingMicId before the
     * permission flow starts.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(MicEvent event) {
        pendingMicId=currentMicId;
        currentMicId = event.mic.getMicId();
        UCropEntity.CropEntityBuilder.from(getActivity())
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .build()
                .start(permissionCallback);
    }

    /**
     * Uses an id that matches no seat, so every seat with emoji panels shows container B.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(FollowEvent event) {
        focusMic(-100);
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(BlockEvent event) {
        hideAllEmojiViews();
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(DismissEvent event) {
        clearPendingEmoj(currentMicId);
        cancelEmojiAnim(currentMicId);
        onMicChanged(currentMicId);
        pendingMicId=0;
        currentMicId=0;
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(MicSeatEvent event) {
        // seat == 1 clears the leaving seat's queued emoji and pulse. In 6-mic rooms the seat view
        // is removed. For example, if six seats (-1 plus five users) drop to five, a filler seat 0
        // is appended so a free seat stays visible.
        if (event.seat == 1) {
            clearPendingEmoj(event.mic.getMicId());
            cancelEmojiAnim(event.mic.getMicId());
            //自已准备下麦
            if (event.mic.getMicId() == currentMicId) {
                pendingMicId=0;
                currentMicId=0;
            }
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_6MICS &&
                    event.mic.getMicId() != -1) {
                removeMic(event.mic.getMicId());
                if (micCount == 5 && !micMap.containsKey(0)) {
                    //填充麦位
                    Mic mic=new Mic();
                    mic.setMicId(0);
                    addMic(mic);
                }
            }
        } else if (event.seat == 0) {
            // For seat == 0 the event must carry a mic user, because getUid is called on it
            // directly.
            if (event.mic.getMicUser().getUid() == LoginManager.getInstance().getUser().uid) {
                //自己在麦上
                currentMicId=event.mic.getMicId();
            }
            // In a 6-mic room the owner seat only needs its micMap entry updated. If six seats are
            // shown, the last is the filler, so it is removed and the user appended. Otherwise the
            // user goes in at micCount - 1, before the filler. For example, with -1, A and the
            // filler (count 3), the user goes to index 2.
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_6MICS) {
                if (event.mic.getMicId() == -1) {
                    micMap.put(event.mic.getMicId(), event.mic);
                } else {
                    if (micCount == 6) {
                        removeMic(0);
                        addMic(event.mic);
                    } else {
                        addMicToLayout(event.mic, micCount - 1);
                    }
                }
            }
        } else {
            // For other seat values in 6-mic rooms only the map entry is replaced, and
            // onMicChanged below then rebinds the view.
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_6MICS) {
                micMap.put(event.mic.getMicId(), event.mic);
            }
        }
        // Every branch ends by rebinding the event's seat and refreshing the contract animations
        // on all seats.
        onMicChanged(event.mic.getMicId());
        refreshContracts();
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(final SeatPairEvent event) {
        // Plays the selected emoji only on the user's own seat and only while seated. event.to is
        // passed on as the 1-based result index.
        final Emoj from=getActivity().getEmoji(event.from);
        if (from != null) {
            Mic micData= micMap.get(currentMicId);
            if (micData != null && currentMicId != 0) {
                showEmoj(currentMicId, from, event.to);
            }
        }
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(MessageListEvent event) {
        // Each message index is a mic id. The seat is rebound with the current micMap entry, and a
        // missing entry makes showMicInfo remove that view from row 0.
        for (MicListMessage.MicrophoneUser data : event.messages) {
            int userIndex=data.index;
            showMicInfo(micHolders.get(userIndex), micMap.get(userIndex));
        }
    }


    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(RoomVestChangedEvent event) {
        // Prefixes the room vest to the nicknames of occupied seats 1 to 7 in 9-mic rooms. An
        // exception from any seat is printed and ends the loop for the seats after it.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            //房间马甲
            try {
                for (int i=1; i <= 7; i++) {
                    MicViewHolder holder= micHolders.get(i);
                    Mic mic= micMap.get(i);
                    if (RoomMicController.getInstance().getRoom() != null) {
                        String roomVest= RoomMicController.getInstance().getRoom().getRoomVest();
                        if (mic.getMicUser() != null) {
                            holder.nicknameView.setText(roomVest + mic.getMicUser().getUserName());
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 更新麦位火力值显示状态
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(VolumeEvent event) {
        // A volume value of 1 passes the seat's Mic, so the seat's own fire flag decides whether
        // the fire display is visible. Other values pass null and are handled inside
        // updateFireState.
        for (Integer indexKey : micHolders.keySet()) {
            MicViewHolder holder= micHolders.get(indexKey);
            if (holder != null) {
                Mic mic=null;
                if (event.volume == 1) {
                    mic= micMap.get(indexKey);
                }
                holder.updateFireState(event.volume, mic);
            }
        }
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(AtMessage event) {
        onRoomMessage(event);
    }

    /**
     * Clears the views, both maps, the counter and currentMicId before building again, so seats
     * are never laid out twice and a stale seat is never kept as the user's own.
     */
    private void rebuildMics() {
        mMicsContainer.removeAllViews();
        micMap.clear();
        micHolders.clear();
        micCount=0;
        currentMicId=0;
        List<Mic> micsArr= RoomMicController.getInstance().getMics();
        List<Mic> list=new ArrayList<>();

        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS) {
            list.addAll(micsArr);
            micColumns=5;
        } else if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_6MICS) {
            // In 6-mic rooms only occupied seats are kept. Users are ordered by takeUpTime using
            // insertion before the first later entry, skipping the owner seat. For example, A(30)
            // then B(10) gives [B, A]. Equal times keep arrival order, and the owner is always
            // placed first.
            for (int i=0; i < micsArr.size(); i++) {
                Mic mic=micsArr.get(i);
                if (mic.getMicUser() != null) {
                    if (mic.getMicId() != -1) {

                        int position=-1;
                        //按上麦时间排序，跳过房主麦
                        for (int j=0; j < list.size(); j++) {
                            if (list.get(j).getMicId() != -1) {
                                if (mic.getTakeUpTime() < list.get(j).getTakeUpTime()) {
                                    position=j;
                                    break;
                                }
                            }
                        }
                        if (position >= 0) {
                            list.add(position, mic);
                        } else {
                            list.add(mic);
                        }
                    } else {
                        //房主放到第一个
                        list.add(0, mic);
                    }
                }
            }
            // If the owner seat is missing, a placeholder -1 goes first, so showMicInfo can show
            // the absent owner.
            if ((list.size() == 0 || list.get(0).getMicId() != -1)) {
                //填充房主麦
                Mic fillMic=new Mic();
                fillMic.setMicId(-1);
                list.add(0, fillMic);
            }
            // With fewer than six seats, one empty filler seat 0 is appended. For example, the
            // owner plus two users makes four seats.
            if (list.size() < 6) {
                //填充一个空麦位
                Mic fillMic=new Mic();
                fillMic.setMicId(0);
                list.add(fillMic);
            }
            micColumns=6;
        }else if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS){
            list.addAll(micsArr);
            micColumns=5;
        } else {
            list.addAll(micsArr);
            micColumns=2;
        }

        // micCount is 0 here, so every entry is added in list order. Whoever's uid matches the
        // logged-in user becomes currentMicId.
        for (int i=micCount; i < list.size(); i++) {
            Mic data=list.get(i);
            if (data.getMicUser() != null && data.getMicUser().getUid() == LoginManager.getInstance().getUser().uid) {
                //自己在麦上
                currentMicId=data.getMicId();
            }
            addMic(list.get(i));
        }
    }

    /**
     * layoutIndex is the position within the row modulo micColumns. For example, in a 10-mic room
     * micCount 7 goes to row 7 / 5 = 1, and layoutIndex 7 goes to position 7 % 5 = 2.
     */
    private void addMicToLayout(Mic data, int layoutIndex) {
        LinearLayout currentRow;

        // A 9-mic room holds at most nine seats, and further mics are ignored.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS){
            if(micCount>=9){
                return;
            }
        }

        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            // 9-mic rows have a fixed shape: seat 0 alone in row 0, seats 1 to 4 in row 1, and
            // seats 5 to 8 in row 2. Rows are created when micCount reaches 0, 1 and 5, and are
            // centred.
            if (micCount == 0 || micCount == 1 || micCount == 5) {
                currentRow=new LinearLayout(getActivity());
                LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.topMargin= DisplayUtils.dpToPx(2);
                params1.gravity=Gravity.CENTER;
                currentRow.setClipChildren(false);
                mMicsContainer.addView(currentRow, params1);
            } else if(micCount>1&&micCount<5){
                currentRow= (LinearLayout) mMicsContainer.getChildAt(1);
            } else {
                currentRow= (LinearLayout) mMicsContainer.getChildAt(2);
            }
        }else if (micCount % micColumns == 0) {
            currentRow=new LinearLayout(getActivity());
            LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.topMargin= DisplayUtils.dpToPx(2);
            currentRow.setClipChildren(false);
            mMicsContainer.addView(currentRow, params1);
        } else {
            currentRow= (LinearLayout) mMicsContainer.getChildAt(micCount / micColumns);
        }


        MicViewHolder holder=createMicHolder(currentRow, data);
        // In a 9-mic room seats are appended in order. Other rooms insert at the given position,
        // which lets 6-mic seat events place a user before the filler seat.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            currentRow.addView(holder.view);
        } else {
            currentRow.addView(holder.view, layoutIndex % micColumns);
        }

        // Both maps and the counter are updated only after the view is attached, keeping micCount
        // equal to the number of seat views added.
        micHolders.put(data.getMicId(), holder);
        micMap.put(data.getMicId(), data);
        micCount++;
    }

    /**
     * 移除麦位
     */
    private void removeMic(int micIndex) {
        // Only row 0 is searched. In 6-mic rooms, the only caller, all six seats fit in row 0
        // because micColumns is 6.
        micMap.remove(micIndex);
        MicViewHolder holder=micHolders.get(micIndex);
        LinearLayout currentRow= (LinearLayout) mMicsContainer.getChildAt(0);
        currentRow.removeView(holder.view);
        micCount--;
    }

    /**
     * Hides the pulse animator on the seat's gift icon, and does nothing when the seat has no
     * holder.
     */
    private void cancelEmojiAnim(int micId) {
        if (micHolders != null && micHolders.get(micId) != null) {
            micHolders.get(micId).stopPulse();
        }
    }

    /**
     * Rebinds the seat, runs the inherited refreshMicView, and reports owner-seat changes to score
     * listeners.
     */
    @Override protected void onMicChanged(int userIndex) {
        MicViewHolder holder= micHolders.get(userIndex);
        Mic micData= micMap.get(userIndex);
        showMicInfo(holder, micData);
        refreshMicView(userIndex);

        postMicUserChanged(userIndex, micData);
    }

    private void postMicUserChanged(int userIndex, Mic micData) {
        // Only the owner seat posts a ScoreEvent, with uid -1 when the seat is empty.
        if (userIndex == -1 && micData != null) {
            int uid=-1;
            if (micData.getMicUser() != null) {
                uid=micData.getMicUser().getUid();
            }
            EventBus.getDefault().post(new ScoreEvent(uid));
        }
    }

    /**
     * Plays one emoji per seat at a time. While an entry in emojiPlaying exists for the seat,
     * later emojis are queued with queueEmoj instead.
     */
    @Override protected void showEmoj(int userIndex, @NonNull final Emoj data, final int index) {
        Mic micData= micMap.get(userIndex);
        if (micData == null) {
            return;
        }
        final MicViewHolder holder= micHolders.get(userIndex);
        Boolean playingFlag= emojiPlaying.get(micData.getMicId());
        final UserInfo user=micData.getMicUser();
        if (playingFlag == null) {
            emojiPlaying.put(micData.getMicId(), true);
            //显示表情动画
            final String resultText;
            // index is 1-based. For example, index 2 picks results[1], while 0 or any out-of-range
            // value gives an empty result, so no result image follows the animation.
            if (index - 1 >= 0 && index - 1 < data.getResults().length) {
                resultText=data.getResults()[index - 1];
            } else {
                resultText="";
            }
            // An SVGA emoji plays once, and its finish callback hides the view and shows the
            // result.
            if (data.getEmojType() == Emoj.EMOJ_TYPE_SVGA && holder != null) {
                holder.emojiSvgView.setVisibility(View.VISIBLE);
                holder.emojiSvgView.setCallback(new SVGACallback() {
                    @Override public void onFinished() {
                        holder.emojiSvgView.setVisibility(View.GONE);
                        showEmojiResult(user, holder, micData.getMicId(), data, resultText);
                    }

                    @Override public void onStep(int frame, double percentage) {
                    }

                    @Override public void onRepeat() {

                    }
                });
                SvgaUtils.loadAssetSvga(holder.emojiSvgView, data.getAnim(), false);
            } else {
                // A GIF emoji has no completion signal, so a fixed 2000 ms runnable ends it. The
                // callback is tagged on the view so showMicInfo can reach it when the seat
                // empties.
                holder.emojiIconA.setVisibility(View.VISIBLE);
                final EmojiAnimCallback animCallback=new EmojiAnimCallback(holder, micData.getMicId(), data,
                        resultText, user);
                holder.emojiIconA.setTag(R.id.view_0a68, animCallback);
                ImageLoader.loadGif(getActivity(), holder.emojiIconA, "file:///android_asset/" + data.getAnim());
                handler.postDelayed(new EmojiAnimRunnable(animCallback), 2000L);//表情动画结束
            }
        } else {
            //有人表情正在显示
            queueEmoj(micData.getMicId(), data, index);
        }
    }

    /**
     * Posted on the handler to end a GIF emoji after its fixed display time.
     */
    class EmojiAnimRunnable implements Runnable {
        EmojiAnimCallback callback;

        public EmojiAnimRunnable(EmojiAnimCallback cb) {
            this.callback=cb;
        }

        @Override public void run() {
            callback.finishOnce();
        }
    }

    /**
     * Ends a GIF emoji once: it hides emojiIconA, clears its tag and shows the result.
     */
    class EmojiAnimCallback implements ImageLoader.CancelListener {
        MicViewHolder holder;
        public boolean playing;
        Emoj data;
        int micIndex;
        String resultText;
        UserInfo info;

        public EmojiAnimCallback(MicViewHolder holder, int mic, Emoj data, String resultText, final UserInfo user) {
            this.holder=holder;
            this.micIndex=mic;
            this.data=data;
            this.resultText=resultText;
        }

        /**
         * The flag turns true after the first run, so a later call does nothing.
         */
        public void finishOnce() {
            if (!playing) {
                holder.emojiIconA.setVisibility(View.GONE);
                holder.emojiIconA.setTag(null);
                showEmojiResult(info, holder, micIndex, data, resultText);
                playing=true;
            }
        }

        /**
         * Has no body, so a callback cancelled by showMicInfo still runs finishOnce when the 2000
         * ms runnable fires.
         */
        @Override public void onCancel() {
        }
    }

    private void showEmojiResult(UserInfo user, final MicViewHolder holder, int micIndex, Emoj data, String
            resultText) {
        // A non-empty result is shown as an asset image for getResultShowTime milliseconds before
        // the next queued emoji starts. An empty result moves on to the next emoji at once.
        if (!TextUtils.isEmpty(resultText)) {
            holder.emojiIconB.setVisibility(View.VISIBLE);
            //显示麦上表情结果
            ImageLoader.loadAssetImage(getActivity(), holder.emojiIconB, resultText);
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    holder.emojiIconB.setVisibility(View.GONE);
                    playNextEmoj(micIndex);
                }
            }, data.getResultShowTime());
        } else {
            playNextEmoj(micIndex);
        }
    }

    /**
     * Caches the seat's child views. Which lookups run depends on the room type at construction
     * time, and the views that are not looked up stay null.
     */
    static class MicViewHolder {
        public View view;
        TextView nameView;
        TextView countdownView;

        ImageView avatarDecor;
        ImageView micPic;
        View micPicContainer;
        // 头像
        public AvatarView avatarView;
        public ImageView lockIcon;
        public TextView nicknameView;
        //波浪背景
        public WaveView waveView;
        public ImageView giftIcon;
        BaseMicsBlock.EmojiAnimator giftAnimator;

        public SVGAImageView goodsAnimView;

        RelativeLayout muteLayout;
        //表情
        SVGAImageView emojiSvgView;
        public ImageView emojiIconA;
        public ImageView emojiIconB;
        //面板表情触发按钮
        public View emojiContainerA;
        public View emojiContainerB;
        //火力值
        public View fireContainer;
        TextView fireValueView;
        LottieAnimationView fireAnimView;
        View fireLayout;
        private LinearLayout hostTagView;

        public MicViewHolder(@NonNull View itemView) {
            this.view=itemView;
            nameView=itemView.findViewById(R.id.nameView);
            avatarDecor=itemView.findViewById(R.id.avatar_decor);
            micPic=itemView.findViewById(R.id.micPic);
            micPicContainer=itemView.findViewById(R.id.mic_pic_container);
            avatarView=itemView.findViewById(R.id.iv_pic);
            lockIcon=itemView.findViewById(R.id.lock_icon);
            giftIcon=itemView.findViewById(R.id.gift_icon);
            waveView=itemView.findViewById(R.id.waveView);
            nicknameView=itemView.findViewById(R.id.nickname_view);
            // Fire, emoji panel, host tag and fire layout views are looked up only for 10-mic and
            // 9-mic seats. Code that touches them either checks for null or runs only in those
            // rooms.
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
                goodsAnimView=itemView.findViewById(R.id.bubble_icon);
                fireContainer=itemView.findViewById(R.id.fire_container);
                fireValueView=itemView.findViewById(R.id.fire_value_view);
                fireAnimView=itemView.findViewById(R.id.fireAnimView);
                emojiContainerA=itemView.findViewById(R.id.emoji_container_a);
                emojiContainerB=itemView.findViewById(R.id.emoji_container_b);
                fireLayout=itemView.findViewById(R.id.fireLayout);
                hostTagView=itemView.findViewById(R.id.host_tag_view);
            }

            // 6-mic seats also show contract animations, so they need the goods view.
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_6MICS) {
                goodsAnimView=itemView.findViewById(R.id.bubble_icon);
            }
            // Every room type except 1v1 gets the emoji, mute and countdown views. showMicInfo
            // returns early when countdownView is null.
            if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
                emojiSvgView=itemView.findViewById(R.id.svgaView);
                emojiIconB=itemView.findViewById(R.id.asset_image);
                emojiIconA=itemView.findViewById(R.id.image_view);
                muteLayout=itemView.findViewById(R.id.mute_layout);
                countdownView=itemView.findViewById(R.id.countdown_view);
            }


            // Wraps the gift icon so startPulse and stopPulse can animate it.
            giftAnimator=new BaseMicsBlock.EmojiAnimator(giftIcon);
        }

        /**
         * Hiding before showing restarts the animation when a new gift arrives during a running
         * one.
         */
        public void startPulse() {
            giftAnimator.hide();
            giftAnimator.show();
        }

        public void stopPulse() {
            giftAnimator.hide();
        }

        /**
         * Does nothing for holders without fire views. Value 1 shows the display when the seat's
         * fire count state is 1, value 2 hides it, value 3 resets it to "0" with the plain
         * background, and any other value is ignored.
         */
        public void updateFireState(int state, Mic mic) {
            if (fireContainer == null) {
                return;
            }
            switch (state) {
                case 1:
                    if (mic != null && mic.getCountFireState() == 1) {
                        //显示火力值
                        fireContainer.setVisibility(View.VISIBLE);
                    } else {
                        fireContainer.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    //隐藏
                    fireContainer.setVisibility(View.GONE);
                    break;
                case 3:
                    //清空
                    fireValueView.setText("0");
                    fireValueView.setPadding(DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4), 0);
                    fireValueView.setBackgroundResource(R.drawable.num_bg_02e6);
                    fireAnimView.setVisibility(View.GONE);
                    fireAnimView.pauseAnimation();
                    break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void showMicInfo(MicViewHolder holder, Mic mic) {
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        if (mic == null) {
            if (mMicsContainer != null) {
                LinearLayout currentRow= (LinearLayout) mMicsContainer.getChildAt(0);
                if (currentRow != null && holder != null) {
                    currentRow.removeView(holder.view);
                }
            }
            return;
        }
        UserInfo userInfo=null;
        // For an occupied seat the avatar, wave and nickname come from the seated user, and
        // userInfo is kept for the contract, wave colour and long-press parts below.
        if (mic.getMicUser() != null) {

            holder.avatarView.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.VISIBLE);
            holder.avatarView.loadAvatarWithBorder(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(), mic
                    .getMicUser()
                    .getHeadGearId(), mic.getMicUser().getSex());
            holder.nicknameView.setVisibility(View.VISIBLE);
            holder.nicknameView.setText(mic.getMicUser().getUserName());
            userInfo=mic.getMicUser();
        } else {
            // For an empty seat, 10-mic and 9-mic rooms show the mic name. Any emoji still playing
            // is stopped, with a GIF cancelled through its tagged callback and SVGA stopped
            // directly.
            holder.avatarView.setVisibility(View.GONE);
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
                holder.nicknameView.setText(mic.getMicName());
                holder.nicknameView.setVisibility(View.VISIBLE);

            } else {
                holder.nicknameView.setVisibility(View.GONE);
            }
            holder.waveView.setVisibility(View.GONE);
            if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
                if (holder.emojiIconA != null && holder.emojiIconA.getVisibility() == View.VISIBLE) {
                    ImageLoader.CancelListener cb= (ImageLoader.CancelListener) holder.emojiIconA.getTag(R.id.view_0a68);
                    if (cb != null) {
                        cb.onCancel();
                        holder.emojiIconA.setTag(null);
                    }
                    holder.emojiIconA.setVisibility(View.GONE);
                    holder.emojiIconB.setVisibility(View.GONE);
                } else if (holder.emojiSvgView != null && holder.emojiSvgView.getVisibility() == View.VISIBLE) {
                    holder.emojiSvgView.stopAnimation();
                    holder.emojiSvgView.setVisibility(View.GONE);
                    holder.emojiIconB.setVisibility(View.GONE);
                }
            }
        }

        // The countdown and seat-state part applies only outside 1v1 rooms. A missing countdown
        // view returns here and skips everything after it, including fire, contract, lock and
        // nickname.
        if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
            if (holder.countdownView == null) {
                return;
            }
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS ||
                    RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
                // When no countdown task runs for this seat, the stored time is corrected from the
                // local end time. For example, if 30000 ms is stored and the end is 25000 ms away,
                // the value becomes 25000. A difference of 100 ms or less is kept, and a past end
                // stores a value of 0 or less, which hides the countdown.
                if (mic.getCountDownTime() > 0 && countdownTasks != null && countdownTasks.get(mic.getMicId()) ==
                        null) {
                    //没有倒计时任务时按本地结束时间校正剩余时间
                    if (mic.getLocalTime() != 0) {
                        long localTime=mic.getLocalTime() - System.currentTimeMillis();
                        if (localTime > 0) {
                            if (mic.getCountDownTime() - localTime > 100) {
                                mic.setCountDownTime(localTime);
                            }
                        } else {
                            mic.setCountDownTime(localTime);
                        }
                    }
                }
                if (mic.getCountDownTime() > 0) {
                    holder.countdownView.setVisibility(View.VISIBLE);
                    // Shows whole seconds, truncated, so 25999 ms shows as 25s. scheduleCountdown
                    // keeps it ticking.
                    holder.countdownView.setText(mic.getCountDownTime() / 1000 + "s");
                    scheduleCountdown(mic);
                } else {
                    holder.countdownView.setVisibility(View.GONE);
                }
            } else {
                holder.countdownView.setVisibility(View.GONE);
            }

            //麦位状态
            if (mic.getMicState() == 1) {
                holder.muteLayout.setVisibility(View.VISIBLE);
                holder.micPicContainer.setVisibility(View.GONE);
                holder.micPic.setImageDrawable(null);
            } else {
                holder.muteLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mic.getMicPic())) {
                    holder.micPicContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.micPicContainer.setVisibility(View.GONE);
                }
                holder.micPic.setImageResource(R.mipmap.ic_mic_default);
            }
        }

        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS ||
                RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            //火力值
            Room room=RoomMicController.getInstance().getRoom();
            // Fire values show only when the room has fire on and the seat counts fire. Crowned
            // seats with profits of 100 or more get a tier animation. For example, 1500 takes the
            // 1000 tier, a negative value gets the minus animation, and anything else gets the
            // plain background.
            if (room != null && room.isFire() && mic.getCountFireState() == 1) {
                //显示火力值
                holder.fireContainer.setVisibility(View.VISIBLE);
                holder.fireValueView.setText(String.valueOf(mic.getProfits()));
                if (mic.getIsCrown() == 1 && mic.getProfits() >= 100) {
                    if (mic.getProfits() >= 3000) {
                        holder.fireAnimView.setImageAssetsFolder("fire/3000/images");
                        holder.fireAnimView.setAnimation("fire/3000/data.json");
                        holder.fireValueView.setBackgroundResource(R.drawable.num_bg_042e);
                    } else if (mic.getProfits() >= 1000) {
                        holder.fireAnimView.setImageAssetsFolder("fire/1000/images");
                        holder.fireAnimView.setAnimation("fire/1000/data.json");
                        holder.fireValueView.setBackgroundResource(R.drawable.num_bg_042d);
                    } else if (mic.getProfits() >= 500) {
                        holder.fireAnimView.setImageAssetsFolder("fire/500/images");
                        holder.fireAnimView.setAnimation("fire/500/data.json");
                        holder.fireValueView.setBackgroundResource(R.drawable.num_bg_042f);
                    } else if (mic.getProfits() >= 100) {
                        holder.fireAnimView.setImageAssetsFolder("fire/100/images");
                        holder.fireAnimView.setAnimation("fire/100/data.json");
                        holder.fireValueView.setBackgroundResource(R.drawable.num_bg_02e6);
                    }
                    holder.fireAnimView.setVisibility(View.VISIBLE);
                    holder.fireValueView.setPadding(DisplayUtils.dpToPx(8), 0, DisplayUtils.dpToPx(4), 0);
                    holder.fireAnimView.playAnimation();
                } else {
                    if (mic.getProfits() < 0) {
                        holder.fireAnimView.setImageAssetsFolder("fire/minus/images");
                        holder.fireAnimView.setAnimation("fire/minus/data.json");
                        holder.fireValueView.setBackgroundResource(R.drawable.num_bg_02e4);
                        holder.fireAnimView.setVisibility(View.VISIBLE);
                        holder.fireValueView.setPadding(DisplayUtils.dpToPx(8), 0, DisplayUtils.dpToPx(4), 0);
                        holder.fireAnimView.playAnimation();
                    } else {
                        holder.fireAnimView.setVisibility(View.GONE);
                        holder.fireAnimView.pauseAnimation();
                        holder.fireValueView.setPadding(DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4), 0);
                        holder.fireValueView.setBackgroundResource(R.drawable.num_bg_02e6);
                    }
                }
            } else {
                // Resets to the plain "0" state so a reused seat shows none of its previous tier.
                holder.fireContainer.setVisibility(View.GONE);
                holder.fireAnimView.setVisibility(View.GONE);
                holder.fireAnimView.pauseAnimation();
                holder.fireValueView.setText("0");
                holder.fireValueView.setPadding(DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4), 0);
                holder.fireValueView.setBackgroundResource(R.drawable.num_bg_02e6);
            }
        }

        // Same contract logic as refreshContracts, but for this seat only.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS ||
                RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_6MICS ||
                RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            if (userInfo != null) {
                RoomContract contract=RoomUserManager.getInstance().getBestContract(userInfo.getUid());
                if (contract != null && contract.getContractInfo() != null) {
                    //更新当前资源
                    if (contract.getContractInfo().getGoodsResourceAnim() != null &&
                            !contract.getContractInfo().getGoodsResourceAnim().equals(holder.goodsAnimView.getTag())) {
                        holder.goodsAnimView.stopAnimation(true);
                    }
                    holder.goodsAnimView.setTag(contract.getContractInfo().getGoodsResourceAnim());
                    File file=new File(StorageDirs.getGoodsDir(), contract.getContractInfo()
                            .getMicResource(contract.getContractLevel()));
                    SvgaUtils.loadLocalSvga(holder.goodsAnimView, file);
                    holder.goodsAnimView.setVisibility(View.VISIBLE);
                } else {
                    holder.goodsAnimView.setVisibility(View.GONE);
                }
            } else {
                holder.goodsAnimView.setVisibility(View.GONE);
            }
        }

        // State 3 shows the lock icon.
        if (mic.getMicState() == 3) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }
        // An empty owner seat outside 9-mic rooms shows the owner's avatar with the leave mask and
        // the owner's name. userInfo becomes the owner, so the wave colour and long press apply to
        // the owner.
        if (mic.getMicId() == -1 && mic.getMicUser() == null && RoomMicController.getInstance()
                .getRoom() != null && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_9MICS) {//房主麦位 没有人时显示房主信息
            holder.avatarView.setVisibility(View.VISIBLE);
            UserInfo info= RoomMicController.getInstance().getRoom().getOwner();
            holder.avatarView.loadAvatarWithBorder(info.getAvatar(), info.getStatus(), info.getHeadGearId(), info
                    .getSex());
            holder.avatarView.setMaskDesc(CommonUtils.getString(R.string.leave));
            holder.nicknameView.setVisibility(View.VISIBLE);
            holder.nicknameView.setText(RoomMicController.getInstance().getRoom().getOwner().getUserName());
            userInfo=RoomMicController.getInstance().getRoom().getOwner();
        } else {
            holder.avatarView.setMaskDesc("");
        }

        // The wave colour follows the shown user's sex, and an empty seat keeps its previous
        // colour.
        if (userInfo != null) {
            if (userInfo.getSex() == UserInfo.MALE) {
                holder.waveView.setColor(getActivity().getResources().getColor(R.color.num_accent_007f));
            } else {
                holder.waveView.setColor(getActivity().getResources().getColor(R.color.num_accent_01e3));
            }
        }
        // The long press is rebound on every call with the user shown now. Long-pressing the
        // user's own seat is ignored, and the listener always returns true to consume the press.
        final UserInfo clickUser=userInfo;
        holder.avatarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickUser != null && clickUser.getUid() != LoginManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new UserSelectEvent(clickUser));
                }
                return true;
            }
        });
        // The decoration image is loaded from the seat's mic picture, and its drawable is cleared
        // when the picture is empty so an old image does not stay.
        if (!TextUtils.isEmpty(mic.getMicPic())) {
            holder.avatarDecor.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithPlaceholder(getActivity(), holder.avatarDecor, UrlResolver.toImageUrl
                    (mic.getMicPic()),R.mipmap.ic_send_pic_default);
        } else {
            holder.avatarDecor.setVisibility(View.GONE);
            holder.avatarDecor.setImageDrawable(null);
        }

        //本地显示自定义麦位名称
        if (mic.getMicUser() == null && !TextUtils.isEmpty(mic.getMiccustomName())) {
            holder.nicknameView.setText(mic.getMiccustomName());
        }
        // 10-mic rooms show the seat number in nameView, and 9-mic rooms show the seat name.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS) {
            CommonUtils.showMicNumber(holder.nameView, mic);
        }

        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            CommonUtils.showMicName(holder.nameView, mic);
            //房主
            if (mic.getMicId() == -1) {
                //放大
                holder.hostTagView.getLayoutParams().width = DisplayUtils.dpToPx(300);
                if (mic.getMicUser() != null) {
                    holder.fireLayout.setVisibility(View.VISIBLE);
                    // The name gets one prefix when the seated user's uid equals the room's uid,
                    // and the other prefix otherwise.
                    if (RoomMicController.getInstance().getRoom() != null && RoomMicController.getInstance()
                            .getRoom()
                            .getUid() == mic.getMicUser().getUid()) {
                        holder.nicknameView.setText("房主：" + mic.getMicUser().getUserName());
                    } else {
                        holder.nicknameView.setText("接待：" + mic.getMicUser().getUserName());
                    }
                } else {
                    holder.fireLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                //1-7麦
                if (RoomMicController.getInstance().getRoom() != null) {
                    String roomVest= RoomMicController.getInstance().getRoom().getRoomVest();
                    // Seats 1 to 7 prefix the room vest, matching the RoomVestChangedEvent
                    // handler.
                    if (mic.getMicId() >= 1 && mic.getMicId() <= 7) {
                        if (mic.getMicUser() != null) {
                            holder.nicknameView.setText(roomVest + mic.getMicUser().getUserName());
                        }
                    }
                }

            }

        }
        //昵称做贵族判断
        if (mic.getMicUser() != null && mic.getMicUser().getNobleInfo() != null) {
            // Only a CustomsTextView nickname gets a style. Noble types 12 to 14 use type 1, 15 to
            // 17 use type 2, and above 17 use type 3, so for example 16 gives 2. Any other value,
            // or no noble info, resets the style to 0 so a reused seat loses its old style.
            int nobleType=mic.getMicUser().getNobleInfo().nobleType;
            if (nobleType > 11 && nobleType <= 14) {
                if (holder.nicknameView instanceof CustomsTextView)
                    ((CustomsTextView) holder.nicknameView).setType(1);
            } else if (nobleType > 14 && nobleType <= 17) {
                if (holder.nicknameView instanceof CustomsTextView)
                    ((CustomsTextView) holder.nicknameView).setType(2);
            } else if (nobleType > 17) {
                if (holder.nicknameView instanceof CustomsTextView)
                    ((CustomsTextView) holder.nicknameView).setType(3);
            } else {
                if (holder.nicknameView instanceof CustomsTextView)
                    ((CustomsTextView) holder.nicknameView).setType(0);
            }
        } else {
            if (holder.nicknameView instanceof CustomsTextView)
                ((CustomsTextView) holder.nicknameView).setType(0);
        }
    }
}
