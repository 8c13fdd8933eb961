/*
 * Builds and updates a room's seat grid, with one host seat (mic id -1) and numbered seats, and
 * tracks a process step (0 to 3) plus per-user heartbeat values shown on each seat. loadData must
 * run first: it calls register(), creates the view model, builds the seats through refreshMics,
 * and observes step and heartbeat LiveData. refreshMics walks RoomMicController's mic list and
 * passes each seat to addMicView, which places it in a row; createMicView inflates it and wires
 * its clicks, and bindMic paints it from its Mic. seatHolders and the inherited micMap are both
 * keyed by mic id and shared by every EventBus handler, which rebinds one seat or all of them on
 * the main thread. currentMicId holds the seat the current user sits on or is moving to, with 0
 * meaning none.
 */
package com.jalvetor.mutter.ui.room.block;

import android.Manifest;
import com.jalvetor.mutter.cache.count.RoomVestChangedEvent;
import com.jalvetor.mutter.cache.count.RoomContractsChangedEvent;
import com.jalvetor.mutter.cache.count.RoomUsersChangedEvent;
import android.annotation.SuppressLint;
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

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.manage.api.message.room.AtMessage;
import com.jalvetor.mutter.manage.api.message.room.MicListMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.event.CountToggleEvent;
import com.jalvetor.mutter.event.DismissEvent;
import com.jalvetor.mutter.event.FollowEvent;
import com.jalvetor.mutter.module.room.event.HostMicUserEvent;
import com.jalvetor.mutter.event.MessageListEvent;
import com.jalvetor.mutter.event.MicEvent;
import com.jalvetor.mutter.event.MicSeatEvent;
import com.jalvetor.mutter.event.MicUpdateEvent;
import com.jalvetor.mutter.event.NullableFlag;
import com.jalvetor.mutter.event.SeatPairEvent;
import com.jalvetor.mutter.event.UserIndexEvent;
import com.jalvetor.mutter.event.UserSelectEvent;
import com.jalvetor.mutter.event.VolumeEvent;
import com.jalvetor.mutter.room.RoomMemberManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.RoomUserManager;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.cache.count.RoomUserLeftEvent;
import com.jalvetor.mutter.cache.count.BooleanFlagHolder;
import com.jalvetor.mutter.cache.count.UserInfoBox;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.HeartBeatValueBean;
import com.jalvetor.mutter.ui.room.bean.HeartbeatValuesEvent;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.ProcessStepEvent;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.dialog.OmiaiProcessDialog;
import com.jalvetor.mutter.ui.room.dialog.OmiaiProcessViewModel;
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
import java.util.function.BiConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Seat block for this room layout; implementing PresentView lets gift sends be drawn on a seat
 * through onPresentSent.
 */
public class RoomOmiaiBlock extends BaseMicsBlock implements PresentView {

    /**
     * Outer container, made visible in loadData.
     */
    @BindView(R.id.ll_mic_room_omiai)
    LinearLayout idOmiaiLL;

    /**
     * Step icon whose throttled click handler is set again on every LiveData step change.
     */
    @BindView(R.id.iv_omiai_duan)
    ImageView OmiaiProcess;

    /**
     * Label for the current stage, set only by showProcessName.
     */
    @BindView(R.id.tv_omiai_process_name)
    TextView OmiaiProcessName;

    /**
     * Holds the seat rows in order: row 0 is created for the first seat, row 1 for the second, and
     * row 2 for the sixth, and addMicView later looks rows 1 and 2 up by child index.
     */
    @BindView(R.id.layout_main_mic)
    LinearLayout mMicsContainer;

    /**
     * Seat views keyed by mic id, not by position; cleared and refilled by refreshMics alongside
     * micMap.
     */
    private Map<Integer, MicViewHolder> seatHolders = new HashMap<>();

    /**
     * Number of seat views added since the last refreshMics; it alone decides each seat's row and
     * side margin.
     */
    private int seatCount = 0;

    /**
     * Current stage; 0 hides the heart text on every seat in bindMic, and 1 to 3 show it.
     */
    private int processStep = 0;

    /**
     * Latest heartbeat list, replaced as a whole by the LiveData observer or by
     * HeartbeatValuesEvent and read by bindMic per seat.
     */
    List<HeartBeatValueBean> heartbeatValues = new ArrayList<>();

    /**
     * Created and bound to the activity in loadData, which then observes its step and heartbeat
     * LiveData.
     */
    OmiaiProcessViewModel omiaiProcessViewModel;

    /**
     * The new seat's position is the running seatCount, so seats appear in the order they are
     * added.
     */
    private void addMic(final Mic mic) {
        addMicView(mic, seatCount);
    }

    /**
     * Places a seat by the value of seatCount, giving a 1, 4, 3 layout for eight seats. Trace:
     * seat 0 opens row 0, seat 1 opens row 1, seats 2 to 4 join child 1, seat 5 opens row 2, and
     * seats 6 and 7 join child 2. The container must be empty when seatCount is 0, which
     * refreshMics ensures, or the child indices would point at the wrong rows.
     */
    private void addMicView(final Mic mic, int index) {
        LinearLayout rowView = null;
        // Positions 0, 1 and 5 start a new centered row; clipChildren is off so seat decorations
        // may draw past the row bounds.
        if (seatCount == 0 || seatCount == 1 || seatCount == 5) {
            rowView = new LinearLayout(getActivity());
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.gravity = Gravity.CENTER;
            rowView.setClipChildren(false);
            mMicsContainer.addView(rowView, rowParams);
        } else {
            // Positions 2 to 4 reuse the second row and anything past 5 reuses the third; both
            // rows exist only if positions 1 and 5 came first.
            if (seatCount > 1 && seatCount < 5) {
                rowView = (LinearLayout) mMicsContainer.getChildAt(1);
            } else {
                rowView = (LinearLayout) mMicsContainer.getChildAt(2);
            }
        }

        MicViewHolder holder = createMicView(rowView, mic);

        LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) holder.root.getLayoutParams();
        // A 35dp right margin on position 2 and a 35dp left margin on position 3 leave a 70dp gap
        // in the middle of row 1; positions 6 and 7 do the same in row 2.
        if (seatCount == 2 || seatCount == 6) {
            rowParams.rightMargin =  DisplayUtils.dpToPx(35);
        } else if (seatCount == 3 || seatCount == 7) {
            rowParams.leftMargin = DisplayUtils.dpToPx(35);
        }
        rowView.addView(holder.root);

