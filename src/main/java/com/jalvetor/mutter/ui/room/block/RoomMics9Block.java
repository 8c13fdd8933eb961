/*
 * Shows and drives the nine-seat microphone grid of a voice room, together with a red-versus-blue
 * team PK panel that has totals, a weight bar and a countdown. refreshMicList rebuilds every seat
 * from RoomMicController's mic list. addMicView places each seat into one of three rows,
 * createMicHolder inflates the seat and wires its clicks, and bindMicView paints it from its Mic.
 * Most EventBus handlers and onMicChanged then re-run bindMicView for single seats. Seat views sit
 * in micHolders keyed by mic id, next to the inherited micMap, and the inherited currentMicId
 * records which seat the local user holds (0 for none). inTeamPk must be set before refreshMicList
 * runs, because the layout, margins, icons and score badges are chosen when a seat is created.
 */
package com.jalvetor.mutter.ui.room.block;

import ai.zile.app.base.marker.BaseMarker;
import ai.zile.app.base.retrofit.BaseResult;
import ai.zile.app.base.retrofit.ResultException;
import ai.zile.app.base.viewmodel.BaseViewModel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.manage.api.message.room.AtMessage;
import com.jalvetor.mutter.manage.api.message.room.MicActionMessage;
import com.jalvetor.mutter.manage.api.message.room.MicListMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.contract.NoOpUserListener;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.event.BlockEvent;
import com.jalvetor.mutter.event.DismissEvent;
import com.jalvetor.mutter.event.FollowEvent;
import com.jalvetor.mutter.event.MessageListEvent;
import com.jalvetor.mutter.event.MicEvent;
import com.jalvetor.mutter.event.MicSeatEvent;
import com.jalvetor.mutter.event.CountToggleEvent;
import com.jalvetor.mutter.event.MicUpdateEvent;
import com.jalvetor.mutter.event.NullableFlag;
import com.jalvetor.mutter.event.PkStartEvent;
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
import com.jalvetor.mutter.api.RoomRequests;
import com.jalvetor.mutter.cache.count.RoomUserLeftEvent;
import com.jalvetor.mutter.cache.count.BooleanFlagHolder;
import com.jalvetor.mutter.cache.count.RoomContractsChangedEvent;
import com.jalvetor.mutter.cache.count.RoomUsersChangedEvent;
import com.jalvetor.mutter.cache.count.RoomVestChangedEvent;
import com.jalvetor.mutter.cache.count.UserInfoBox;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.Mics9PKResultBean;
import com.jalvetor.mutter.ui.room.bean.Mics9TeamPkInfoEvent;
import com.jalvetor.mutter.ui.room.bean.PKResultBean;
import com.jalvetor.mutter.ui.room.bean.RankUser;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.dialog.Mics9PkResultDialog;
import com.jalvetor.mutter.ui.room.dialog.PkRuleDialog;
import com.jalvetor.mutter.ui.room.view.WaveView;
import com.jalvetor.mutter.utils.DateUtils;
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

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PresentView, so the GiftBroadcastPresenter created in loadData can call onPresentSent
 * to animate a gift on a seat.
 */
public class RoomMics9Block extends BaseMicsBlock implements PresentView {
    /**
     * Holds up to three row LinearLayouts created by addMicView; later seats find their row by
     * child position 1 or 2.
     */
    @BindView(R.id.layout_main_mic)
    LinearLayout mMicsContainer;
    /**
     * Swaps between the in-PK image and the punishment image according to the PK status in
     * showTeamPk.
     */
    @BindView(R.id.imgpk_type)
    ImageView IMGPKType;
    /**
     * PK panel shown by showTeamPk and hidden again when an end status (4 or 5) arrives.
     */
    @BindView(R.id.CLPK)
    ConstraintLayout CLPK;
    /**
     * Shows remaining PK time; updatePkTimeText writes it whenever pkTimeLiveData changes.
     */
    @BindView(R.id.tv_pk_time2)
    TextView tvPkTime2;
    @BindView(R.id.tv_red_score2)
    TextView tvRedScore2;
    @BindView(R.id.tv_blue_score2)
    TextView tvBlueScore2;
    @BindView(R.id.iv_pk_rule)
    ImageView ivPkRule;
    /**
     * Penalty text, visible only during the punishment phase (status 6) and hidden during the
     * active phase.
     */
    @BindView(R.id.penalty)
    TextView penalty;

    /**
     * Seat views keyed by mic id, not by creation position. It is filled only for the 9-mic room
     * type, and refreshMicList clears it.
     */
    private Map<Integer, MicViewHolder> micHolders = new HashMap<>();
    /**
     * Creation position of the next seat, from 0 to 9. It decides the row, the team colour and the
     * PK margins, and refreshMicList resets it to 0.
     */
    private int micIndex = 0;
    private int roomMode = 0;
    /**
     * Mic id of the seat at list position 1. bindMicView gives it the star icon outside team PK.
     */
    private int anchorMicId = 0;
    /**
     * The one-second PK countdown subscription. It is disposed before a new one starts, when the
     * value reaches zero, and in onDestroyView, so at most one is running.
     */
    private Disposable countdownDisposable = null;
    /**
     * Latest per-seat score map from a Mics9TeamPkInfoEvent for the current room.
     */
    private Map<Integer, Integer> lastScoreMap = null;
    /**
     * True from a PK status 1, 3 or 6 until status 4 or 5. Every change is copied into
     * RoomMicController.fireLocked and announced with a PkStartEvent.
     */
    boolean inTeamPk;
    /**
     * Set from the event duration when the punishment phase starts.
     */
    long pkDurationMs = 0;
    RoomMics9ViewModel viewModel;
    /**
     * Remaining PK time in milliseconds. startPkCountdown sets it, tickCountdown lowers it by 1000
     * per tick, and loadData observes it to refresh tvPkTime2.
     */
    MutableLiveData<Long> pkTimeLiveData = new MutableLiveData<>();

    /**
     * Presenter created in loadData with this block as its view.
     */
    private NoOpUserListener presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.room_block_mics;
    }

    /**
     * Appends a seat at the current creation position.
     */
    private void addMic(Mic mic) {
        addMicView(mic, micIndex);
    }

    /**
     * Lays seats out as 1 + 4 + 4. Position 0 opens row 0, position 1 opens row 1 and positions
     * 2–4 join it, position 5 opens row 2 and positions 6–8 join it. For example, position 3 is
     * added to mMicsContainer.getChildAt(1). Rows exist only because earlier positions created
     * them, so seats must arrive in list order. For other room types only micMap is filled and the
     * counter advances.
     */
    private void addMicView(Mic mic, int index) {
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            // A tenth seat returns before micMap.put and the counter increment, so it is left out
            // of micMap as well.
            if (micIndex >= 9) {
                return;
            }
            LinearLayout parent;
            // Only positions 0, 1 and 5 start a new row. Every other position reuses the row one
            // of them created.
            if (micIndex == 0 || micIndex == 1 || micIndex == 5) {
                parent = new LinearLayout(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = DisplayUtils.dpToPx(2);
                lp.gravity = Gravity.CENTER;
                // Turning off child clipping lets seat decorations draw beyond the row's bounds.
                parent.setClipChildren(false);

                mMicsContainer.addView(parent, lp);
            } else {
                if (micIndex > 1 && micIndex < 5) {
                    parent = (LinearLayout) mMicsContainer.getChildAt(1);
                } else {
                    parent = (LinearLayout) mMicsContainer.getChildAt(2);
                }
            }
            MicViewHolder holder = createMicHolder(parent, mic);
            // Team-PK spacing. Row 1 (positions 1–4) gets a 25dp top margin. Positions 2 and 6 get
            // a 35dp right margin and positions 3 and 7 a 35dp left margin, so a 70dp gap splits
            // each row into a red pair and a blue pair. The cast works because inflate was given
            // the LinearLayout row as parent, which produces LinearLayout params.
            if (inTeamPk) {
                ViewGroup.LayoutParams lp = holder.root.getLayoutParams();
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
                if (micIndex == 1 || micIndex == 2 || micIndex == 3 || micIndex == 4) {

                    llp.topMargin = DisplayUtils.dpToPx(25);
                }

                if (micIndex == 2 || micIndex == 6) {
                    llp.rightMargin = DisplayUtils.dpToPx(35);
                } else if (micIndex == 3 || micIndex == 7) {
                    llp.leftMargin = DisplayUtils.dpToPx(35);
                }
            }
            parent.addView(holder.root);
            // Keyed by mic id so event handlers can find a seat's views from a mic id.
            micHolders.put(mic.getMicId(), holder);
        }
        // Stored for every room type, so micMap can hold seats that have no view holder.
        micMap.put(mic.getMicId(), mic);
        // Incremented last, so addMicView and createMicHolder both see the position of the seat
        // being built.
        ++micIndex;
    }

    /**
     * Hides the seat's gift animator. Does nothing when the mic id has no holder.
     */
    private void stopMicAnimation(int micId) {
        if (micHolders != null && micHolders.get(micId) != null) {
            micHolders.get(micId).stopAnimations();
        }
    }

    /**
     * Inflates one seat, sets its team colours, wires the mask, mic-icon and avatar clicks, and
     * then calls bindMicView for its first paint. micIndex still holds this seat's position
     * because addMicView increments it only afterwards.
     */
    private MicViewHolder createMicHolder(ViewGroup parent, final Mic mic) {
        int layoutId = 0;
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            layoutId = R.layout.room_item_mic_9;
            if (inTeamPk) {
                layoutId = R.layout.room_item_mic_9_1;
            }
        }
        View itemView = getActivity().getLayoutInflater().inflate(layoutId, parent, false);
        final int micId = mic.getMicId();

        MicViewHolder holder = new MicViewHolder(itemView);
        if (inTeamPk) {

            // Team split by creation position: 1, 2, 5 and 6 are red, 3, 4, 7 and 8 are blue, and
            // position 0 keeps the plain icon with no score badge. showTeamPk and the PK event
            // handler use the same numbers, but as mic ids.
            switch (micIndex) {
                case 1:
                case 2:
                case 5:
                case 6:
                    holder.ivMicIcon.setImageDrawable(getActivity().getDrawable(R.mipmap.room_mic_red_icon));
                    holder.tvScore.setVisibility(View.VISIBLE);
                    holder.tvScore.setBackground(getActivity().getDrawable(R.drawable.s247));
                    break;
                case 3:
                case 4:
                case 7:
                case 8:
                    holder.ivMicIcon.setImageDrawable(getActivity().getDrawable(R.mipmap.room_mic_blue_icon));
                    holder.tvScore.setVisibility(View.VISIBLE);
                    holder.tvScore.setBackground(getActivity().getDrawable(R.drawable.s26));
                    break;
                default:
                    holder.ivMicIcon.setImageDrawable(getActivity().getDrawable(R.mipmap.room_mic_icon));
                    holder.tvScore.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.tvScore.setVisibility(View.GONE);
        }
        // Emoji views start hidden outside 1V1 rooms; showEmoj makes them visible while something
        // plays.
        if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
            holder.svgaMicEmoji.setVisibility(View.GONE);
            holder.ivEmojiAnim.setVisibility(View.GONE);
            holder.ivFireBg.setVisibility(View.GONE);
        }
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            final View mask = holder.vDim;
            if (mask != null) {
                // Tapping the mask highlights this seat and dims the others. It then posts a
                // NullableFlag with the mic id and whether the seat's countdown is still above
                // zero.
                ViewClickUtils.setThrottledClick(mask, new Consumer<View>() {

                    @Override
                    public void accept(View view) throws Exception {
                        highlightMic(micId);
                        EventBus.getDefault().post(new NullableFlag(micId, mic.getCountDownTime() > 0));
                    }
                });
            }
        }

        // Mic-icon tap, throttled and gated by GatedConsumer.restrictedAction. The first branch
        // handles a user with no seat (currentMicId 0). The second handles a user who already has
        // one and may manage or switch seats.
        ViewClickUtils.setThrottledClickWithConverter(holder.ivMicIcon, (android.view.View view) -> {
            StatisticsManager.getInstance().trackEvent("room_mic");
            Mic currentMic = micMap.get(micId);
            if (currentMicId == 0) {
                // Reception seat (id -1) in a 9-mic room: only the owner or a member may take it.
                // If the local user is not on a mic yet, currentMicId becomes -1 and the
                // permission flow for storage and audio starts, ending in permissionCallback.
                if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS &&
                        currentMic.getMicId() == -1
                ) {
                    if (!getActivity().isCurrentUserRoomOwner() &&
                            !RoomMemberManager.isCurrentUserInMembers()) {
                        ToastHelper.showResShort(R.string.canningsit_1);
                        return;
                    }
                    if (!RoomMicController.getInstance().isSelfOnMic()) {
                        currentMicId = -1;
                        UCropEntity.CropEntityBuilder.from(getActivity())
                                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.RECORD_AUDIO)
                                .build()
                                .start(permissionCallback);
                        return;
                    }
                }
                // Outside the case above, non-owners are never sent toward the reception seat.
                if (currentMic.getMicId() == -1 &&
                        !getActivity().isCurrentUserRoomOwner()
                ) {
                    return;
                }


                // For a seat in state 1, owners and members get a MicUpdateEvent; anyone else only
                // sees the mic_disable_hint toast.
                if (currentMic.getMicState() == 1) {
                    if (RoomMemberManager.isCurrentUserInMembers() ||
                            getActivity().isCurrentUserRoomOwner()) {
                        EventBus.getDefault().post(new MicUpdateEvent(currentMic));
                    } else {
                        ToastHelper.showResShort(R.string.mic_disable_hint);
                    }
                } else {
                    // currentMicId is set before either branch, so it holds the tapped seat even
                    // when only a MicUpdateEvent is posted.
                    currentMicId = currentMic.getMicId();
                    if (RoomMemberManager.isCurrentUserInMembers() ||
                            getActivity().isCurrentUserRoomOwner()) {
                        EventBus.getDefault().post(new MicUpdateEvent(currentMic));
                    } else {
                        UCropEntity.CropEntityBuilder.from(getActivity())
                                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                                .build()
                                .start(permissionCallback);
                    }
                }

            } else {//已在麦上
                // Already seated. The owner posts a MicUpdateEvent but does not return; the 9-mic
                // block below needs a non-owner, so nothing more runs for the owner. A member
                // posts and returns at once.
                if (getActivity().isCurrentUserRoomOwner()
                        && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
                    EventBus.getDefault().post(new MicUpdateEvent(currentMic));
                }
                if (RoomMemberManager.isCurrentUserInMembers()
                        && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
                    EventBus.getDefault().post(new MicUpdateEvent(currentMic));
                    return;
                }
                if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
                    // Seated non-owner in a 9-mic room: state-1 seats and the reception seat stop
                    // with a toast. Any other seat asks for confirmation before switching.
                    if (currentMicId != 0
                            && !getActivity().isCurrentUserRoomOwner()) {
                        if (currentMic.getMicState() == 1) {
                            if (RoomMemberManager.isCurrentUserInMembers()) {
                                EventBus.getDefault().post(new MicUpdateEvent(currentMic));
                            } else {
                                ToastHelper.showResShort(R.string.mic_disable_hint);
                            }
                            return;
                        }
                        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS &&
                                currentMic.getMicId() == -1) {
                            ToastHelper.showResShort(R.string.canningsit_1);
                            return;
                        }
                        new ConfirmDialog(getActivity())
                                .setContentText(R.string.change_mode)
                                .setCancelListener(new ConfirmDialog.CancelListener() {
                                    @Override
                                    public void onCancel(ConfirmDialog dialog) {
                                        // Switching keeps the old seat in pendingMicId, points
                                        // currentMicId at the tapped seat and sets upMicLogged
                                        // before asking for permissions again. It runs from the
                                        // dialog's CancelListener.
                                        RoomMicController.getInstance().upMicLogged = true;
                                        pendingMicId = currentMicId;
                                        currentMicId = currentMic.getMicId();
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
        }, GatedConsumer.restrictedAction);
        // Avatar tap. The reception-seat shortcuts apply only to non-9-mic rooms: an owner who is
        // not on a mic starts the permission flow, and anyone else opens the owner's profile.
        // Otherwise the occupant's profile is opened, and an empty seat does nothing.
        ViewClickUtils.setThrottledClick(holder.avatar, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                StatisticsManager.getInstance().trackEvent("room_mic_user");
                if (micId == -1
                        && RoomMicController.getInstance().isRoomOwner()
                        && !RoomMicController.getInstance().isSelfOnMic()
                        && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_9MICS
                ) {
                    currentMicId = -1;
                    UCropEntity.CropEntityBuilder.from(getActivity())
                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                            .build()
                            .start(permissionCallback);
                    return;
                }
                if (micId == -1 && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_9MICS
                ) {
                    if (RoomMicController.getInstance().getRoom() != null) {//展示房主
                        EventBus.getDefault().post(new UserIndexEvent(RoomMicController.getInstance().getRoom().getOwner()));
                    }
                    return;
                }
                Mic currentMic = micMap.get(micId);
                if (currentMic != null && currentMic.getMicUser() != null) {
                    EventBus.getDefault().post(new UserIndexEvent(currentMic.getMicUser()));
                }
            }
        });
        // Bound only after the listeners are set, so the first paint uses the team icons chosen
        // above.
        bindMicView(holder, mic);
        return holder;
    }

    /**
     * Full rebuild. It clears the views, micMap, micHolders and the seat ids, then recreates the
     * seats in list order. For other room types micList2 stays empty, so no seats are created and
     * currentMicId stays 0.
     */
    private void refreshMicList() {
        mMicsContainer.removeAllViews();
        micMap.clear();
        micHolders.clear();
        micIndex = 0;
        currentMicId = 0;
        anchorMicId = 0;
        List<Mic> micList = RoomMicController.getInstance().getMics();
        List<Mic> micList2 = new ArrayList<>();
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            micList2.addAll(micList);
            roomMode = 5;
        }
        // 遍历创建麦位
        for (int i = micIndex; i < micList2.size(); i++) {
            Mic microphone = micList2.get(i);
            if (microphone.getMicUser() != null) {
                // Finds the local user's seat again, because the reset above cleared currentMicId.
                if (microphone.getMicUser().getUid() == LoginManager.getInstance().getUser().uid) {
                    currentMicId = microphone.getMicId();
                }
            }
            // 设置主播麦位
            if (i == 1) {
                anchorMicId = microphone.getMicId();
            }
            addMic(micList2.get(i));
        }
    }

    /**
     * Enters or refreshes the PK view. inTeamPk is set before refreshMicList so every seat is
     * rebuilt with the PK layout. Each seat's score badge is found by mic id, and the totals add
     * ids 1, 2, 5 and 6 as red and 3, 4, 7 and 8 as blue; other ids are ignored. Status 1 or 3
     * runs the countdown. Status 6 also shows the penalty and, when isFirst() is 0, the result
     * dialog.
     */
    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showTeamPk(Mics9TeamPkInfoEvent event) {
        CLPK.setVisibility(View.VISIBLE);
        inTeamPk = true;
        RoomMicController.getInstance().fireLocked = inTeamPk;
        EventBus.getDefault().post(new PkStartEvent());
        refreshMicList();

        long red = 0;
        long blue = 0;
        for (Map.Entry<Integer, Integer> it : event.getMicrophoneIndexScoreMap().entrySet()) {
            MicViewHolder holder = micHolders.get(it.getKey());
            if (holder != null && holder.tvScore != null) {
                holder.tvScore.setText(it.getValue().toString());
            }
            if (it.getKey() == 1 || it.getKey() == 2 || it.getKey() == 5 || it.getKey() == 6) {
                red += it.getValue();
            } else if (it.getKey() == 3 || it.getKey() == 4 || it.getKey() == 7 || it.getKey() == 8) {
                blue += it.getValue();
            }
        }
        if (event.getStatus() == 1 ||
                event.getStatus() == 3) {
            IMGPKType.setImageDrawable(getActivity().getDrawable(R.mipmap.ic_9pk_inpk));
            penalty.setVisibility(View.GONE);
            startPkCountdown(event);
        } else if (event.getStatus() == 6) {//惩罚时间
            IMGPKType.setImageDrawable(getActivity().getDrawable(R.mipmap.ic_9pk_inpunish));
            pkDurationMs = event.getDuration();
            penalty.setVisibility(View.VISIBLE);
            penalty.setText(event.getPenalty());
            startPkCountdown(event);
            if (event.isFirst() == 0) {
                showPkResultDialog(event, red, blue);
            }
        }


        tvRedScore2.setText(red + "");
        tvBlueScore2.setText(blue + "");
        // Bar weights are the red share clamped to 0.1–0.9. For example, red 30 and blue 10 give r
        // = 0.75 and b = 0.25, while red 1 and blue 99 give r = 0.01, raised to 0.1 with b = 0.9.
        // With no points r = 1.0 and b keeps 1.0, so the bar splits evenly.
        float r = 0.9f;
        float b = 1.0f;
        if (!(red == 0 && blue == 0) && (blue + red) != 0) {
            r = (float) red / (float) (blue + red);
            b = 1f - r;
            if (r < 0.1f) {
                r = 0.1f;
                b = 0.9f;
            } else if (b < 0.1f) {
                b = 0.1f;
                r = 0.9f;
            }
        } else {
            r = 1.0f;
        }
        // Cloning the live constraints and applying them back changes only the two horizontal
        // weights.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) rootView.findViewById(R.id.ctlContent));
        constraintSet.setHorizontalWeight(R.id.layer_color_red, r);
        constraintSet.setHorizontalWeight(R.id.layer_color_blue, b);
        constraintSet.applyTo((ConstraintLayout) rootView.findViewById(R.id.ctlContent));
    }

    /**
     * Collects the occupied seats into red and blue lists, looking up each score by list position
     * (positions 1, 2, 5, 6 red; 3, 4, 7, 8 blue; missing scores count as 0). topList takes the
     * contributors in the event's order, with scores cast to int. Each team list is sorted highest
     * score first before the dialog opens.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showPkResultDialog(Mics9TeamPkInfoEvent event, long red, long blue) {
        ArrayList<PKResultBean> redMic = new ArrayList<>();
        ArrayList<PKResultBean> blueMic = new ArrayList<>();
        ArrayList<PKResultBean> topList = new ArrayList<>();
        Comparator<PKResultBean> t = new Comparator<PKResultBean>() {
            @Override
            public int compare(PKResultBean s, PKResultBean t1) {
                // Descending order. For example, counts 5 and 9 give 9 − 5 ≥ 0, so 1, which puts 9
                // before 5.
                return t1.getCount() - s.getCount() >= 0 ? 1 : -1;
            }
        };
        for (int i = 0; i < RoomMicController.getInstance().getMics().size(); i++) {
            if (RoomMicController.getInstance().getMics().get(i).getMicUser() != null) {
                int count = 0;
                if (event.getMicrophoneIndexScoreMap().get(i) != null) {
                    count = event.getMicrophoneIndexScoreMap().get(i);
                }
                if (i == 1 || i == 2 || i == 5 || i == 6) {
                    redMic.add(new PKResultBean(count, RoomMicController.getInstance().getMics().get(i).getMicUser()));
                } else if (i == 3 || i == 4 || i == 7 || i == 8) {
                    blueMic.add(new PKResultBean(count, RoomMicController.getInstance().getMics().get(i).getMicUser()));
                }
            }
        }
        for (RankUser entry : event.getContributeUsers()) {
            UserInfo userInfo = new UserInfo();
            userInfo.setAvatar(entry.getHeadPic());
            userInfo.setUserName(entry.getNiceName());
            topList.add(new PKResultBean(
                    (int) entry.getScore(),
                    userInfo));
        }

        redMic.sort(t);
        blueMic.sort(t);
        Mics9PKResultBean pkResultBean = new Mics9PKResultBean(redMic, blueMic, topList, event.getWin(), red, blue);
        Mics9PkResultDialog.Companion.show(getActivity(), pkResultBean).show();
    }

    /**
     * Event duration is in seconds. For example, 90 becomes 90000 ms, and the immediate first tick
     * lowers it to 89000.
     */
    @SuppressLint("CheckResult")
    private void startPkCountdown(Mics9TeamPkInfoEvent event) {
        // 倒计时 单位秒
        pkTimeLiveData.setValue(event.getDuration() * 1000L);
        // Disposes any earlier timer first, so a repeated PK event never leaves two timers
        // counting down.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        // Ticks run through the inherited handler, starting at once and then every second.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.from(handler::post))
                .subscribe(this::tickCountdown);
    }

    /**
     * Opens the PK rule dialog; does nothing when no activity is attached.
     */
    private void onPkRuleClick(View v) throws Exception {
        if (getActivity() != null) {
            new PkRuleDialog(getActivity()).show();
        }
    }

    /**
     * Values of 1000 ms or less show 00:00, so the last second is already shown as zero. Larger
     * values format the LiveData's current value with DateUtils' minute-second format.
     */
    private void updatePkTimeText(Long pkDurationMs) {
        if (pkDurationMs <= 1000) {
            tvPkTime2.setText("00:00");
        } else {
            tvPkTime2.setText(DateUtils.formatWithFormat(pkTimeLiveData.getValue(), DateUtils.newMinuteSecondFormat()));
        }
    }

    private void tickCountdown(Long res) throws Exception {
        // Ticks are delivered on the main thread through handler. The timer disposes
        // itself once the value reaches 0 or below, and the value is never decremented past that
        // point.
        Long cur = pkTimeLiveData.getValue();
        // Starting from 3000: the ticks post 2000, 1000 and 0, and the tick after that sees 0 and
        // disposes the timer.
        if (cur <= 0) {
            if (countdownDisposable != null) {
                countdownDisposable.dispose();
                countdownDisposable = null;
            }
        } else
            pkTimeLiveData.postValue(cur - 1000L);
    }

    /**
     * Entry point, and the order matters. It calls register(), creates the presenter and view
     * model, builds the seats, prepares the PK view model, and may auto-start seating. It then
     * wires the rule button, requests the room's PK state and starts observing the countdown.
     */
    @Override
    protected void loadData() {
        register();
        presenter = (NoOpUserListener) getActivity().createPresenter(GiftBroadcastPresenter.class, this);
        viewModel = new RoomMics9ViewModel(getActivity().getApplication());
        viewModel.bindActivity(getActivity());
        refreshMicList();
        initPkViewModel();
        // An owner opening an empty reception seat in a 9-mic room while not on a mic is sent
        // straight into the permission flow for seat -1.
        if (getActivity().isCurrentUserRoomOwner() &&
                !RoomMicController.getInstance().isSelfOnMic() &&
                RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS &&
                micMap.get(-1) != null &&
                micMap.get(-1).getMicUser() == null
        ) {
            currentMicId = -1;
            UCropEntity.CropEntityBuilder.from(getActivity())
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                    .build()
                    .start(permissionCallback);
        }
        // In a 1V1 room a non-owner who is not on a mic starts the permission flow without
        // changing currentMicId.
        if (!getActivity().isCurrentUserRoomOwner()
                && RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_1V1
                && !RoomMicController.getInstance().isSelfOnMic()) {
            UCropEntity.CropEntityBuilder.from(getActivity())
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                    .build()
                    .start(permissionCallback);
        }

        ViewClickUtils.setThrottledClick(ivPkRule, this::onPkRuleClick);
        viewModel.loadPkState(RoomMicController.getInstance().getRoomId());
        // Observed with the activity as lifecycle owner, so updates stop when the activity's
        // lifecycle ends, not the block's.
        pkTimeLiveData.observe(getActivity(), this::updatePkTimeText);
    }

    /**
     * Disposes the countdown so no more ticks reach pkTimeLiveData once the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * Posted with a 2-second delay in showEmoj to end a GIF emoji by calling finishOnce.
     */
    class EmojiRunnable implements Runnable {
        EmojiCallback task;

        public EmojiRunnable(EmojiCallback task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.finishOnce();
        }
    }

    /**
     * Completion state for one GIF emoji, stored as the tag_emoj_anim tag on ivEmojiAnim. onCancel
     * does nothing, so a callback that bindMicView cancels still completes when its delayed
     * runnable fires.
     */
    class EmojiCallback implements ImageLoader.CancelListener {
        public boolean finished;

        MicViewHolder holder;
        int micId;
        Emoj emoj;
        String text;
        UserInfo user;

        public EmojiCallback(MicViewHolder holder, int micId, Emoj emoj, String text, UserInfo info) {
            this.holder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.text = text;
        }

        /**
         * The finished flag makes repeated calls harmless. Only the first hides the GIF, clears
         * the tag and moves on to the result image and the next queued emoji.
         */
        public void finishOnce() {
            if (!this.finished) {
                holder.ivEmojiAnim.setVisibility(View.GONE);
                holder.ivEmojiAnim.setTag(null);
                finishEmojiAnim(user, holder, micId, emoj, text);
                this.finished = true;
            }
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Shows a non-empty result image on ivFireBg for emoj.getResultShowTime() ms, then hides it
     * and calls playNextEmoj for the seat. With no result the next emoji is requested at once.
     */
    private void finishEmojiAnim(
            UserInfo user,
            MicViewHolder holder,
            int micId,
            Emoj emoj,
            String text
    ) {
        if (!TextUtils.isEmpty(text)) {
            holder.ivFireBg.setVisibility(View.VISIBLE);
            ImageLoader.loadAssetImage(getActivity(), holder.ivFireBg, text);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.ivFireBg.setVisibility(View.GONE);
                    playNextEmoj(micId);
                }
            }, emoj.getResultShowTime());
        } else {
            playNextEmoj(micId);
        }
    }

    /**
     * Repaints one seat from its Mic. A null mic removes the holder's view, searching only row 0.
     * The rest covers the occupant or empty state, the countdown, the fire badge, contract goods,
     * the lock, the name prefixes and the noble name style. Because holders are reused, each
     * branch also resets what other states may have set.
     */
    @SuppressLint("SetTextI18n")
    private void bindMicView(MicViewHolder holder, Mic mic) {
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        if (mic == null) {
            if (mMicsContainer != null) {
                LinearLayout parent = (LinearLayout) mMicsContainer.getChildAt(0);
                if (parent != null && holder != null && holder.root != null) {
                    parent.removeView(holder.root);
                }
            }
            return;
        }


        // May later be replaced by the room owner for a non-9-mic reception seat, and it then
        // feeds the wave colour and the long-press target.
        UserInfo user = null;
        if (mic.getMicUser() != null) {
            user = mic.getMicUser();
        }
        if (mic.getMicUser() != null) {
            holder.avatar.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.VISIBLE);
            // During team PK the head-gear id passed is 0.
            if (inTeamPk) {
                holder.avatar.loadAvatarWithBorder(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(),
                        0, mic.getMicUser().getSex());
            } else {
                holder.avatar.loadAvatarWithBorder(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(),
                        mic.getMicUser().getHeadGearId(), mic.getMicUser().getSex());
            }
            holder.tvName.setVisibility(View.VISIBLE);
            holder.vNameArea.setVisibility(View.VISIBLE);
            holder.tvName.setText(mic.getMicUser().getUserName());
        } else {
            holder.avatar.setVisibility(View.GONE);
            holder.ivTeamMark.setVisibility(View.GONE);
            // An empty 9-mic seat outside PK shows its seat name. Otherwise the name is hidden and
            // the name area is set INVISIBLE, so it keeps its space.
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS && !inTeamPk) {
                holder.tvName.setText(mic.getMicName());
                holder.tvName.setVisibility(View.VISIBLE);
            } else {
                holder.tvName.setVisibility(View.GONE);
                holder.vNameArea.setVisibility(View.INVISIBLE);
            }
            holder.waveView.setVisibility(View.GONE);

            // When a seat empties, any emoji still playing is stopped. The GIF path calls the
            // tagged listener's onCancel, the SVGA path stops its animation, and both hide the
            // fire background.
            if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
                if (holder.ivEmojiAnim != null && holder.ivEmojiAnim.getVisibility() == View.VISIBLE) {
                    ImageLoader.CancelListener listener = (ImageLoader.CancelListener) holder.ivEmojiAnim.getTag(R.id.tag_emoj_anim);
                    if (listener != null) {
                        listener.onCancel();
                        holder.ivEmojiAnim.setTag(null);
                    }
                    holder.ivEmojiAnim.setVisibility(View.GONE);
                    holder.ivFireBg.setVisibility(View.GONE);
                } else if (holder.svgaMicEmoji != null
                        && holder.svgaMicEmoji.getVisibility() == View.VISIBLE) {
                    holder.svgaMicEmoji.stopAnimation();
                    holder.svgaMicEmoji.setVisibility(View.GONE);
                    holder.ivFireBg.setVisibility(View.GONE);
                }
            }
        }

        if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
            // Returns before the fire, lock, avatar and name steps if this layout has no countdown
            // view.
            if (holder.tvCountdown == null) {
                return;
            }
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
                // localTime is a deadline in milliseconds, corrected only when no countdown task
                // is running for the seat. For example, a countDownTime of 30000 with 29850 ms
                // left differs by 150, more than 100, so it becomes 29850 and shows "29s". With
                // 29950 ms left the gap is 50, so 30000 is kept. A passed deadline stores a value
                // of 0 or less, which hides the text.
                if (mic.getCountDownTime() > 0 && countdownTasks != null &&
                        countdownTasks.get(mic.getMicId()) == null && mic.getLocalTime() != 0) {
                    long currentTime = mic.getLocalTime() - System.currentTimeMillis();
                    if (currentTime > 0) {
                        //误差在100ms内
                        if (mic.getCountDownTime() - currentTime > 100) {
                            mic.setCountDownTime(currentTime);
                        }
                    } else {
                        mic.setCountDownTime(currentTime);
                    }
                }
                if (mic.getCountDownTime() > 0) {
                    holder.tvCountdown.setVisibility(View.VISIBLE);
                    // Integer division drops the remainder, so 29850 ms shows as 29s.
                    holder.tvCountdown.setText(mic.getCountDownTime() / 1000 + "s");
                    scheduleCountdown(mic);
                } else {
                    holder.tvCountdown.setVisibility(View.GONE);
                }
            } else {
                holder.tvCountdown.setVisibility(View.GONE);
            }
            // State 1 shows the fire area and hides the mic picture and icon. Any other state
            // restores the icon, except in PK, where the team icon set at creation stays.
            if (mic.getMicState() == 1) {
                holder.rlFireArea.setVisibility(View.VISIBLE);
                holder.vMicPicContainer.setVisibility(View.GONE);
                holder.ivMicIcon.setImageDrawable(null);
            } else {
                holder.rlFireArea.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mic.getMicPic())) {
                    holder.vMicPicContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.vMicPicContainer.setVisibility(View.GONE);
                }
                if (!inTeamPk)
                    if (mic.getMicId() == anchorMicId) {//主播
                        holder.ivMicIcon.setImageResource(R.mipmap.icon_mic_star);
                    } else {//普通麦位
                        holder.ivMicIcon.setImageResource(R.mipmap.room_mic_icon);
                    }
            }
        }
        //点燃麦位
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            Room room = RoomMicController.getInstance().getRoom();
            if (room != null && room.isFire() && mic.getCountFireState() == 1) {
                holder.flFire.setVisibility(View.VISIBLE);

                holder.tvProfits.setText(String.valueOf(mic.getProfits()));
                if (mic.getIsCrown() == 1 && mic.getProfits() >= 100) {
                    if (mic.getProfits() >= 3000) {
                        holder.lottieFire.setImageAssetsFolder("fire/3000/images");
                        holder.lottieFire.setAnimation("fire/3000/data.json");
                        holder.tvProfits.setBackgroundResource(R.drawable.r236);
                    } else if (mic.getProfits() >= 1000) {
                        holder.lottieFire.setImageAssetsFolder("fire/1000/images");
                        holder.lottieFire.setAnimation("fire/1000/data.json");
                        holder.tvProfits.setBackgroundResource(R.drawable.r235);
                    } else if (mic.getProfits() >= 500) {
                        holder.lottieFire.setImageAssetsFolder("fire/500/images");
                        holder.lottieFire.setAnimation("fire/500/data.json");
                        holder.tvProfits.setBackgroundResource(R.drawable.r237);
                    } else if (mic.getProfits() >= 100) {
                        holder.lottieFire.setImageAssetsFolder("fire/100/images");
                        holder.lottieFire.setAnimation("fire/100/data.json");
                        holder.tvProfits.setBackgroundResource(R.drawable.s6);
                    }
                    holder.lottieFire.setVisibility(View.VISIBLE);
                    holder.tvProfits.setPadding(DisplayUtils.dpToPx(8), 0, DisplayUtils.dpToPx(4), 0);
                    holder.lottieFire.playAnimation();
                } else {
                    if (mic.getProfits() < 0) {
                        holder.lottieFire.setImageAssetsFolder("fire/minus/images");
                        holder.lottieFire.setAnimation("fire/minus/data.json");
                        holder.tvProfits.setBackgroundResource(R.drawable.r234);
                        holder.lottieFire.setVisibility(View.VISIBLE);
                        holder.tvProfits.setPadding(DisplayUtils.dpToPx(8), 0, DisplayUtils.dpToPx(4), 0);
                        holder.lottieFire.playAnimation();
                    } else {
                        holder.lottieFire.setVisibility(View.GONE);
                        holder.lottieFire.pauseAnimation();
                        holder.tvProfits.setPadding(DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4), 0);
                        holder.tvProfits.setBackgroundResource(R.drawable.s6);
                    }
                }
            } else {
                holder.flFire.setVisibility(View.GONE);
                holder.lottieFire.setVisibility(View.GONE);
                holder.lottieFire.pauseAnimation();
                holder.tvProfits.setText("0");
                holder.tvProfits.setPadding(DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4), 0);
                holder.tvProfits.setBackgroundResource(R.drawable.s6);
            }
        }

        // Contract goods decoration for an occupied 9-mic seat outside PK. The running SVGA stops
        // only when the animation tag changes. The file then loaded from the goods directory is
        // chosen by contract level, the same steps as refreshContractResources.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            if (user != null && !inTeamPk) {
                RoomContract contract = RoomUserManager.getInstance()
                        .getBestContract(user.getUid());
                if (contract != null && contract.getContractInfo() != null) {
                    if (contract.getContractInfo().getGoodsResourceAnim() != null
                            && !contract.getContractInfo().getGoodsResourceAnim().equals(holder.svgaGoods.getTag())) {
                        holder.svgaGoods.stopAnimation(true);
                    }
                    holder.svgaGoods.setTag(contract.getContractInfo().getGoodsResourceAnim());
                    SvgaUtils.loadLocalSvga(
                            holder.svgaGoods,
                            new File(StorageDirs.getGoodsDir(),
                                    contract.getContractInfo().getMicResource(contract.getContractLevel()))
                    );
                    holder.svgaGoods.setVisibility(View.VISIBLE);
                } else {
                    holder.svgaGoods.setVisibility(View.GONE);
                }
            } else {
                holder.svgaGoods.setVisibility(View.GONE);
            }
        }

        // State 3 shows the lock icon; CountToggleEvent also treats state 3 as silent for the
        // local seat.
        if (mic.getMicState() == 3) {
            holder.ivLocked.setVisibility(View.VISIBLE);
        } else {
            holder.ivLocked.setVisibility(View.GONE);
        }

        // In non-9-mic rooms an empty reception seat shows the owner's avatar, the owner label and
        // name, and the owner becomes the seat's user for the steps below.
        if (mic.getMicId() == -1// 麦位为接待位
                && mic.getMicUser() == null// 没有用户上麦
                && RoomMicController.getInstance().getRoom() != null// 房间不为空
                && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_9MICS
        ) {
            holder.avatar.setVisibility(View.VISIBLE);
            // 显示房主
            UserInfo owner = RoomMicController.getInstance().getRoom().getOwner();
            holder.avatar.loadAvatarWithBorder(owner.getAvatar(), owner.getStatus(), owner.getHeadGearId(), owner.getSex());
            holder.avatar.setMaskDesc(CommonUtils.getString(R.string.room_owner));
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(RoomMicController.getInstance().getRoom().getOwner().getUserName());
            user = RoomMicController.getInstance().getRoom().getOwner();
        } else {
            holder.avatar.setMaskDesc("");
        }


        // Wave colour follows the user's sex: color_main for UserInfo.MALE,
        // fragment_third_backround otherwise.
        if (user != null) {
            if (user.getSex() == UserInfo.MALE) {
                holder.waveView.setColor(getActivity().getResources().getColor(R.color.color_main));
            } else {
                holder.waveView.setColor(getActivity().getResources().getColor(R.color.fragment_third_backround));
            }
        }
        final UserInfo finalUser = user;
        // Long-press posts a UserSelectEvent for anyone but the local user and always returns
        // true, consuming the press.
        holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (finalUser != null && finalUser.getUid() != LoginManager.getInstance().getUser().uid)
                    EventBus.getDefault().post(new UserSelectEvent(finalUser));
                return true;
            }
        });

        if (!TextUtils.isEmpty(mic.getMicPic())) {
            holder.ivMicPic.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithPlaceholder(getActivity(), holder.ivMicPic, UrlResolver.toImageUrl(mic.getMicPic()), R.mipmap.ic_room_mic_default_pic);
        } else {
            holder.ivMicPic.setVisibility(View.GONE);
            holder.ivMicPic.setImageDrawable(null);
        }
        // Runs after the earlier name assignments, so an empty seat's custom name overrides the
        // seat name.
        if (mic.getMicUser() == null && !TextUtils.isEmpty(mic.getMiccustomName())) {
            holder.tvName.setText(mic.getMiccustomName());
        }
        // 9-mic naming. The reception seat widens its fire strip to 300dp and prefixes the
        // occupant's name with the owner label when the occupant's uid equals the room's uid, or
        // the reception label otherwise. Occupied seats with ids 2–8 get the room's vest text
        // before the user name.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            //显示麦位号
            if (!inTeamPk)
                CommonUtils.showMicIndex(holder.tvMicLabel, mic);
            if (mic.getMicId() == -1) {
                holder.llFire.getLayoutParams().width = DisplayUtils.dpToPx(300);
                if (mic.getMicUser() != null) {
                    holder.vNameArea.setVisibility(View.VISIBLE);

                    if (RoomMicController.getInstance().getRoom() != null && RoomMicController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {
                        holder.tvName.setText("房主：" + mic.getMicUser().getUserName());
                    } else {

                        holder.tvName.setText("接待：" + mic.getMicUser().getUserName());
                    }
                } else {
                    holder.vNameArea.setVisibility(View.INVISIBLE);
                }
            } else {
                if (RoomMicController.getInstance().getRoom() != null) {
                    String roomVest = RoomMicController.getInstance().getRoom().getRoomVest();
                    if (mic.getMicId() > 1 && mic.getMicId() <= 8)
                        if (mic.getMicUser() != null) {
                            holder.tvName.setText(roomVest + mic.getMicUser().getUserName());
                        }
                }
            }
        }

        // The noble type chooses the CustomsTextView style: 12–14 gives 1, 15–17 gives 2, 18 and
        // up gives 3, anything lower gives 0. For example, nobleType 16 gives style 2. Without
        // noble info the style resets to 0.
        if (mic.getMicUser() != null && mic.getMicUser().getNobleInfo() != null) {
            int type = mic.getMicUser().getNobleInfo().nobleType;
            if (type > 11 && type <= 14) {
                if (holder.tvName instanceof CustomsTextView) {
                    ((CustomsTextView) holder.tvName).setType(1);
                }
            } else if (type > 14 && type <= 17) {
                if (holder.tvName instanceof CustomsTextView) {
                    ((CustomsTextView) holder.tvName).setType(2);
                }
            } else if (type > 17) {
                if (holder.tvName instanceof CustomsTextView) {
                    ((CustomsTextView) holder.tvName).setType(3);
                }
            } else {
                if (holder.tvName instanceof CustomsTextView) {
                    ((CustomsTextView) holder.tvName).setType(0);
                }
            }
        } else {
            if (holder.tvName instanceof CustomsTextView) {
                ((CustomsTextView) holder.tvName).setType(0);
            }
        }
    }

    /**
     * Repaints a seat and calls refreshMicView. For the reception seat it posts a ScoreEvent with
     * the occupant's uid, or -1 when the seat is empty; a missing reception mic returns before
     * that.
     */
    @Override
    protected void onMicChanged(int micId) {
        MicViewHolder holder = micHolders.get(micId);
        Mic mic = micMap.get(micId);


        bindMicView(holder, mic);
        refreshMicView(micId);

        if (micId == -1 && mic == null) {
            return;
        }
        int micUid = -1;
        if (micId == -1) {
            if (mic.getMicUser() != null) {
                micUid = mic.getMicUser().getUid();
            }
            EventBus.getDefault().post(new ScoreEvent(micUid));
        }
    }

    /**
     * Plays one emoji on a seat, or queues it through queueEmoj while emojiPlaying already marks
     * the seat busy. The index is 1-based into the emoji's results: with three results, index 3
     * takes results[2], while 0 or 4 give "" and no result image.
     */
    @Override
    protected void showEmoj(int micId, @NonNull Emoj emoj, int index) {
        Mic mic = micMap.get(micId);
        if (mic == null) {
            return;
        }
        MicViewHolder holder = micHolders.get(micId);

        Boolean status = emojiPlaying.get(mic.getMicId());
        final UserInfo user = mic.getMicUser();

        if (status == null) {
            emojiPlaying.put(mic.getMicId(), true);
            final String text = index - 1 >= 0 && index - 1 < emoj.getResults().length
                    ? emoj.getResults()[index - 1] : "";
            // SVGA emojis end in onFinished. GIF emojis have no end callback, so a fixed 2-second
            // EmojiRunnable ends them.
            if (emoj.getEmojType() == Emoj.EMOJ_TYPE_SVGA && holder != null) {
                holder.svgaMicEmoji.setVisibility(View.VISIBLE);
                holder.svgaMicEmoji.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                    @Override
                    public void onFinished() {
                        holder.svgaMicEmoji.setVisibility(View.GONE);
                        finishEmojiAnim(user, holder, mic.getMicId(), emoj, text);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }

                    @Override
                    public void onRepeat() {
                    }
                });
                SvgaUtils.loadAssetSvga(holder.svgaMicEmoji, emoj.getAnim(), false);
            } else {
                holder.ivEmojiAnim.setVisibility(View.VISIBLE);
                EmojiCallback task = new EmojiCallback(holder, mic.getMicId(), emoj, text, user);
                holder.ivEmojiAnim.setTag(R.id.tag_emoj_anim, task);
                ImageLoader.loadGif(getActivity(), holder.ivEmojiAnim, "file:///android_asset/" + emoj.getAnim());
                handler.postDelayed(new EmojiRunnable(task), 2000);
            }
        } else {
            queueEmoj(mic.getMicId(), emoj, index);
        }
    }

    /**
     * Removes every seat's highlight and dim overlay. Holders without highlight views are skipped.
     */
    void hideAllPkMarks() {
        if (micHolders != null) {
            Iterator<Integer> iter = micHolders.keySet().iterator();
            while (iter.hasNext()) {
                Integer micId = iter.next();
                MicViewHolder holder = micHolders.get(micId);
                if (holder.vHighlight != null) {
                    holder.vHighlight.setVisibility(View.GONE);
                    holder.vDim.setVisibility(View.GONE);

                }
            }
        }
    }

    /**
     * Highlights the seat whose id equals micId and dims every other seat that has highlight
     * views. An id that matches no seat dims them all.
     */
    void highlightMic(int micId) {
        if (micHolders != null) {
            Iterator<Integer> iter = micHolders.keySet().iterator();
            while (iter.hasNext()) {
                Integer id = iter.next();
                MicViewHolder holder = micHolders.get(id);
                if (holder != null) {
                    if (id != null && micId == id) {
                        holder.vHighlight.setVisibility(View.VISIBLE);
                        holder.vDim.setVisibility(View.GONE);
                    } else {
                        if (holder.vHighlight != null) {
                            holder.vHighlight.setVisibility(View.GONE);
                            holder.vDim.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * GIF resources load with the GIF loader and others with the converted-image loader. The
     * animator is then restarted, and gifts for seats without a holder are ignored.
     */
    @Override
    public void onPresentSent(int micId, PresentInfo gift) {
        LogUtils.log("RoomMicsBlock", "animate gift:" + gift.getGiftName());
        MicViewHolder holder = micHolders.get(micId);
        if (holder != null) {
            String url = gift.getGiftResource();
            if (url.endsWith(".gif")) {
                ImageLoader.loadGifCenterCrop(getActivity(), holder.ivGift, UrlResolver.toImageUrl(gift.getGiftResource()));
            } else {
                ImageLoader.loadConvertedImage(getActivity(), holder.ivGift, UrlResolver.toImageUrl(gift.getGiftResource()));
            }
            holder.restartAnimations();
        }
    }

    /**
     * event.count is used as a mic id. For the local seat, muting or lock state 3 forces the
     * speaking indicator off. Otherwise enabled starts the wave, or shows the team mark instead
     * during PK. onEmojiStateEvent is called even when the seat has no holder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountToggleEvent event) {
        Mic mic = micMap.get(event.count);
        MicViewHolder holder = micHolders.get(event.count);
        if (holder != null && holder.waveView != null) {
            if (event.count == currentMicId
                    && (RoomMicController.getInstance().isMuted() || mic.getMicState() == 3)) {
                holder.waveView.stop();
                holder.ivTeamMark.setVisibility(View.GONE);
                return;
            }
            if (event.enabled) {
                if (inTeamPk) {
                    holder.ivTeamMark.setVisibility(View.VISIBLE);
                } else {
                    holder.waveView.start();
                }
            } else {
                holder.waveView.stop();
                holder.ivTeamMark.setVisibility(View.GONE);
            }
        }
        onEmojiStateEvent(event);
    }

    /**
     * Handles PK status updates for the current room only. The totals are computed here for the
     * result dialog of the end statuses. Status 4 shows the dialog only with win 0 and isFirst 0,
     * and status 5 only with isFirst 0. Both then clear inTeamPk before refreshMicList so seats
     * are rebuilt with the normal layout. Statuses 1, 3 and 6 go to showTeamPk, and any other
     * value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onEvent(Mics9TeamPkInfoEvent event) {
        if (event.getRoomId() == RoomMicController.getInstance().getRoomId()) {
            lastScoreMap = event.getMicrophoneIndexScoreMap();
            long red = 0;
            long blue = 0;
            for (Map.Entry<Integer, Integer> it : event.getMicrophoneIndexScoreMap().entrySet()) {
                if (it.getKey() == 1 || it.getKey() == 2 || it.getKey() == 5 || it.getKey() == 6) {
                    red += it.getValue();
                } else if (it.getKey() == 3 || it.getKey() == 4 || it.getKey() == 7 || it.getKey() == 8) {
                    blue += it.getValue();
                }
            }
            switch (event.getStatus()) {
                case 1:
                case 3:
                    showTeamPk(event);
                    break;
                case 4://结束
                    if (event.getWin() == 0 && event.isFirst() == 0) {
                        showPkResultDialog(event, red, blue);
                    }
                    inTeamPk = false;
                    RoomMicController.getInstance().fireLocked = inTeamPk;
                    EventBus.getDefault().post(new PkStartEvent());
                    CLPK.setVisibility(View.GONE);
                    refreshMicList();
                    break;
                case 5:
                    if (event.isFirst() == 0) {
                        showPkResultDialog(event, red, blue);
                    }
                    inTeamPk = false;
                    RoomMicController.getInstance().fireLocked = inTeamPk;
                    EventBus.getDefault().post(new PkStartEvent());
                    CLPK.setVisibility(View.GONE);
                    refreshMicList();
                    break;
                case 6://惩罚中
                    showTeamPk(event);
                    break;
            }
        }
    }

    /**
     * Clears the local seat's queued emojis and gift animation, repaints it and then forgets both
     * seat ids. The repaint runs before the reset because it needs the old id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull DismissEvent event) {
        clearPendingEmoj(currentMicId);
        stopMicAnimation(currentMicId);
        onMicChanged(currentMicId);
        pendingMicId = 0;
        currentMicId = 0;
    }

    /**
     * During PK a state-4 mic action that targets the local user, or arrives while the local user
     * is on a mic, triggers a team check after 2 seconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicActionMessage message) {
        if (inTeamPk && message.state == 4) {
            if (message.toUserId == LoginManager.getInstance().getUid() || RoomMicController.getInstance().isSelfOnMic()) {
                handler.postDelayed(() -> checkAndRequestTeam(), 2000);
            }
        }
    }

    /**
     * Seat 1 means a user left. The seat's emojis and gift animation are cleared, and the local
     * ids reset if it was the local seat. Seat 0 means a user joined, and it becomes currentMicId
     * when the uid is the local user's. Both repaint the seat and refresh contract decorations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicSeatEvent micSeatEvent) {
        if (micSeatEvent.seat == 1) {
            clearPendingEmoj(micSeatEvent.mic.getMicId());
            stopMicAnimation(micSeatEvent.mic.getMicId());
            if (micSeatEvent.mic.getMicId() == currentMicId) {
                pendingMicId = 0;
                currentMicId = 0;
            }
        } else if (micSeatEvent.seat == 0) {//上麦
            if (micSeatEvent.mic.getMicUser().getUid() == LoginManager.getInstance().getUser().uid) {
                currentMicId = micSeatEvent.mic.getMicId();
            }
        }
        onMicChanged(micSeatEvent.mic.getMicId());
        refreshContractResources();
    }

    /**
     * Looks at list positions 1, 2, 5, 6 (red) and 3, 4, 7, 8 (blue), so the list must have at
     * least nine mics. If all red seats are empty it sends teamType 2. If red still has someone
     * and all blue seats are empty it sends 1. For example, an empty red side with one blue user
     * sends 2.
     */
    private void checkAndRequestTeam() {
        List<Mic> mics = RoomMicController.getInstance().getMics();
        if (mics != null && RoomMicController.getInstance().isInRoom()) {
            if (mics.get(1).getMicUser() == null
                    && mics.get(2).getMicUser() == null
                    && mics.get(5).getMicUser() == null
                    && mics.get(6).getMicUser() == null) {
                viewModel.requestTeamPk(RoomMicController.getInstance().getRoomId(), 2);
            } else {
                if (mics.get(3).getMicUser() == null
                        && mics.get(4).getMicUser() == null
                        && mics.get(7).getMicUser() == null
                        && mics.get(8).getMicUser() == null) {
                    viewModel.requestTeamPk(RoomMicController.getInstance().getRoomId(), 1);
                }
            }
        }
    }

    /**
     * event.from selects the emoji and event.to is its result index. It plays only on the local
     * user's seat, and only while that seat exists in micMap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeatPairEvent event) {
        Emoj emoj = getActivity().getEmoji(event.from);
        if (emoj != null) {
            Mic m = micMap.get(currentMicId);
            if (m != null && currentMicId != 0) {
                showEmoj(currentMicId, emoj, event.to);
            }
        }
    }

    /**
     * Each message's index is used as a mic id to repaint that seat from micMap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageListEvent event) {
        for (MicListMessage.MicrophoneUser microphone : event.messages) {
            MicViewHolder holder = micHolders.get(microphone.index);
            Mic mic = micMap.get(microphone.index);
            bindMicView(holder, mic);
        }
    }

    /**
     * Reapplies the vest prefix to occupied seats with ids 2–8. An exception inside the loop is
     * caught and printed, and any ids after it are not updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(RoomVestChangedEvent event) {
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
            try {
                for (int i = 2; i <= 8; i++) {
                    MicViewHolder holder = micHolders.get(i);
                    Mic mic = micMap.get(i);
                    if (RoomMicController.getInstance().getRoom() != null) {
                        String roomVest = RoomMicController.getInstance().getRoom().getRoomVest();
                        if (mic.getMicUser() != null) {
                            holder.tvName.setText(roomVest + mic.getMicUser().getUserName());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The event's volume value is passed to every holder's updateFireState as its status; only
     * status 1 also passes the seat's Mic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VolumeEvent event) {
        Iterator<Integer> iter = micHolders.keySet().iterator();
        while (iter.hasNext()) {
            Integer micId = iter.next();
            MicViewHolder holder = micHolders.get(micId);
            if (holder != null) {
                Mic mic = null;
                if (event.volume == 1) {
                    mic = micMap.get(micId);
                }
                holder.updateFireState(event.volume, mic);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AtMessage msg) {
        onRoomMessage(msg);
    }

    /**
     * Any BooleanFlagHolder event rebuilds the whole grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanFlagHolder event) {
        refreshMicList();
    }

    /**
     * User, membership, departure and contract change events each repaint the contract decorations
     * of all seats.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUsersChangedEvent event) {
        refreshContractResources();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoBox event) {
        refreshContractResources();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeftEvent event) {
        refreshContractResources();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomContractsChangedEvent event) {
        refreshContractResources();
    }

    /**
     * Switching to another seat keeps the current seat in pendingMicId and the target in
     * currentMicId before the permission flow starts.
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

    /**
     * -100 matches a seat only if one has that id; otherwise every seat with highlight views is
     * dimmed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowEvent event) {
        highlightMic(-100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlockEvent event) {
        hideAllPkMarks();
    }

    /**
     * Repaints the contract goods decoration of every seat at once, with the same steps as
     * bindMicView. It does nothing outside 9-mic rooms or during PK.
     */
    private void refreshContractResources() {
        if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_9MICS || inTeamPk) {
            return;
        }

        List<Mic> mics = RoomMicController.getInstance().getMics();
        for (Mic m : mics) {
            UserInfo user = m.getMicUser();
            MicViewHolder holder = micHolders.get(m.getMicId());
            if (holder != null) {
                if (user != null) {
                    RoomContract contract = RoomUserManager.getInstance().getBestContract(user.getUid());
                    if (contract != null && contract.getContractInfo() != null) {
                        if (contract.getContractInfo().getGoodsResourceAnim() != null
                                && !contract.getContractInfo().getGoodsResourceAnim().equals(holder.svgaGoods.getTag())) {
                            holder.svgaGoods.stopAnimation(true);
                        }
                        holder.svgaGoods.setTag(contract.getContractInfo().getGoodsResourceAnim());
                        SvgaUtils.loadLocalSvga(
                                holder.svgaGoods,
                                new File(StorageDirs.getGoodsDir(),
                                        contract.getContractInfo().getMicResource(contract.getContractLevel()))
                        );
                        holder.svgaGoods.setVisibility(View.VISIBLE);
                    } else {
                        holder.svgaGoods.setVisibility(View.GONE);
                    }
                } else {
                    holder.svgaGoods.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * View references for one seat. The 9-mic fields stay null in other room types, and the emoji,
     * fire-area and countdown fields stay null in 1V1 rooms.
     */
    static class MicViewHolder {
        View root;
        TextView tvMicLabel;
        ImageView ivMicPic;
        ImageView ivMicIcon;
        View vMicPicContainer;
        AvatarView avatar;
        ImageView ivLocked;
        ImageView ivGift;
        WaveView waveView;
        ImageView ivTeamMark;
        TextView tvName;
        TextView tvScore;
        SVGAImageView svgaGoods;
        View flFire;
        TextView tvProfits;
        LottieAnimationView lottieFire;
        View vHighlight;
        View vDim;
        View vNameArea;
        LinearLayout llFire;
        SVGAImageView svgaMicEmoji;
        ImageView ivFireBg;
        ImageView ivEmojiAnim;
        RelativeLayout rlFireArea;
        TextView tvCountdown;
        EmojiAnimator countdownHelper;

        public MicViewHolder(@NonNull View itemView) {
            root = itemView;
            tvMicLabel = itemView.findViewById(R.id.tvMicLabel);
            ivMicPic = itemView.findViewById(R.id.ivMicPicBorder);
            ivMicIcon = itemView.findViewById(R.id.ivMicIcon);
            vMicPicContainer = itemView.findViewById(R.id.vMicPicContainer);
            avatar = itemView.findViewById(R.id.ivAvatar);
            ivLocked = itemView.findViewById(R.id.ivLocked);
            ivGift = itemView.findViewById(R.id.ivGift);
            waveView = itemView.findViewById(R.id.wvWave);
            ivTeamMark = itemView.findViewById(R.id.ivTeamMark);
            tvName = itemView.findViewById(R.id.tvName);
            tvScore = itemView.findViewById(R.id.tv_score);
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
                svgaGoods = itemView.findViewById(R.id.svgaGoods);
                flFire = itemView.findViewById(R.id.flFire);
                tvProfits = itemView.findViewById(R.id.tvProfits);
                lottieFire = itemView.findViewById(R.id.lottieFire);
                vHighlight = itemView.findViewById(R.id.vHighlight);
                vDim = itemView.findViewById(R.id.vDim);
                vNameArea = itemView.findViewById(R.id.vNameArea);
                llFire = itemView.findViewById(R.id.llFire);
            }
            if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
                svgaMicEmoji = itemView.findViewById(R.id.svgaMicEmoji);
                ivFireBg = itemView.findViewById(R.id.ivFireBg);
                ivEmojiAnim = itemView.findViewById(R.id.ivEmojiAnim);
                rlFireArea = itemView.findViewById(R.id.rlFireArea);
                tvCountdown = itemView.findViewById(R.id.tvCountdown);
            }
            countdownHelper = new EmojiAnimator(ivGift);
        }

        /**
         * Status 1 shows the fire frame only when the mic's countFireState is 1, status 2 hides
         * it, and status 3 resets the profits badge and stops the animation. Other statuses, and
         * layouts without a fire frame, change nothing.
         */
        public void updateFireState(int status, Mic mic) {
            if (flFire == null) {
                return;
            }
            switch (status) {
                case 1:
                    if (mic != null && mic.getCountFireState() == 1) {
                        flFire.setVisibility(View.VISIBLE);
                    } else {
                        flFire.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    flFire.setVisibility(View.GONE);
                    break;
                case 3:
                    tvProfits.setText("0");
                    tvProfits.setPadding(DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4), 0);
                    tvProfits.setBackgroundResource(R.drawable.s6);
                    lottieFire.setVisibility(View.GONE);
                    lottieFire.pauseAnimation();
                    break;
            }
        }

        /**
         * Hides and then shows the gift animator, so a new gift starts its sequence again even
         * while one is running.
         */
        public void restartAnimations() {
            countdownHelper.hide();
            countdownHelper.show();
        }

        public void stopAnimations() {
            countdownHelper.hide();
        }
    }

    /**
     * Thin wrappers that turn each call into a Flowable request from RoomRequests.
     */
    public static class RoomMicApi implements BaseMarker {
        /**
         * Ends the team PK ("room_team_finish_pk"); teamType is the team that still has members
         * when the other team's seats all emptied.
         */
        public io.reactivex.Flowable<BaseResult<Object>> requestTeamPk(int roomId, int teamType) {
            return RoomRequests.finishTeamPk(roomId, teamType);
        }

        /**
         * Starts a team PK round ("room_team_begin_pk").
         */
        public io.reactivex.Flowable<BaseResult<Object>> postMicAction(int roomId, int event, String micIndex) {
            return RoomRequests.startTeamPk(roomId, event, micIndex);
        }

        /**
         * Fetches the room's team PK info.
         */
        public io.reactivex.Flowable<BaseResult<Object>> loadPkState(int roomId) {
            return RoomRequests.getTeamPkInfo(roomId);
        }
    }

    /**
     * Each method subscribes through rxBinder and returns a new LiveData that receives "" on
     * success. A ResultException with code 0 also counts as success; other codes show the message,
     * or the code as a string resource when the message is null. Other exception types produce no
     * output.
     */
    public static class RoomMics9ViewModel extends BaseViewModel<RoomMicApi> {
        RoomMicApi api = new RoomMicApi();

        public RoomMics9ViewModel(@NonNull Application application) {
            super(application);
        }

        /**
         * Posts a team PK start with the event value and mic index text; the LiveData gets a value
         * only on success.
         */
        public MutableLiveData<Object> sendMicAction(int roomId, int event, String micIndex) {
            MutableLiveData<Object> data = new MutableLiveData<>();
            rxBinder.subscribe(api.postMicAction(roomId, event, micIndex), (Object body) -> {
                data.setValue("");
            }, (Throwable ex) -> {
                if (ex instanceof ResultException) {
                    if (((ResultException) ex).getCode() == 0) {
                        data.setValue("");
                    } else if (ex.getMessage() != null) {
                        ToastHelper.showShort(ex.getMessage());
                    } else {
                        ToastHelper.showResShort(((ResultException) ex).getCode());
                    }
                }
            });
            return data;
        }

        /**
         * Called by checkAndRequestTeam, which does not keep the returned LiveData.
         */
        public MutableLiveData<Object> requestTeamPk(int roomId, int teamType) {
            MutableLiveData<Object> data = new MutableLiveData<>();
            rxBinder.subscribe(api.requestTeamPk(roomId, teamType), (Object body) -> {
                data.setValue("");
            }, (Throwable ex) -> {
                if (ex instanceof ResultException) {
                    if (((ResultException) ex).getCode() == 0) {
                        data.setValue("");
                    } else if (ex.getMessage() != null) {
                        ToastHelper.showShort(ex.getMessage());
                    } else {
                        ToastHelper.showResShort(((ResultException) ex).getCode());
                    }
                }
            });
            return data;
        }

        /**
         * Called from loadData with the current room id; the returned LiveData is not kept there.
         */
        public MutableLiveData<Object> loadPkState(int roomId) {
            MutableLiveData<Object> data = new MutableLiveData<>();
            rxBinder.subscribe(api.loadPkState(roomId), (Object body) -> {
                data.setValue("");
            }, (Throwable ex) -> {
                if (ex instanceof ResultException) {
                    if (((ResultException) ex).getCode() == 0) {
                        data.setValue("");
                    } else if (ex.getMessage() != null) {
                        ToastHelper.showShort(ex.getMessage());
                    } else {
                        ToastHelper.showResShort(((ResultException) ex).getCode());
                    }
                }
            });
            return data;
        }

    }
}