        // Both maps must be filled before seatCount rises, because click handlers and events look
        // seats up by mic id.
        seatHolders.put(mic.getMicId(), holder);
        micMap.put(mic.getMicId(), mic);
        seatCount++;
    }

    /**
     * Returns quietly when the seat has no view, as it may after a rebuild.
     */
    private void stopMicWave(int micId) {
        if (seatHolders == null || seatHolders.get(micId) == null) {
            return;
        }

        seatHolders.get(micId).stopWave();
    }

    /**
     * Inflates the host layout for mic id -1 and the normal layout for every other seat. It hides
     * the three emoji views, wires the highlight, seat-icon and avatar clicks, and paints the seat
     * once through bindMic before returning. The click handlers reread micMap when they fire, so
     * they see the Mic stored at click time rather than the one passed in here.
     */
    private MicViewHolder createMicView(ViewGroup parent, Mic mic) {
        int resId = R.layout.item_seat_room_gz_miao;
        if (mic.getMicId() == -1) {
            resId = R.layout.item_seat_room_gz_miao_host;
        }

        View rootView = getActivity().getLayoutInflater().inflate(resId, parent, false);
        int micId = mic.getMicId();
        MicViewHolder holder = new MicViewHolder(rootView);
        holder.emojAnim.setVisibility(View.GONE);
        holder.emojView.setVisibility(View.GONE);
        holder.emojImage.setVisibility(View.GONE);
        View normalView = holder.normalView;
        // Only layouts that contain the normal view get the highlight click; the posted flag says
        // whether this seat's captured Mic had a countdown running when the view was built.
        if (normalView != null) {
            ViewClickUtils.setThrottledClick(holder.normalView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    highlightMic(micId);
                    EventBus.getDefault().post(new NullableFlag(micId, mic.getCountDownTime() > 0));
                }
            });
        }

        // Seat-icon click, throttled and gated by GatedConsumer.restrictedAction. With
        // currentMicId 0 the user holds no seat: the host seat needs owner or member rights, and
        // an owner or member not yet on a mic takes it through the permission request. With a seat
        // held, owners and members post MicUpdateEvent, while other users get a hint or a confirm
        // dialog to switch seats.
        ViewClickUtils.setThrottledClickWithConverter(holder.micIcon, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                StatisticsManager.getInstance().trackEvent("room_mic");
                final Mic mic = micMap.get(micId);
                // No seat held yet. The storage and audio permission request hands control to the
                // inherited permissionCallback with currentMicId already set to the target seat.
                if (currentMicId == 0) {
                    if (mic.getMicId() == -1) {
                        //判断可否抱主持麦
                        if (!getActivity().isCurrentUserRoomOwner() && !RoomMemberManager.isCurrentUserInMembers()) {
                            ToastHelper.showResShort(R.string.room_mic_update_host_hint);
                            return;
                        }
                        if (!RoomMicController.getInstance().isSelfOnMic()) {
                            currentMicId = -1;
                            UCropEntity.CropEntityBuilder.from(getActivity())
                                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.RECORD_AUDIO)
                                    .build().start(permissionCallback);
                            return;
                        }
                    }
                    // Reached on the host seat only by a user who passed the rights check and is
                    // already on a mic; anyone except the owner stops here.
                    if (mic.getMicId() == -1 && !getActivity().isCurrentUserRoomOwner()) {
                        return;
                    }
                    // Mic state 1 is the state in which bindMic shows the seat content. Owners and
                    // members may edit the seat; everyone else sees a hint.
                    if (mic.getMicState() == 1) {
                        //mic点击
                        if (!(RoomMemberManager.isCurrentUserInMembers() || getActivity().isCurrentUserRoomOwner())) {
                            ToastHelper.showResShort(R.string.room_mic_update_hint);
                        }else{
                            EventBus.getDefault().post(new MicUpdateEvent(mic));
                        }
                    } else {
                        // The target seat is recorded before the branch, so permissionCallback
                        // knows which seat to take once permissions are granted.
                        currentMicId = mic.getMicId();
                        if (RoomMemberManager.isCurrentUserInMembers() || getActivity().isCurrentUserRoomOwner()) {
                            EventBus.getDefault().post(new MicUpdateEvent(mic));
                        } else {
                            UCropEntity.CropEntityBuilder.from(getActivity())
                                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.RECORD_AUDIO)
                                    .build().start(permissionCallback);
                        }
                    }
                } else {
                    // User already holds a seat. The owner always posts the update; a member posts
                    // and returns, and the remaining checks apply only to users who are neither.
                    if (getActivity().isCurrentUserRoomOwner()) {
                        EventBus.getDefault().post(new MicUpdateEvent(mic));
                    }
                    if (RoomMemberManager.isCurrentUserInMembers()) {
                        EventBus.getDefault().post(new MicUpdateEvent(mic));
                        return;
                    }
                    if (currentMicId != 0 && !getActivity().isCurrentUserRoomOwner()) {
                        if (mic.getMicState() == 1) {
                            if (RoomMemberManager.isCurrentUserInMembers()) {
                                EventBus.getDefault().post(new MicUpdateEvent(mic));
                            } else {
                                ToastHelper.showResShort(R.string.room_mic_update_hint);
                            }
                        } else {
                            if (mic.getMicId() == -1) {
                                ToastHelper.showResShort(R.string.room_mic_update_host_hint);
                                return;
                            }
                            // The switch happens in the listener registered through
                            // setCancelListener. That listener saves the old seat in pendingMicId,
                            // makes the tapped seat current, sets upMicLogged, and then requests
                            // permissions.
                            ConfirmDialog dialog = new ConfirmDialog(getActivity()).setContentText(R.string.dialog_change_mic_order).setCancelListener(new ConfirmDialog.CancelListener() {
                                @Override
                                public void onCancel(ConfirmDialog confirmDialog) {
                                    RoomMicController.getInstance().upMicLogged = true;
                                    pendingMicId = currentMicId;
                                    currentMicId = mic.getMicId();
                                    UCropEntity.CropEntityBuilder.from(getActivity())
                                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.RECORD_AUDIO)
                                            .build().start(permissionCallback);
                                }
                            });
                            dialog.show();
                        }

                    }
                }
            }
        }, GatedConsumer.restrictedAction);

        // Avatar click opens the seated user's profile event; an empty seat or a missing mic does
        // nothing.
        ViewClickUtils.setThrottledClick(holder.avatar, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                StatisticsManager.getInstance().trackEvent("room_mic_user");
                Mic mic = micMap.get(micId);
                if (mic != null && mic.getMicUser() != null) {
                    EventBus.getDefault().post(new UserIndexEvent(mic.getMicUser()));
                }
            }
        });
        bindMic(holder, mic);
        return holder;
    }

    /**
     * Rebuilds the whole grid: it drops every row view, both maps, seatCount and currentMicId,
     * then re-adds the seats in RoomMicController's order. While rebuilding, it sets currentMicId
     * to the first seat whose user uid equals the logged-in uid, so the user's own seat survives a
     * rebuild. The loop starts at seatCount, which is 0 after the reset, so every mic is added.
     */
    private void refreshMics() {
        mMicsContainer.removeAllViews();

        micMap.clear();
        seatHolders.clear();
        seatCount = 0;
        currentMicId = 0;
        List<Mic> mics = new ArrayList<>();
        List<Mic> characteristicMics = RoomMicController.getInstance().getMics();
        mics.addAll(characteristicMics);
        for (int i = seatCount; i < mics.size(); i++) {
            Mic mic = mics.get(i);
            if (mic.getMicUser() != null && mic.getMicUser().getUid() == LoginManager.getInstance().getUser().uid) {
                currentMicId = mic.getMicId();
            }
            addMic(mics.get(i));
        }
    }

    /**
     * The dialog gets the current step and stepListener, so a choice made there reaches
     * OmiaiSelectionCallback. The other branch opens a web page whose address is resolved from the
     * "blind_date_rule" key.
     */
    private void onOmiaiProcessClick(View v) throws Exception {
        // Users not on a mic get the process dialog, others the rule page
        if (RoomMicController.getInstance().getMicIdByUid(LoginManager.getInstance().getUid()) == -1) {
            OmiaiProcessDialog.Companion.getOrCreate(getActivity())
                    .setProcessStep(this.processStep)
                    .setStepListener(stepListener)
                    .show();
        } else {
            WebLuckDrawActivity.startWebActivity(getActivity(), UrlResolver.resolveHost("blind_date_rule"), 0);
        }
    }

    /**
     * The step is stored before refreshMics, so every seat rebuilt there reads the new step in
     * bindMic and shows or hides its heart text to match. The click handler on the step icon is
     * replaced on every call.
     */
    private void onProcessStepChanged(Integer step) {
        this.processStep = step;

        refreshMics();

        showProcessName(processStep);

        ViewClickUtils.setThrottledClick(OmiaiProcess, (View v) -> onOmiaiProcessClick(v));

    }

    /**
     * Applies the new list only when the value is a List; anything else is ignored. Seats are
     * rebound only on API 24 (N) and up, because Map.forEach needs it. On older devices the new
     * values appear on a seat's next bind.
     */
    private void onHeartbeatValuesChanged(Object heartbeats) {
        if (heartbeats instanceof List) {
            this.heartbeatValues = (List<HeartBeatValueBean>) heartbeats;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seatHolders.forEach(new BiConsumer<Integer, MicViewHolder>() {
                    @Override
                    public void accept(Integer holderId, MicViewHolder holder) {
                        onMicChanged(holderId);
                    }
                });
            }
        }
    }

    /**
     * Redraws only the contract animation of each seat with a view, using the best contract of the
     * seated user. The tag holds the current animation key, and playback is stopped and cleared
     * only when that key changes. The file is the contract's seat resource for its level, taken
     * from the goods directory.
     */
    private void refreshContracts() {
        for (Mic mic : RoomMicController.getInstance().getMics()) {
            UserInfo user = mic.getMicUser();
            RoomOmiaiBlock.MicViewHolder holder = seatHolders.get(mic.getMicId());
            if (holder == null) {
                continue;
            }
            if (user != null) {
                RoomContract contract = RoomUserManager.getInstance().getBestContract(user.getUid());
                if (contract != null && contract.getContractInfo() != null) {
                    if (contract.getContractInfo().getGoodsResourceAnim() != null
                            && !contract.getContractInfo().getGoodsResourceAnim().equals(holder.contractAnim.getTag())) {
                        holder.contractAnim.stopAnimation(true);
                    }
                    holder.contractAnim.setTag(contract.getContractInfo().getGoodsResourceAnim());
                    SvgaUtils.loadLocalSvga(holder.contractAnim,
                            new File(
                                    StorageDirs.getGoodsDir(),
                                    contract.getContractInfo().getMicResource(contract.getContractLevel())));
                    holder.contractAnim.setVisibility(View.VISIBLE);
                } else {
                    holder.contractAnim.setVisibility(View.GONE);
                }
            } else {
                holder.contractAnim.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Index is a mic id. The seat is repainted, refreshed by the inherited refreshMicView, and for
     * the host seat announced through HostMicUserEvent.
     */
    @Override
    protected void onMicChanged(int index) {
        MicViewHolder holder = seatHolders.get(index);
        Mic mic = micMap.get(index);
        bindMic(holder, mic);
        refreshMicView(index);
        notifyMicUserChanged(index, mic);
    }

    /**
     * Acts only on the host seat when its Mic exists, posting the host uid, or -1 when the host
     * seat is empty.
     */
    private void notifyMicUserChanged(int index, Mic mic) {
        int uid = -1;
        if (index == -1 && mic != null) {
            int hostUid = mic.getMicUser() != null ? mic.getMicUser().getUid() : uid;
            EventBus.getDefault().post(new HostMicUserEvent(hostUid));
        }
    }

    /**
     * Plays one emoji on a seat, or queues it when emojiPlaying already has an entry for that mic
     * id. The result is a 1-based index into anim.getResults(): result 3 with six results picks
     * element 2, while 0 or a value past the end gives "" and no result image. An SVGA emoji shows
     * its result when playback finishes. A GIF is ended after a fixed 2000 ms by EmojEndRunnable.
     */
    @Override
    protected void showEmoj(int index, @NonNull Emoj anim, int result) {
        Mic mic = micMap.get(index);
        if (mic == null) {
            return;
        }
        MicViewHolder holder = seatHolders.get(index);

        Boolean playing = emojiPlaying.get(mic.getMicId());
        UserInfo user = mic.getMicUser();
        if (playing == null) {
            // Marks the seat busy before playback starts, so emojis arriving in the meantime go to
            // queueEmoj.
            emojiPlaying.put(mic.getMicId(), true);

            String resultUrl = result - 1 >= 0 && result - 1 < anim.getResults().length
                    ? anim.getResults()[result - 1] : "";
            if (anim.getEmojType() == Emoj.EMOJ_TYPE_SVGA && holder != null) {
                holder.emojAnim.setVisibility(View.VISIBLE);
                holder.emojAnim.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        holder.emojAnim.setVisibility(View.GONE);
                        showEmojiResult(user, holder, mic.getMicId(), anim, resultUrl);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }

                    @Override
                    public void onRepeat() {

                    }
                });
                SvgaUtils.loadAssetSvga(holder.emojAnim, anim.getAnim(), false);
            } else {
                holder.emojView.setVisibility(View.VISIBLE);
                EmojPlayCallback callback = new EmojPlayCallback(holder, mic.getMicId(), anim, resultUrl, user);
                // The callback is stored under tag_play_callback so bindMic can find it and cancel
                // the GIF when the seat becomes empty.
                holder.emojView.setTag(R.id.tag_play_callback, callback);
                ImageLoader.loadGif(getActivity(), holder.emojView, "file:///android_asset/" + anim.getAnim());
                handler.postDelayed(new EmojEndRunnable(callback), 2000);
            }

        } else {
            queueEmoj(mic.getMicId(), anim, result);
        }
    }

    /**
     * Shows the result image for anim.getResultShowTime() milliseconds and then calls
     * playNextEmoj, which keeps the seat's queue moving. With no result URL the next emoji is
     * started at once. Index here is the mic id.
     */
    private void showEmojiResult(UserInfo user, MicViewHolder holder, int index, Emoj anim, String resultUrl) {
        if (!TextUtils.isEmpty(resultUrl)) {
            holder.emojImage.setVisibility(View.VISIBLE);
            ImageLoader.loadAssetImage(getActivity(), holder.emojImage, resultUrl);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.emojImage.setVisibility(View.GONE);
                    playNextEmoj(index);
                }
            }, anim.getResultShowTime());
        } else {
            playNextEmoj(index);
        }
    }


    /**
     * Paints one seat from its Mic and does nothing once the activity is destroyed. A null Mic
     * removes the holder's view from row 0 only. An occupied seat shows its user, and heart text
     * from the latest heartbeat list when the step is above 0. An empty seat hides the user parts
     * and stops any emoji still playing. The stored countdown is then corrected and drawn,
     * followed by state, fire level, contract, lock, wave color, long click, background, names and
     * noble style.
     */
    @SuppressLint("SetTextI18n")
    private void bindMic(MicViewHolder holder, final Mic mic) {
        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }

        if (mic == null) {
            if (mMicsContainer != null) {
                LinearLayout childAt = (LinearLayout) mMicsContainer.getChildAt(0);
                if (childAt != null && holder != null) {
                    childAt.removeView(holder.root);
                }
            }
            return;
        }

        //用户层
        UserInfo user = null;
        if (mic.getMicUser() != null) {
            holder.avatar.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.VISIBLE);

            holder.avatar.loadAvatarWithBorder(mic.getMicUser().getAvatar(), mic.getMicUser()
                    .getStatus(), mic.getMicUser().getHeadGearId(), mic.getMicUser().getSex());
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(mic.getMicUser().getUserName());

            user = mic.getMicUser();


            // Heart text resets to "0" first, so a user missing from heartbeatValues shows 0. When
            // several entries match the uid, the last one wins.
            holder.heartText.setText("0");
            if (processStep == 0) {
                holder.heartText.setVisibility(View.GONE);
            } else {
                holder.heartText.setVisibility(View.VISIBLE);
                //设置当前麦上人的心动值
                for (HeartBeatValueBean heartbeatValueBean : heartbeatValues) {
                    if (heartbeatValueBean.getUserId() == user.getUid()) {
                        holder.heartText.setText("" + heartbeatValueBean.getHeartBeatVal());
                    }
                }
            }
        } else {
            holder.heartText.setText("0");
            holder.heartText.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.GONE);
            holder.nameText.setText(mic.getMicName());
            holder.nameText.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.GONE);
            // Only one emoji path is stopped: a visible GIF is cancelled through the callback in
            // its tag, otherwise a visible SVGA is stopped.
            if (holder.emojView != null && holder.emojView.getVisibility() == View.VISIBLE) {
                ImageLoader.CancelListener listener = (ImageLoader.CancelListener) holder.emojView.getTag(R.id.tag_play_callback);
                if (listener != null) {
                    listener.onCancel();
                    holder.emojView.setTag(null);
                }
                holder.emojView.setVisibility(View.GONE);
                holder.emojImage.setVisibility(View.GONE);
            } else if (holder.emojAnim != null && holder.emojAnim.getVisibility() == View.VISIBLE) {
                holder.emojAnim.stopAnimation();
                holder.emojAnim.setVisibility(View.GONE);
                holder.emojImage.setVisibility(View.GONE);
            }
        }

        // Layouts without a countdown view return here, so none of the painting below, including
        // state, fire, contract, lock and names, runs for them.
        if (holder.countDownText == null) {
            return;
        }

        // Recompute the remaining countdown from the stored local end time
        if (mic.getCountDownTime() > 0 && countdownTasks != null
                && countdownTasks.get(mic.getMicId()) == null && mic.getLocalTime() != 0) {
            // localTime is an end timestamp, so this is the time left. Example: a stored countdown
            // of 10000 with 7000 ms left differs by 3000, more than 100, so it becomes 7000. When
            // no time is left, the zero or negative value is stored, which hides the text below.
            // The check runs only while no countdown task exists for the seat.
            long countDownTime = mic.getLocalTime() - System.currentTimeMillis();
            if (countDownTime > 0) {
                long micCountDownTime = mic.getCountDownTime() - countDownTime;
                if (micCountDownTime > 100) {
                    mic.setCountDownTime(countDownTime);
                }
            } else {
                mic.setCountDownTime(countDownTime);
            }

        }

        // Shows whole seconds truncated: 7000 shows "7s" and 999 shows "0s". The inherited
        // scheduleCountdown keeps it ticking.
        if (mic.getCountDownTime() > 0) {
            holder.countDownText.setVisibility(View.VISIBLE);
            holder.countDownText.setText("" + (mic.getCountDownTime() / 1000) + "s");
            scheduleCountdown(mic);
        } else {
            holder.countDownText.setVisibility(View.GONE);
        }

        //麦位状态
        if (mic.getMicState() == 1) {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
            holder.micIcon.setImageDrawable(null);
        } else {
            holder.contentLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mic.getMicPic())) {
                holder.emptyView.setVisibility(View.VISIBLE);
            } else {
                holder.emptyView.setVisibility(View.GONE);
            }
            holder.micIcon.setImageResource(R.mipmap.bg_solid_sphere_r4_according_g12);
        }

        //火力值
        Room room = RoomMicController.getInstance().getRoom();
        // The fire counter shows only when the room has fire enabled and the seat's fire state is
        // 1. A crowned seat with profits of at least 100 plays a tier animation: 3000 and up, 1000
        // and up, 500 and up, otherwise 100. Example: profits 1200 with a crown picks the 1000
        // tier. Negative profits play the minus animation with or without a crown. Whenever an
        // animation plays, the counter gets 8dp of left padding instead of 4dp.
        if (room != null && room.isFire() && mic.getCountFireState() == 1) {
            holder.fireView.setVisibility(View.VISIBLE);
            holder.fireCountText.setText(String.valueOf(mic.getProfits()));
            if (mic.getIsCrown() == 1 && mic.getProfits() >= 100) {
                if (mic.getProfits() >= 3000) {
                    holder.fireAnim.setImageAssetsFolder("fire/3000/images");
                    holder.fireAnim.setAnimation("fire/3000/data.json");
                    holder.fireCountText.setBackgroundResource(R.drawable.ic_bg_fire_3000);
                } else if (mic.getProfits() >= 1000) {
                    holder.fireAnim.setImageAssetsFolder("fire/1000/images");
                    holder.fireAnim.setAnimation("fire/1000/data.json");
                    holder.fireCountText.setBackgroundResource(R.drawable.ic_bg_fire_1000);
                } else if (mic.getProfits() >= 500) {
                    holder.fireAnim.setImageAssetsFolder("fire/500/images");
                    holder.fireAnim.setAnimation("fire/500/data.json");
                    holder.fireCountText.setBackgroundResource(R.drawable.ic_bg_fire_500);
                } else if (mic.getProfits() >= 100) {
                    holder.fireAnim.setImageAssetsFolder("fire/100/images");
                    holder.fireAnim.setAnimation("fire/100/data.json");
                    holder.fireCountText.setBackgroundResource(R.drawable.ic_bg_fire_default);
                }
                holder.fireAnim.setVisibility(View.VISIBLE);
                holder.fireCountText.setPadding(
                        DisplayUtils.dpToPx(8),
                        0,
                        DisplayUtils.dpToPx(4),
                        0
                );
                holder.fireAnim.playAnimation();
            } else if (mic.getProfits() < 0) {
                holder.fireAnim.setImageAssetsFolder("fire/minus/images");
                holder.fireAnim.setAnimation("fire/minus/data.json");
                holder.fireCountText.setBackgroundResource(R.drawable.ic_bg_fire_minus);
                holder.fireAnim.setVisibility(View.VISIBLE);
                holder.fireCountText.setPadding(
                        DisplayUtils.dpToPx(8),
                        0,
                        DisplayUtils.dpToPx(4),
                        0
                );
                holder.fireAnim.playAnimation();
            } else {
                holder.fireAnim.setVisibility(View.GONE);
                holder.fireAnim.pauseAnimation();
                holder.fireCountText.setPadding(
                        DisplayUtils.dpToPx(4),
                        0,
                        DisplayUtils.dpToPx(4),
                        0
                );
                holder.fireCountText.setBackgroundResource(R.drawable.ic_bg_fire_default);
            }
        } else {
            holder.fireView.setVisibility(View.GONE);
            holder.fireAnim.setVisibility(View.GONE);
            holder.fireAnim.pauseAnimation();
            holder.fireCountText.setText("0");
            holder.fireCountText.setPadding(
                    DisplayUtils.dpToPx(4),
                    0,
                    DisplayUtils.dpToPx(4),
                    0
            );
            holder.fireCountText.setBackgroundResource(R.drawable.ic_bg_fire_default);
        }

        //契约
        if (user != null) {
            RoomContract contract = RoomUserManager.getInstance().getBestContract(user.getUid());
            if (contract == null || contract.getContractInfo() == null) {
                holder.contractAnim.setVisibility(View.GONE);
            } else {
                if (contract.getContractInfo().getGoodsResourceAnim() != null
                        && !contract.getContractInfo().getGoodsResourceAnim().equals(holder.contractAnim.getTag())) {
                    holder.contractAnim.stopAnimation(true);
                }
                holder.contractAnim.setTag(contract.getContractInfo().getGoodsResourceAnim());
                SvgaUtils.loadLocalSvga(holder.contractAnim,
                        new File(StorageDirs.getGoodsDir(), contract.getContractInfo().getMicResource(contract.getContractLevel())));
                holder.contractAnim.setVisibility(View.VISIBLE);
            }
        } else {
            holder.contractAnim.setVisibility(View.GONE);
        }

        if (mic.getMicState() == 3) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }

        // The avatar mask text is cleared on every bind.
        holder.avatar.setMaskDesc("");

        //说话麦上显示颜色  --用户层
        if (user != null) {
            if (user.getSex() == UserInfo.MALE) {
                holder.waveView.setColor(getActivity().getResources().getColor(R.color.color_5D9BFF));
            } else {
                holder.waveView.setColor(getActivity().getResources().getColor(R.color.color_FF95D3));
            }
        }

        // The user is copied into a final local so the listener can capture it. A long click on an
        // empty seat or on the user's own seat is consumed without posting UserSelectEvent.
        UserInfo finalUser = user;
        holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (finalUser == null || finalUser.getUid() == LoginManager.getInstance().getUser().uid) {
                    return true;
                }
                EventBus.getDefault().post(new UserSelectEvent(finalUser));
                return true;
            }
        });

        // The background is loaded through UrlResolver with a transparent placeholder. Without a
        // picture the drawable is cleared so an earlier image does not linger.
        if (!TextUtils.isEmpty(mic.getMicPic())) {
            holder.bgImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithPlaceholder(getActivity(), holder.bgImage, UrlResolver.toImageUrl(mic.getMicPic()), R.mipmap.bg_transparent);
        } else {
            holder.bgImage.setVisibility(View.GONE);
            holder.bgImage.setImageDrawable(null);
        }

        // For an empty seat, a custom name replaces the mic name set above.
        if (mic.getMicUser() == null) {
            if (!TextUtils.isEmpty(mic.getMiccustomName())) {
                holder.nameText.setText(mic.getMiccustomName());
            }
        }

        CommonUtils.showMicIndex(holder.micNumber, mic);
        // Set name of mic.
        if (mic.getMicId() == -1) {
            if (mic.getMicUser() != null) {
                holder.crownIcon.setVisibility(View.VISIBLE);
                if (RoomMicController.getInstance().getRoom() != null &&
                        RoomMicController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {
                    holder.nameText.setText(mic.getMicUser().getUserName());
                } else {
                    holder.nameText.setText(mic.getMicUser().getUserName());
                }
            } else {
                holder.crownIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            if (RoomMicController.getInstance().getRoom() != null) {
                String vestName = RoomMicController.getInstance().getRoom().getRoomVest();
                // Only occupied seats with ids 1 to 7 get the room vest text placed directly
                // before the user name, with no separator.
                if (mic.getMicId() >= 1 && mic.getMicId() <= 7) {
                    if (mic.getMicUser() != null) {
                        holder.nameText.setText(vestName + mic.getMicUser().getUserName());
                    }
                }
            }
        }


        // Noble types 12 to 14 map to style 1, 15 to 17 to style 2, and 18 and up to style 3.
        // Lower types and users without noble info get style 0. The style applies only when the
        // name view is a CustomsTextView.
        if (mic.getMicUser() != null && mic.getMicUser().getNobleInfo() != null) {

            int nobleType = mic.getMicUser().getNobleInfo().nobleType;
            if (nobleType > 11 && nobleType <= 14) {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView)holder.nameText).setType(1);
                }
            } else if (nobleType > 14 && nobleType <= 17) {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView)holder.nameText).setType(2);
                }
            } else if (nobleType > 17) {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView)holder.nameText).setType(3);
                }
            } else {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView)holder.nameText).setType(0);
                }
            }
        } else {
            if (holder.nameText instanceof CustomsTextView) {
                ((CustomsTextView)holder.nameText).setType(0);
            }
        }


    }

    /**
     * The order matters. The view model exists before anything observes it, and refreshMics fills
     * micMap before the owner check reads the host seat. An owner not on a mic, with an empty host
     * seat, is sent straight into the permission request for seat -1. Both LiveData streams use
     * the activity as lifecycle owner and feed onProcessStepChanged and onHeartbeatValuesChanged.
     */
    @Override
    protected void loadData() {
        register();
        this.omiaiProcessViewModel = new OmiaiProcessViewModel(getActivity().getApplication());
        omiaiProcessViewModel.bindActivity(this.getActivity());

        idOmiaiLL.setVisibility(View.VISIBLE);
        initPkViewModel();

        refreshMics();
        if (getActivity().isCurrentUserRoomOwner() && !RoomMicController.getInstance().isSelfOnMic()
                && micMap.get(-1) != null && micMap.get(-1).getMicUser() == null) {
            currentMicId = -1;
            UCropEntity.CropEntityBuilder.from(getActivity())
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO)
                    .build().start(permissionCallback);
        }

        omiaiProcessViewModel.getStatusCode(RoomMicController.getInstance().getRoomId())
                .observe(getActivity(), step -> {
                    onProcessStepChanged(step);
                });

        omiaiProcessViewModel.getHeartBeatValues(RoomMicController.getInstance().getRoomId())
                .observe(getActivity(), heartbeatValues -> {
                    onHeartbeatValuesChanged(heartbeatValues);
                });
    }


    /**
     * Shows the highlight on the seat whose id matches and the normal view on all others. An id
     * that matches no seat, such as the -100 sent on FollowEvent, clears every highlight.
     */
    void highlightMic(int micId) {
        if (seatHolders != null) {
            for (Integer id : seatHolders.keySet()) {
                MicViewHolder holder = seatHolders.get(id);
                if (holder != null) {
                    if (id != null && micId == id) {
                        holder.highlightView.setVisibility(View.VISIBLE);
                        holder.normalView.setVisibility(View.GONE);
                    } else {
                        if (holder.highlightView != null) {
                            holder.highlightView.setVisibility(View.GONE);
                            holder.normalView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }


    /**
     * Posted with a delay to end a GIF emoji, since a GIF gives no finish callback here.
     */
    class EmojEndRunnable implements Runnable {
        EmojPlayCallback callback;

        public EmojEndRunnable(EmojPlayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.finish();
        }
    }

    /**
     * State for one GIF emoji, kept in the emoji view's tag until finish clears it.
     */
    class EmojPlayCallback implements ImageLoader.CancelListener {
        public boolean finished;
        RoomOmiaiBlock.MicViewHolder holder;
        int micId;
        Emoj emoj;
        String result;
        UserInfo user;

        public EmojPlayCallback(RoomOmiaiBlock.MicViewHolder holder, int micId, Emoj emoj, String result, UserInfo microUser) {
            this.holder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.result = result;
        }

        /**
         * The finished flag makes only the first call hide the GIF, drop the tag and hand over to
         * showEmojiResult.
         */
        public void finish() {
            if (!finished) {
                holder.emojView.setVisibility(View.GONE);
                holder.emojView.setTag(null);
                showEmojiResult(user, holder, micId, emoj, result);
                finished = true;
            }
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Views of one seat, found by id in the inflated layout. Host and normal layouts may lack some
     * of them, which is why code checks countDownText, fireView, normalView and highlightView for
     * null. waveController drives the gift view animation.
     */
    static class MicViewHolder {
        TextView micNumber;
        ImageView bgImage;
        ImageView micIcon;
        View emptyView;
        AvatarView avatar;
        ImageView lockIcon;
        ImageView giftView;
        WaveView waveView;
        TextView nameText;
        TextView heartText;
        SVGAImageView contractAnim;
        View fireView;
        TextView fireCountText;
        LottieAnimationView fireAnim;
        SVGAImageView emojAnim;
        ImageView emojView;
        ImageView emojImage;
        View highlightView;
        View normalView;
        LinearLayout tagContainer;
        EmojiAnimator waveController;
        RelativeLayout contentLayout;
        TextView countDownText;
        View crownIcon;
        View root;

        public MicViewHolder(@NonNull View root) {
            this.root = root;
            micNumber = root.findViewById(R.id.tv_mic_index);
            bgImage = root.findViewById(R.id.iv_mic_bg);
            micIcon = root.findViewById(R.id.icon_mic);
            emptyView = root.findViewById(R.id.view_empty);
            avatar = root.findViewById(R.id.icon_avatar);
            lockIcon = root.findViewById(R.id.icon_lock);
            giftView = root.findViewById(R.id.icon_gift);
            waveView = root.findViewById(R.id.view_wave);
            nameText = root.findViewById(R.id.tv_user_name);
            heartText = root.findViewById(R.id.tv_heart_text);
            contractAnim = root.findViewById(R.id.icon_contract);
            fireView = root.findViewById(R.id.view_fire);
            fireCountText = root.findViewById(R.id.tv_fire_count);
            fireAnim = root.findViewById(R.id.lottie_anim);
            highlightView = root.findViewById(R.id.view_highlight);
            normalView = root.findViewById(R.id.view_normal);
            crownIcon = root.findViewById(R.id.icon_crown);
            tagContainer = root.findViewById(R.id.pendant_container);
            emojAnim = root.findViewById(R.id.view_emoj_anim);
            emojImage = root.findViewById(R.id.view_emoj_image);
            emojView = root.findViewById(R.id.view_emoj);
            contentLayout = root.findViewById(R.id.rl_layout);
            countDownText = root.findViewById(R.id.tv_count_down);
            waveController = new EmojiAnimator(giftView);
        }

        /**
         * The state comes from VolumeEvent. State 1 shows the fire view when the Mic's fire state
         * is 1, state 2 hides it, and state 3 resets the counter to 0 and stops the animation.
         * Other values change nothing, and layouts without a fire view return early.
         */
        public void updateMicState(int state, Mic currentMic) {
            if (fireView == null) {
                return;
            }
            switch (state) {
                case 1:
                    if (currentMic != null && currentMic.getCountFireState() == 1) {
                        fireView.setVisibility(View.VISIBLE);
                    } else {
                        fireView.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    fireView.setVisibility(View.GONE);
                    break;
                case 3:
                    fireCountText.setText("0");
                    fireCountText.setPadding(
                            DisplayUtils.dpToPx(4),
                            0,
                            DisplayUtils.dpToPx(4),
                            0
                    );
                    fireCountText.setBackgroundResource(R.drawable.ic_bg_fire_default);
                    fireAnim.setVisibility(View.GONE);
                    fireAnim.pauseAnimation();
                    break;
            }
        }

        /**
         * Hiding before showing restarts the gift animation from its start even if it was still
         * running.
         */
        public void restartWave() {
            waveController.hide();
            waveController.show();
        }

        public void stopWave() {
            waveController.hide();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_room_omiai;
    }

    /**
     * event.count is a mic id. On the user's own seat, the wave is forced off and emoji handling
     * is skipped while the user's mic is pending or the seat is in state 3. Otherwise the wave
     * follows event.enabled and the event goes on to onEmojiStateEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountToggleEvent event) {
        Mic mic = micMap.get(event.count);
        MicViewHolder holder = seatHolders.get(event.count);
        if (holder != null && holder.waveView != null) {
            if (event.count == currentMicId && (RoomMicController.getInstance().isSelfMicPending() || mic.getMicState() == 3)) {
                holder.waveView.stop();
                return;
            } else {
                if (event.enabled) {
                    holder.waveView.start();
                } else {
                    holder.waveView.stop();
                }
            }
        }

        onEmojiStateEvent(event);
    }

    /**
     * Index is a mic id. A resource ending in .gif loads as a center-cropped GIF, and anything
     * else through the converted-image loader; the wave then restarts. Seats without a view are
     * skipped.
     */
    @Override
    public void onPresentSent(int index, PresentInfo info) {
        LogUtils.debug("RoomMicsBlock", "animate gift:" + info.getGiftName());
        MicViewHolder holder = seatHolders.get(index);
        if (holder != null) {
            if (info.getGiftResource().endsWith(".gif")) {
                ImageLoader.loadGifCenterCrop(getActivity(), holder.giftView, UrlResolver.toImageUrl(info.getGiftResource()));
            } else {
                ImageLoader.loadConvertedImage(getActivity(), holder.giftView, UrlResolver.toImageUrl(info.getGiftResource()));
            }
            holder.restartWave();
        }
    }

    /**
     * Clearing the emoji queue and wave and rebinding must use currentMicId before both ids drop
     * to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DismissEvent event) {
        clearPendingEmoj(currentMicId);
        stopMicWave(currentMicId);
        onMicChanged(currentMicId);
        pendingMicId = 0;
        currentMicId = 0;
    }

    /**
     * Seat value 1 clears the seat's emoji queue and wave, and resets the ids only when it is the
     * user's own seat. Seat value 0 with the logged-in uid makes this seat current. Either way,
     * the seat is rebound and contracts are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicSeatEvent event) {
        if (event.seat == 1) {
            clearPendingEmoj(event.mic.getMicId());
            stopMicWave(event.mic.getMicId());
            if (event.mic.getMicId() == currentMicId) {
                pendingMicId = 0;
                currentMicId = 0;
            }
        } else if (event.seat == 0 && event.mic.getMicUser().getUid() == LoginManager.getInstance().getUser().uid) {
            currentMicId = event.mic.getMicId();
        }
        onMicChanged(event.mic.getMicId());
        refreshContracts();
    }

    /**
     * The emoji comes from event.from and the result index from event.to. It plays only on the
     * user's own seat, and only when currentMicId is set and present in micMap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeatPairEvent event) {
        Emoj emoj = getActivity().getEmoji(event.from);
        if (emoj == null) {
            return;
        }
        Mic mic = micMap.get(currentMicId);
        if (mic == null || currentMicId == 0) {
            return;
        }
        showEmoj(currentMicId, emoj, event.to);
    }

    /**
     * Each message index is used as a mic id. An id missing from micMap goes through bindMic's
     * null path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageListEvent event) {
        for (MicListMessage.MicrophoneUser user : event.messages) {
            int index = user.index;
            MicViewHolder holder = seatHolders.get(index);
            bindMic(holder, micMap.get(index));
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomVestChangedEvent event) {
        // Renames only apply in the ROOM_TYPE_COOPERRATIVE_COMBAT room type. Seats 1 to 7 get the
        // vest text before the user name, and any exception ends the loop and is printed.
        if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_COOPERRATIVE_COMBAT) {
            return;
        }

        try {
            for (int i = 1; i <= 7; i++) {
                MicViewHolder holder = seatHolders.get(i);
                Mic mic = micMap.get(i);
                if (RoomMicController.getInstance().getRoom() != null) {
                    String vestName = RoomMicController.getInstance().getRoom().getRoomVest();
                    if (mic.getMicUser() != null) {
                        holder.nameText.setText(vestName + mic.getMicUser().getUserName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VolumeEvent event) {
        // The Mic is looked up only for value 1, the only state in which updateMicState reads it.
        for (Integer index : seatHolders.keySet()) {
            MicViewHolder holder = seatHolders.get(index);
            if (holder != null) {
                Mic mic = null;
                if (event.volume == 1) {
                    mic = micMap.get(index);
                }
                holder.updateMicState(event.volume, mic);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AtMessage message) {
        // Passes the message to the inherited onRoomMessage.
        onRoomMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanFlagHolder vipBean) {
        // Rebuilds the whole grid, including currentMicId.
        refreshMics();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUsersChangedEvent contract) {
        // Contract animations depend on room users, so they are redrawn on any of these four
        // events.
        refreshContracts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoBox boxInfo) {
        refreshContracts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeftEvent freeGiftInfo) {
        refreshContracts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomContractsChangedEvent freeGiftInfo) {
        refreshContracts();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicEvent event) {
        // The old seat is kept as pending before the event's seat becomes current, then the
        // permission request continues in permissionCallback.
        pendingMicId = currentMicId;
        currentMicId = event.mic.getMicId();
        UCropEntity.CropEntityBuilder.from(getActivity())
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .build().start(permissionCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowEvent event) {
        // -100 matches no seat, so every highlight is cleared.
        highlightMic(-100);
    }

    /**
     * Handed to the step dialog in onOmiaiProcessClick as its step listener.
     */
    Function1 stepListener = new OmiaiSelectionCallback(this);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProcessStepEvent stepEvent) {
        // Events for other rooms are ignored. Steps 1 to 3 show a stage toast, and other values
        // show none. All seats are rebound on API 24 and up so heart text follows the new step.
        if (stepEvent.getRoomId() == RoomMicController.getInstance().getRoomId()) {
            this.processStep = stepEvent.getProcessStep();
            showProcessName(processStep);

            switch (this.processStep) {
                case 1:
                    ToastHelper.showShort("进入甜蜜相识阶段");
                    break;
                case 2:
                    ToastHelper.showShort("进入心动选择阶段");
                    break;
                case 3:
                    ToastHelper.showShort("进入缘分揭晓阶段");
                    break;
            }

            //刷新进度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seatHolders.forEach(new BiConsumer<Integer, MicViewHolder>() {
                    @Override
                    public void accept(Integer holderId, MicViewHolder holder) {
                        onMicChanged(holderId);
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HeartbeatValuesEvent heartbeatEvent) {
        // Only the current room's values are taken; they replace the list, and every seat is
        // rebound on API 24 and up.
        if (heartbeatEvent.getRoomId() == RoomMicController.getInstance().getRoomId()) {
            this.heartbeatValues = heartbeatEvent.getHeartbeatValues();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seatHolders.forEach(new BiConsumer<Integer, MicViewHolder>() {
                    @Override
                    public void accept(Integer holderId, MicViewHolder holder) {
                        onMicChanged(holderId);
                    }
                });
            }
        }
    }

    /**
     * Step 0 hides and clears the label, and steps 1 to 3 show their stage name. Any other value
     * leaves the label as it was.
     */
    private void showProcessName(int processStep) {
        switch (processStep) {
            case 0:
                OmiaiProcessName.setVisibility(View.GONE);
                OmiaiProcessName.setText("");
                break;
            case 1:
                OmiaiProcessName.setVisibility(View.VISIBLE);
                OmiaiProcessName.setText("甜蜜相识");
                break;
            case 2:
                OmiaiProcessName.setVisibility(View.VISIBLE);
                OmiaiProcessName.setText("心动选择");
                break;
            case 3:
                OmiaiProcessName.setVisibility(View.VISIBLE);
                OmiaiProcessName.setText("缘分揭晓");
                break;
        }
    }

    /**
     * Returns Unit so it fits a Kotlin function type. It stores the step and updates the label but
     * does not rebind seats, so heart text changes only on a seat's next bind.
     */
    public Unit setProcessStep(Integer processStep) {
        this.processStep = processStep;
        showProcessName(processStep);
        return null;
    }

}
