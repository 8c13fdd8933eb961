/*
 * Drives the mic-seat area of a room screen by building one view holder per seat from
 * RoomMicController's two mic lists and rebinding holders from the micMap cache. Per-seat
 * countdowns tick on a shared Handler, and a per-seat emoji queue feeds the abstract showEmoj
 * through playNextEmoj. Subclasses supply onMicChanged and showEmoj; the base class calls
 * onMicChanged from countdown ticks and successful mic-ups. In rooms that support PK,
 * RoomPkViewModel pushes status and countdown values into onPkStateChanged and updatePkTime, which
 * reset the layout, update scores or show results. EventBus events carry wave-animation and
 * PK-sync state between these seats and the rest of the room.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.event.PkStartEvent;
import com.jalvetor.mutter.event.IndexEvent;
import com.jalvetor.mutter.event.HeartbeatEvent;
import com.jalvetor.mutter.event.UserIndexEvent;
import com.jalvetor.mutter.event.ToggleEvent;
import com.jalvetor.mutter.event.CountToggleEvent;
import com.jalvetor.mutter.event.CountFlagPair;
import com.jalvetor.mutter.manage.api.message.room.AtMessage;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo;
import com.jalvetor.mutter.ui.room.dialog.RoomPkResultDialog;
import com.jalvetor.mutter.ui.room.view.WaveView;
import com.jalvetor.mutter.ui.room.viewmodel.RoomPkViewModel;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.view.AvatarView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract base for the seat area; every map held here is keyed by mic id, so a seat's cached
 * data, holder, countdown, emoji queue and playing flag share one key.
 */
public abstract class BaseMicsBlock extends BaseFragment2<RoomActivity> {

  /**
   * Caches the child views of one inflated seat item so binding does not repeat findViewById on
   * each refresh.
   */
  static class MicViewHolder {
    View itemView;
    TextView tvLabelTop;
    ImageView ivCover;
    ImageView ivHeadFrame;
    View viewMicBg;
    /**
     * 头像
     */
    AvatarView avatar;

    ImageView ivEmojiLeft;
    /**
     * 表情
     */
    ImageView ivEmoji;
    /**
     * 声波
     */
    WaveView waveView;
    /**
     * 麦位名称
     */
    TextView tvMicName;
    LinearLayout layoutLeft;
    SVGAImageView svgaFrame;
    TextView tvMicTimer;
    View viewCover;
    View viewEmpty;

    SVGAImageView svgaEffect;
    ImageView ivHeadFlag;
    ImageView ivMicState;
    RelativeLayout layoutRoot;
    TextView tvScoreLeft;
    LinearLayout layoutMicContainer;
    /**
     * PK麦位的连麦开关，只在类型2和4的麦位上存在
     */
    ImageView ivMicSwitch;

    /**
     * 表情动效
     */
    EmojiAnimator emojiAnimator;

    /**
     * The type argument decides whether the PK link switch is looked up; for other types
     * ivMicSwitch stays null, and bindMicView and createMicView touch it only for type 4.
     */
    public MicViewHolder(@NonNull View itemView, int type) {
      this.itemView = itemView;
      tvLabelTop = itemView.findViewById(R.id.tv_label_top);
      ivCover = itemView.findViewById(R.id.iv_cover);
      ivHeadFrame = itemView.findViewById(R.id.iv_head_frame);
      viewMicBg = itemView.findViewById(R.id.view_mic_bg);
      avatar = itemView.findViewById(R.id.avatar);
      ivEmojiLeft = itemView.findViewById(R.id.iv_emoji_left);
      ivEmoji = itemView.findViewById(R.id.iv_emoji);
      waveView = itemView.findViewById(R.id.wave_view);
      tvMicName = itemView.findViewById(R.id.tv_mic_name);
      layoutLeft = itemView.findViewById(R.id.layout_left);
      svgaFrame = itemView.findViewById(R.id.svga_frame);
      tvMicTimer = itemView.findViewById(R.id.tv_mic_timer);
      viewCover = itemView.findViewById(R.id.view_cover);
      viewEmpty = itemView.findViewById(R.id.view_empty);
      svgaEffect = itemView.findViewById(R.id.svga_effect);
      ivHeadFlag = itemView.findViewById(R.id.iv_head_flag);
      ivMicState = itemView.findViewById(R.id.iv_mic_state);
      layoutRoot = itemView.findViewById(R.id.layout_root);
      tvScoreLeft = itemView.findViewById(R.id.tv_score_left);
      layoutMicContainer = itemView.findViewById(R.id.layout_mic_container);

      // Each holder gets its own animator bound to its own ivEmoji, so one seat's hide runnable
      // only affects that seat's view.
      emojiAnimator = new EmojiAnimator(ivEmoji);
      if (type == 2 || type == 4) {
        ivMicSwitch = itemView.findViewById(R.id.iv_mic_switch);
      }
    }
  }

  /**
   * 麦位缓存数据
   */
  protected Map<Integer, Mic> micMap = new HashMap<>();
  /**
   * Holds the one running MicCountdownTask per mic id; scheduleCountdown checks it before posting,
   * and the task removes its own entry when the time reaches zero.
   */
  protected Map<Integer, MicCountdownTask> countdownTasks = new HashMap<>();
  /**
   * 当前上麦的麦位Id
   */
  protected int currentMicId = 0;
  /**
   * Seat id to fall back to when an up-mic request fails: onUpMicFailed copies it into
   * currentMicId, and both success and failure reset it to 0; playNextEmoj also treats this seat
   * like the current one.
   */
  protected int pendingMicId = 0;

  /**
   * Shows an emoji with a one-second bouncing scale-up from the view's center, then hides it two
   * seconds after show() started.
   */
  static class EmojiAnimator {
    ImageView ivTarget;
    Runnable hideRunnable;

    public EmojiAnimator(ImageView imageView) {
      ivTarget = imageView;

      // Kept as a field so hide() can remove exactly this runnable instance from the view's
      // message queue.
      hideRunnable = new Runnable() {
        @Override
        public void run() {
          if (ivTarget != null) {
            ivTarget.setVisibility(View.GONE);
          }
        }
      };
    }

    public void show() {
      ivTarget.setVisibility(View.VISIBLE);
      ScaleAnimation scaleAnimation =
          new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
              Animation.RELATIVE_TO_SELF, 0.5f);
      scaleAnimation.setInterpolator(new BounceInterpolator());
      scaleAnimation.setDuration(1000);
      ivTarget.startAnimation(scaleAnimation);

      // The delay counts from the start of the 1000 ms animation, so the fully grown emoji stays
      // visible for about one more second before it is hidden.
      ivTarget.postDelayed(hideRunnable, 2000);
    }

    /**
     * Cancels any running scale and the queued hide before hiding at once, so a later delayed hide
     * cannot fire for this call.
     */
    public void hide() {
      ivTarget.clearAnimation();
      ivTarget.removeCallbacks(hideRunnable);
      ivTarget.setVisibility(View.GONE);
    }
  }
  /**
   * 排队表情缓存
   */
  static class PendingEmoj {
    Emoj emoj;
    /**
     * 数量
     */
    int count;
  }
  /**
   * FIFO list per mic id: queueEmoj appends and pollPendingEmoj removes from the front, dropping
   * the key once the list empties, so any key present maps to a non-empty list.
   */
  private Map<Integer, List<PendingEmoj>> pendingEmojis = new HashMap<>();
  /**
   * 麦位是否正在播放表情
   */
  protected Map<Integer, Boolean> emojiPlaying = new HashMap<>();
  /**
   * Created with the Looper of the thread that constructs this object; countdown tasks run on it,
   * and onDestroyView removes all of its callbacks.
   */
  protected Handler handler = new Handler();

  /**
   * 倒计时任务
   */
  class MicCountdownTask implements Runnable {
    Mic mic;

    MicCountdownTask(Mic mic) {
      this.mic = mic;
    }

    @Override
    public void run() {
      // The start time is read before onMicChanged so the next delay subtracts the time spent in
      // this tick; if the tick takes 30 ms, the next run is posted after 970 ms.
      long currentTime = System.currentTimeMillis();
      if (mic.getCountDownTime() > 0) {
        long countDownTime = mic.getCountDownTime() - 1000;
        // Clamped at 0: a remaining 600 ms becomes 0 rather than -400, which ends the loop at the
        // check below.
        mic.setCountDownTime(countDownTime < 0 ? 0 : countDownTime);
        onMicChanged(mic.getMicId());
      }

      if (mic.getCountDownTime() > 0) {
        handler.postDelayed(this, 1000 - (System.currentTimeMillis() - currentTime));
      } else {
        // Dropping the entry lets scheduleCountdown start a fresh task for this mic later.
        countdownTasks.remove(mic.getMicId());
      }
    }
  }

  /**
   * 麦位缓存View
   */
  private Map<Integer, MicViewHolder> micViews = new HashMap<>();
  /**
   * Holders for the guest seats built from getPkMics in showMicList, keyed by mic id and filled
   * together with guestMics.
   */
  private Map<Integer, MicViewHolder> guestViews = new HashMap<>();
  protected Map<Integer, Mic> guestMics = new HashMap<>();

  @SuppressLint("SetTextI18n")
  private void bindMicView(MicViewHolder holder, Mic mic, int viewType) {
    if (ActivityUtils.isActivityInvalid(getActivity())) {
      return;
    }
    if (mic == null) return;
    //绑定麦位状态相关数据

    UserInfo userInfo = null;
    if (mic.getMicUser() != null) {

      holder.avatar.setVisibility(View.VISIBLE);
      holder.waveView.setVisibility(View.VISIBLE);
      holder.avatar.loadAvatarWithBorder(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(), 0, mic.getMicUser().getSex());
      // Types 2 and 4 get border width 2 and types 1 and 3 get width 1; showMicList gives the
      // larger types to the first entry of each seat list.
      switch (viewType) {
        case 1:
          holder.avatar.setBorderWidth(1);
          break;
        case 2:
          holder.avatar.setBorderWidth(2);
          break;
        case 3:
          holder.avatar.setBorderWidth(1);
          break;
        case 4:
          holder.avatar.setBorderWidth(2);
          break;
      }
      holder.tvMicName.setVisibility(View.VISIBLE);
      holder.tvMicName.setText(mic.getMicUser().getUserName());
      userInfo = mic.getMicUser();
    } else {
      holder.avatar.setVisibility(View.GONE);
      holder.tvMicName.setText(mic.getMicName());
      holder.tvMicName.setVisibility(View.VISIBLE);
      holder.waveView.setVisibility(View.GONE);
    }

    if (userInfo != null) {
      if (userInfo.getSex() == UserInfo.MALE) {
        holder.waveView.setColor(getActivity().getResources().getColor(R.color.color_4FC3F7));
      } else {
        holder.waveView.setColor(getActivity().getResources().getColor(R.color.color_4FC3F7));
      }
    }

    // The switch image mirrors the controller's PK sync pending flag each time a type-4 seat is
    // rebound, so it stays in step with toggles made elsewhere.
    if (viewType == 4) {
      holder.ivMicSwitch.setVisibility(View.VISIBLE);
      if (RoomMicController.getInstance().isPkSyncPending()) {
        holder.ivMicSwitch.setImageResource(R.mipmap.bg_mic_open);
      } else {
        holder.ivMicSwitch.setImageResource(R.mipmap.bg_mic_close);
      }
    }
  }

  /**
   * Inflates the layout for viewType (1 and 3 use the empty-mic layout, 2 and 4 the full mic
   * layout), wires the click handlers and binds the first state. Callers in this class pass only
   * types 1 to 4.
   */
  private MicViewHolder createMicView(ViewGroup parent, Mic mic, final int viewType) {
    int resId = 0;
    switch (viewType) {
      case 1:
        resId = R.layout.view_item_empty_mic;
        break;
      case 2:
        resId = R.layout.view_item_mic;
        break;
      case 3:
        resId = R.layout.view_item_empty_mic;
        break;
      case 4:
        resId = R.layout.view_item_mic;
        break;
    }
    View itemView = getActivity().getLayoutInflater().inflate(resId, parent, false);
    // Only the id is captured: the click handler re-reads micMap or guestMics at click time, so it
    // sees whoever occupies the seat then.
    final int micId = mic.getMicId();
    MicViewHolder holder = new MicViewHolder(itemView, viewType);
    ViewClickUtils.setThrottledClick(holder.avatar, new Consumer<View>() {
      @Override
      public void accept(View v) throws Exception {
        // Types 1 and 2 read micMap and post a UserIndexEvent for the occupant; types 3 and 4 read
        // guestMics and open the personal center page with the occupant's uid. An empty seat does
        // nothing.
        switch (viewType) {
          case 1:
          case 2:
            Mic mic = micMap.get(micId);
            if (mic != null && mic.getMicUser() != null) {
              EventBus.getDefault().post(new UserIndexEvent(mic.getMicUser()));
            }
            break;
          case 3:
          case 4:
            Mic guestMic = guestMics.get(micId);
            if (guestMic != null && guestMic.getMicUser() != null) {
              Bundle bundle = new Bundle();
              bundle.putInt("DATA_PAGE_TYPE", 11536);
              bundle.putString("DATA_USER_ID",
                  String.valueOf(guestMic.getMicUser().getUid()));
              getActivity().activityContext.startActivity(PersonalCenterActivity.class, bundle);
            }
            break;
        }
      }
    });
    if (viewType == 4) {
      // Toggles PK stream sync. Turning it off leaves the PK streams and posts CountFlagPair(-1,
      // false), which onEvent turns into stopping the wave on guest seat -1. Turning it on joins
      // the streams.
      ViewClickUtils.setThrottledClick(holder.ivMicSwitch, v -> {
        if (RoomMicController.getInstance().isPkSyncPending()) {
          holder.ivMicSwitch.setImageResource(R.mipmap.bg_mic_close);
          RoomMicController.getInstance().setPkSyncPending(false);
          RoomMicController.getInstance().leavePkStreams();
          EventBus.getDefault().post(new CountFlagPair(-1, false));
        } else {
          holder.ivMicSwitch.setImageResource(R.mipmap.bg_mic_open);
          RoomMicController.getInstance().setPkSyncPending(true);
          RoomMicController.getInstance().joinPkStreams();
        }
      });
    }
    // Binding runs after the listeners are set, so the switch image starts from the controller's
    // current sync flag.
    bindMicView(holder, mic, viewType);
    return holder;
  }

  /**
   * 刷新指定麦位的视图
   */
  void refreshMicView(int micId) {
    Mic mic = micMap.get(micId);
    MicViewHolder holder = micViews.get(micId);
    if (holder != null && mic != null) {
      if (mic.getMicId() == -1) {
        bindMicView(holder, mic, 2);
      } else {
        bindMicView(holder, mic, 1);
      }
    }
  }

  /**
   * Called with the affected mic id by each countdown tick and by a successful mic-up; subclasses
   * refresh their cache and views from it.
   */
  protected abstract void onMicChanged(int micId);

  /**
   * Empty hook that onUpMicFailed calls for errors 40079 and 40083 with the requested seat id;
   * subclasses may override it to react.
   */
  void onMicDenied(int error, int micId) {

  }

  /**
   * Callback for the permission request made before going up on a seat. Failure in a 1v1 room
   * leaves the room and finishes the activity; in other rooms it only clears currentMicId.
   * onCancel goes on to upMic with currentMicId, so that field must hold the requested seat before
   * the request starts.
   */
  protected UCropEntity.SimpleCropCallback permissionCallback = new UCropEntity.SimpleCropCallback() {
    @Override
    public void handleError(Throwable e) {
      LogUtils.log("RoomMicsSlice___",
          "获取权限失败,房间类型：" + RoomMicController.getInstance().getRoomType());
      if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_1V1) {
        RoomMicController.getInstance().leaveRoom();
        getActivity().finish();
      } else {
        currentMicId = 0;
      }
    }

    @Override
    public void onCancel() {
      LogUtils.log("RoomMicsSlice___", "获取权限成功");
      RoomMicController.getInstance().upMic(currentMicId, new RoomMicController.UpMicCallback() {
        @Override
        public void onUpMicSucceeded(int micId) {
          // A successful mic-up on seat -1 also posts ToggleEvent(TRUE) before the subclass is
          // told about the change.
          if (micId == -1) {
            EventBus.getDefault().post(new ToggleEvent(Boolean.TRUE));
          }
          onMicChanged(micId);
          pendingMicId = 0;
        }

        @Override
        public void onUpMicFailed(final int error, final String result) {
          // Errors 40029 and 40034 also post an IndexEvent for the requested seat, 82001 shows
          // nothing, and any unlisted code shows the server's result text or, if that is empty, a
          // formatted message containing the code.
          if (error == 40029) {
            EventBus.getDefault().post(new IndexEvent(currentMicId));
            ToastHelper.showResShort(R.string.room_other_mic);
          } else if (error == 40034) {
            EventBus.getDefault().post(new IndexEvent(currentMicId));
            ToastHelper.showResShort(R.string.room_other_mic_lock);
          } else if (error == 40017) {
            ToastHelper.showResShort(R.string.reconnect_failed);
          } else if (error == 40021) {
            ToastHelper.showResShort(R.string.room_up_mic_failed);
          } else if (error == 82001) {
            // 此错误码不提示
          } else if (error == 40079 || error == 40083) {
            onMicDenied(error, currentMicId);
          } else {
            if (!TextUtils.isEmpty(result)) {
              ToastHelper.showShort(result);
            } else {
              ToastHelper.showShort(String.format(CommonUtils.getString(R.string.tf_up_failed), error));
            }
          }
          // Restores the seat recorded before the request, or 0 if none was recorded, then clears
          // the pending value.
          currentMicId = pendingMicId;
          pendingMicId = 0;
        }
      });
    }
  };

  /**
   * 房间Pk状态控制器
   */
  RoomPkViewModel pkViewModel;

  /**
   * Displays an emoji on a seat; onRoomMessage passes count 0 for type-2 messages and the parsed
   * count otherwise, and playNextEmoj replays queued entries through it.
   */
  protected abstract void showEmoj(int micId, @NonNull Emoj emoj, int count);

  /**
   * Returns the oldest queued entry for the seat, or null if there is none. The containsKey check
   * is enough because stored lists are never empty, so remove(0) has an element to take.
   */
  protected PendingEmoj pollPendingEmoj(int micId) {
    if (pendingEmojis.containsKey(micId)) {
      List<PendingEmoj> pendingEmojiList = pendingEmojis.get(micId);
      PendingEmoj pendingEmoj = pendingEmojiList.remove(0);
      if (pendingEmojiList.size() == 0) {
        pendingEmojis.remove(micId);
      }
      return pendingEmoj;
    }
    return null;
  }

  /**
   * Appends to the seat's FIFO and creates the list on first use; queueing A then B for seat 3
   * makes later polls return A, then B, then null.
   */
  protected void queueEmoj(int micId, Emoj emoj, int count) {
    PendingEmoj pendingEmoj = new PendingEmoj();
    pendingEmoj.emoj = emoj;
    pendingEmoj.count = count;

    List<PendingEmoj> pendingEmojiList;
    if (pendingEmojis.containsKey(micId)) {
      pendingEmojiList = pendingEmojis.get(micId);
    } else {
      pendingEmojiList = new ArrayList<>();
      pendingEmojis.put(micId, pendingEmojiList);
    }

    pendingEmojiList.add(pendingEmoj);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing all callbacks stops the countdown tasks after the view is gone. countdownTasks
    // is cleared too, so scheduleCountdown can post those seats again.
    if (handler != null) {
      // A null token matches every callback and message on this handler, so all countdown ticks
      // stop here.
      handler.removeCallbacksAndMessages(null);
    }
    countdownTasks.clear();
  }

  /**
   * Starts or stops the wave on the seat whose id is event.count, acting only when micMap has that
   * seat with id -1 and its holder exists. On the user's own seat the wave stays stopped while the
   * controller reports self mic pending or the mic state is 3, whatever event.enabled says.
   */
  protected void onEmojiStateEvent(CountToggleEvent event) {
    if (micViews == null || micViews.size() <= 0) return;
    Mic mic = micMap.get(event.count);
    if (mic == null || mic.getMicId() != -1) return;

    MicViewHolder holder = micViews.get(event.count);

    if (holder == null || holder.waveView == null) return;

    if (event.count == currentMicId) {
      if (RoomMicController.getInstance().isSelfMicPending() || mic.getMicState() == 3) {
        holder.waveView.stop();
      } else {
        if (event.enabled) {
          holder.waveView.start();
        } else {
          holder.waveView.stop();
        }
      }
    } else {
      if (event.enabled) {
        holder.waveView.start();
      } else {
        holder.waveView.stop();
      }
    }
  }

  // 清空某麦位的表情队列
  protected void clearPendingEmoj(int micId) {
    if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1) {
      pendingEmojis.remove(micId);

      if (emojiPlaying.get(micId) != null) {
        playNextEmoj(micId);
      }
    }
  }

  /**
   * Starts a once-per-second tick for the mic only when no task is registered for its id; repeated
   * calls are ignored until the countdown ends or onDestroyView clears the map. The first tick
   * runs after 1000 ms.
   */
  protected void scheduleCountdown(Mic mic) {
    if (countdownTasks.get(mic.getMicId()) == null) {
      MicCountdownTask task = new MicCountdownTask(mic);
      handler.postDelayed(task, 1000);
      countdownTasks.put(mic.getMicId(), task);
    }
  }

  /**
   * Runs on the main thread and sets the wave of guest seat -1: it is stopped whenever PK sync is
   * off and otherwise follows the event flag. Nothing happens while no guest views exist or
   * guestMics has no seat with id -1 under the event's count.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(CountFlagPair flagPair) {
    if (flagPair == null) return;

    if (guestViews == null || guestViews.size() <= 0) return;
    Mic mic = guestMics.get(flagPair.getCount());
    if (mic == null || mic.getMicId() != -1) return;

    MicViewHolder holder = guestViews.get(flagPair.getCount());

    if (holder == null || holder.waveView == null) return;

    if (!RoomMicController.getInstance().isPkSyncPending()) {
      holder.waveView.stop();
    } else {
      if (flagPair.getFlag()) {
        holder.waveView.start();
      } else {
        holder.waveView.stop();
      }
    }
  }

  // 播放下一个表情
  protected void playNextEmoj(int micId) {
    emojiPlaying.remove(micId);

    PendingEmoj pendingEmoj = pollPendingEmoj(micId);
    if (pendingEmoj != null) {
      showEmoj(micId, pendingEmoj.emoj, pendingEmoj.count);
    } else {
      if (micId == currentMicId || micId == pendingMicId) {
        EventBus.getDefault().post(new HeartbeatEvent());
      }
    }
  }

  /**
   * Clears both holder maps and guestMics, empties all four seat containers, shows the PK include,
   * hides the mic-list include and blanks the timer. micMap is kept, and because micViews is now
   * empty, the next updatePkScore rebuilds the seats through showMicList when the controller has
   * PK mics.
   */
  protected void resetPkView() {
    View mRoot = rootView;
    micViews.clear();
    guestViews.clear();
    guestMics.clear();
    ViewGroup micLayoutRight = mRoot.findViewById(R.id.layout_mic_right);
    ViewGroup micLayoutCenter = mRoot.findViewById(R.id.layout_mic_center);
    ViewGroup guestLayoutRight = mRoot.findViewById(R.id.layout_guest_right);
    ViewGroup guestLayoutCenter = mRoot.findViewById(R.id.layout_guest_center);
    micLayoutRight.removeAllViews();
    micLayoutCenter.removeAllViews();
    guestLayoutRight.removeAllViews();
    guestLayoutCenter.removeAllViews();
    View mIncludePk = mRoot.findViewById(R.id.include_pk);
    View mIncludeMicList = mRoot.findViewById(R.id.include_mic_list);

    mIncludePk.setVisibility(View.VISIBLE);
    mIncludeMicList.setVisibility(View.GONE);

    tvPkTime.setText("");

    EventBus.getDefault().post(new PkStartEvent());
  }

  /**
   * Turns a room message into an emoji on the sender's seat. The user's own messages, 1v1 rooms
   * and message types 1 and 3 are ignored.
   */
  void onRoomMessage(AtMessage atMessage) {
    if (atMessage.userId == LoginManager.getInstance().getUser().uid) return;
    if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_1V1)
      return;
    if (atMessage.messageType == 1
        || atMessage.messageType == 3) {
      return;
    }
    Emoj emoj;
    int count = 1;
    // For type 2 the message body is the emoji id and the count is 0. For other types the message
    // type is the emoji id and the body is the count; type 123 keeps count 1. A non-numeric body
    // is ignored.
    try {
      if (atMessage.messageType == 2) {
        emoj = getActivity().getEmoji(Integer.parseInt(atMessage.message));
        count = 0;
      } else {
        emoj = getActivity().getEmoji(atMessage.messageType);
        if (atMessage.messageType != 123) {
          count = Integer.parseInt(atMessage.message);
        }
      }
    } catch (NumberFormatException e) {
      return;
    }

    if (emoj != null) {
      // The sender's seat comes from the controller by uid; a seat id of 0, a seat missing from
      // micMap or an unknown emoji is skipped.
      int micId = RoomMicController.getInstance().getMicIdByUid(atMessage.userId);
      Mic mic = micMap.get(micId);
      if (mic != null && micId != 0) {
        showEmoj(micId, emoj, count);
      }
    }
  }

  /**
   * Only 10-mic, 9-mic and radio rooms get a PK view model; other rooms return with pkViewModel
   * left null, and no PK status ever reaches onPkStateChanged. The view model is scoped to the
   * activity, and both observers use the activity as their lifecycle owner.
   */
  protected void initPkViewModel() {
    if (RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_10MICS &&
        RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_9MICS &&
        RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_RADIO) {
      return;
    }

    pkViewModel = new ViewModelProvider(getActivity()).get(RoomPkViewModel.class);

    pkViewModel.getPkCountdown().observe(getActivity(), aLong -> updatePkTime(aLong));

    pkViewModel.getPkInfo().observe(getActivity(), pair -> onPkStateChanged(pair));

    pkViewModel.initPk();
  }

  /**
   * pair.first holds the RoomPkInfo and pair.second whether to play the one-off visual, either the
   * start animation or the result dialog. Statuses 0, 2 and 5 reset the PK view, 1 and 3 update
   * scores, and 4 updates scores and shows result badges.
   */
  private void onPkStateChanged(Pair pair) {
    RoomPkInfo pkInfo = (RoomPkInfo) pair.getFirst();
    boolean doAction = (Boolean) pair.getSecond();
    if (pkInfo == null) return;

    switch (pkInfo.getStatus()) {
      case 0:
        resetPkView();
        break;
      case 1:
        updatePkScore(pkInfo);

        if (doAction) {
          ivVs.setVisibility(View.INVISIBLE);
          // ivVs is hidden while the start animation plays and shown again from callback onFinished().
          SvgaUtils.loadSvga(svgaVs, "roompk/roomPkStart.svga");
          svgaVs.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
              if (ActivityUtils.isActivityInvalid(getActivity())) {
                return;
              }

              if (ivVs != null) {
                ivVs.setVisibility(View.VISIBLE);
              }
            }

            @Override
            public void onStep(int frame, double percentage) {
            }

            @Override
            public void onRepeat() {
            }
          });
        }

        break;
      case 2:
        resetPkView();
        break;
      case 3:
        updatePkScore(pkInfo);
        break;
      case 4:
        //惩罚时间
        updatePkScore(pkInfo);

        // Only when the controller reports a self mic index of -1 are the exit and rematch buttons
        // shown in place of the bottom bar and given their click handlers.
        if (RoomMicController.getInstance().getSelfMicIndex() == -1) {
          tvExitPk.setVisibility(View.VISIBLE);
          tvAnotherOne.setVisibility(View.VISIBLE);
          clBottom.setVisibility(View.GONE);
          ViewClickUtils.setThrottledClick(tvExitPk, view -> onExitPkClick(view));
          ViewClickUtils.setThrottledClick(tvAnotherOne, view -> onAnotherOneClick(view));
        }

        ivPkResultLeft.setVisibility(View.VISIBLE);
        ivPkResultRight.setVisibility(View.VISIBLE);

        // The left side is the from-room score and the right side the to-room score; 120 against
        // 80 shows the win badge on the left and the lose badge on the right, and equal scores
        // show the draw badges.
        if (pkInfo.getFromRoomScore() == pkInfo.getToRoomScore()) {
          //平局
          ivPkResultLeft.setImageResource(R.mipmap.bg_mic_pk_avg);
          ivPkResultRight.setImageResource(R.mipmap.bg_mic_pk_avg2);
        } else if (pkInfo.getFromRoomScore() > pkInfo.getToRoomScore()) {
          ivPkResultLeft.setImageResource(R.mipmap.bg_mic_pk_win);
          ivPkResultRight.setImageResource(R.mipmap.bg_mic_pk_lose2);
        } else {
          ivPkResultLeft.setImageResource(R.mipmap.bg_mic_pk_lose);
          ivPkResultRight.setImageResource(R.mipmap.bg_mic_pk_win2);
        }
        if (doAction) {
          RoomPkResultDialog dialog = new RoomPkResultDialog(getActivity());
          dialog.bindPkInfo(pkInfo);
          dialog.show();
        }
        break;
      case 5:
        resetPkView();
        break;
    }
  }

  /**
   * Formats the remaining milliseconds as minutes and seconds at 15sp; 1000 ms or less shows
   * 00:00, so 900 ms never reaches the formatter. While the controller's PK status is 4, the text
   * becomes the fixed penalty-time label at 10sp instead.
   */
  private void updatePkTime(Long aLong) {
    tvPkTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    if (aLong <= 1000) {
      tvPkTime.setText("00:00");
    } else {
      tvPkTime.setText(DateUtils.formatWithFormat(aLong, DateUtils.newMinuteSecondFormat()));
    }
    if (RoomMicController.getInstance().getPkInfo() != null && RoomMicController.getInstance().getPkInfo().getStatus() == 4) {
      tvPkTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
      tvPkTime.setText("惩罚时间");
    }
  }

  /**
   * Rebuilds both seat areas from copies of the controller's lists. The first entry gets its own
   * centered row with the larger type, the second starts a right-aligned row with the smaller
   * type, and every later entry joins that same row.
   */
  protected void showMicList() {
    View mRoot = rootView;
    View mIncludePk = mRoot.findViewById(R.id.include_pk);
    View mIncludeMicList = mRoot.findViewById(R.id.include_mic_list);

    mIncludePk.setVisibility(View.GONE);
    mIncludeMicList.setVisibility(View.VISIBLE);
    //设置背景
    ImageView ivBg = mRoot.findViewById(R.id.iv_bg);
    ImageLoader.loadResourceImage(getActivity(), ivBg, R.mipmap.bg_mic_with_carbon_fiber);

    EventBus.getDefault().post(new PkStartEvent());

    //恢复默认状态
    ivPkResultLeft.setVisibility(View.GONE);
    ivPkResultRight.setVisibility(View.GONE);
    tvExitPk.setVisibility(View.GONE);
    tvAnotherOne.setVisibility(View.GONE);
    clBottom.setVisibility(View.VISIBLE);

    ViewGroup micLayoutRight = mRoot.findViewById(R.id.layout_mic_right);
    ViewGroup micLayoutCenter = mRoot.findViewById(R.id.layout_mic_center);
    micLayoutRight.removeAllViews();
    micLayoutCenter.removeAllViews();
    micViews.clear();

    List<Mic> micList = RoomMicController.getInstance().getMics();
    List<Mic> mics = new ArrayList<>();
    mics.addAll(micList);

    int index = 0;
    // With four mics, mic 0 goes into the centered row as type 2 and mics 1 to 3 go into one row
    // inside layout_mic_right as type 1.
    for (int i = 0; i < mics.size(); i++) {
      Mic mic = mics.get(i);
      LinearLayout layout = null;
      MicViewHolder micViewHolder = null;

      if (index == 0) {
        layout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layout.setClipChildren(false);

        micLayoutCenter.addView(layout, layoutParams);
        micViewHolder = createMicView(layout, mic, 2);
      } else if (index == 1) {
        layout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        layout.setClipChildren(false);
        micLayoutRight.addView(layout, layoutParams);
        micViewHolder = createMicView(layout, mic, 1);
      } else if (index > 1) {
        // Child 0 of micLayoutRight is the row added for index 1, because the container was
        // emptied earlier in this method.
        layout = (LinearLayout) micLayoutRight.getChildAt(0);
        micViewHolder = createMicView(layout, mic, 1);
      }
      layout.addView(micViewHolder.itemView);
      micViews.put(mic.getMicId(), micViewHolder);
      index++;
    }

    // 是否显示对方房间入口
    boolean update = false;
    // 10-mic rooms show the entry to the other room unless the activity reports its own PK room;
    // 9-mic and radio rooms show it unless the user occupies seat -1 in micMap. Other room types
    // keep it hidden.
    switch (RoomMicController.getInstance().getRoomType()) {
      case Room.ROOM_TYPE_10MICS:
        update = !getActivity().isOwnPkRoom();
        break;
      case Room.ROOM_TYPE_9MICS:
      case Room.ROOM_TYPE_RADIO:
        Mic mic = micMap.get(-1);
        if (mic == null || mic.getMicUser() == null
            || mic.getMicUser().getUid() != LoginManager.getInstance().getUid()) {
          update = true;
        }
        break;
    }
    if (update) {
      ivPkOtherRoom.setVisibility(View.VISIBLE);
      ViewClickUtils.setThrottledClick(ivPkOtherRoom, view -> onOtherRoomClick(view));
    } else {
      ivPkOtherRoom.setVisibility(View.GONE);
    }

    // The first guest is placed in layout_guest_center as type 4, and later guests join one row in
    // layout_guest_right as type 3.
    ViewGroup guestLayoutRight = mRoot.findViewById(R.id.layout_guest_center);
    ViewGroup guestLayoutCenter = mRoot.findViewById(R.id.layout_guest_right);
    guestLayoutRight.removeAllViews();
    guestLayoutCenter.removeAllViews();
    guestViews.clear();
    List<Mic> guestList = RoomMicController.getInstance().getPkMics();
    List<Mic> guests = new ArrayList<>();
    guests.addAll(guestList);

    index = 0;
    for (int i = 0; i < guests.size(); i++) {
      Mic mic = guests.get(i);
      LinearLayout layout = null;
      MicViewHolder micViewHolder = null;

      if (index == 0) {
        layout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layout.setClipChildren(false);

        guestLayoutRight.addView(layout, layoutParams);
        micViewHolder = createMicView(layout, mic, 4);
      } else if (index == 1) {
        layout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        layout.setClipChildren(false);
        guestLayoutCenter.addView(layout, layoutParams);
        micViewHolder = createMicView(layout, mic, 3);
      } else if (index > 1) {
        layout = (LinearLayout) guestLayoutCenter.getChildAt(0);
        micViewHolder = createMicView(layout, mic, 3);
      }
      layout.addView(micViewHolder.itemView);
      guestViews.put(mic.getMicId(), micViewHolder);
      // guestMics is filled here and read later by the guest avatar click handler and by onEvent.
      guestMics.put(mic.getMicId(), mic);
      index++;
    }
  }

  /**
   * PK widgets bound by ButterKnife; onPkStateChanged, updatePkTime, showMicList and updatePkScore
   * use them directly.
   */
  @BindView(R.id.ivVsAnim)
  SVGAImageView svgaVs;
  @BindView(R.id.ivVs)
  ImageView ivVs;
  @BindView(R.id.iv_pk_left)
  ImageView ivPkResultLeft;
  @BindView(R.id.iv_pk_right)
  ImageView ivPkResultRight;
  @BindView(R.id.tv_exit_pk)
  TextView tvExitPk;
  @BindView(R.id.tv_another_one)
  TextView tvAnotherOne;
  @BindView(R.id.irRankAvt2)
  View clBottom;
  @BindView(R.id.tv_pk_time)
  TextView tvPkTime;
  @BindView(R.id.tv_red_score)
  TextView tvRedScore;
  @BindView(R.id.tv_blue_score)
  TextView tvBlueScore;

  /**
   * Three contributor slots per side, each an avatar image with a cover frame; the left slots come
   * from the source contributors and the right slots from the target contributors.
   */
  @BindView(R.id.iv_user_cover_1)
  ImageView ivUserCoverLeft1;
  @BindView(R.id.iv_user_cover_2)
  ImageView ivUserCoverLeft2;
  @BindView(R.id.iv_user_cover_3)
  ImageView ivUserCoverLeft3;

  @BindView(R.id.ivUser1)
  ImageView ivUserLeft1;
  @BindView(R.id.ivUser2)
  ImageView ivUserLeft2;
  @BindView(R.id.ivUser3)
  ImageView ivUserLeft3;

  @BindView(R.id.iv_user_cover_4)
  ImageView ivUserCoverRight1;
  @BindView(R.id.iv_user_cover_5)
  ImageView ivUserCoverRight2;
  @BindView(R.id.iv_user_cover_6)
  ImageView ivUserCoverRight3;

  @BindView(R.id.ivUser4)
  ImageView ivUserRight1;
  @BindView(R.id.ivUser5)
  ImageView ivUserRight2;
  @BindView(R.id.ivUser6)
  ImageView ivUserRight3;

  @BindView(R.id.ivPkOtherRoom)
  ImageView ivPkOtherRoom;

  /**
   * Enters the opposing room using the controller's PK info; without PK info the click does
   * nothing.
   */
  private void onOtherRoomClick(View view) throws Exception {
    if (RoomMicController.getInstance().getPkInfo() != null) {
      AppRouter.enterRoom(getActivity(), RoomMicController.getInstance().getPkInfo().getToRoomId() , 0, "");
    }

  }

  /**
   * Shows both scores, sizes the two score bars by share with at least 0.1 of the width per side,
   * and fills up to three contributor avatars per side.
   */
  void updatePkScore(RoomPkInfo pkInfo) {
    if (pkInfo == null) return;

    if (micViews.size() <= 0 && RoomMicController.getInstance().hasPkMics()) {
      showMicList();
    }
    tvExitPk.setVisibility(View.GONE);
    tvAnotherOne.setVisibility(View.GONE);
    clBottom.setVisibility(View.VISIBLE);
    ivVs.setVisibility(View.VISIBLE);
    ivPkResultLeft.setVisibility(View.GONE);
    ivPkResultRight.setVisibility(View.GONE);
    long leftNum = pkInfo.getFromRoomScore();
    long rightNum = pkInfo.getToRoomScore();
    tvRedScore.setText(leftNum + "");
    tvBlueScore.setText(rightNum + "");
    float left;
    float right;
    // With 0 against 0 both weights are 1, giving equal halves. With 5 against 195 the left share
    // of 0.025 is raised to 0.1 and the right is set to 0.9.
    if (leftNum == 0 && rightNum == 0) {
      left = 1;
      right = 1;
    } else {
      long total = leftNum + rightNum;
      // Guards the division when nonzero scores sum to zero; equal weights are used in that case.
      if (total == 0) {
        left = 1;
        right = 1;
      } else {
        left = leftNum / (float) total;
        right = 1 - left;
        if (left < 0.1f) {
          left = 0.1f;
          right = 0.9f;
        } else if (right < 0.1f) {
          left = 0.9f;
          right = 0.1f;
        }
      }
    }

    // 参数设置
    ConstraintSet set = new ConstraintSet();
    // Cloning cl_bg and applying the set back changes only the horizontal weights of ll_left and
    // ll_right and keeps the other constraints.
    set.clone((ConstraintLayout) rootView.findViewById(R.id.cl_bg));
    set.setHorizontalWeight(R.id.ll_left, left);
    set.setHorizontalWeight(R.id.ll_right, right);
    set.applyTo((ConstraintLayout) rootView.findViewById(R.id.cl_bg));

    // All six slots are hidden first, so a shorter contributor list than last time leaves no stale
    // avatars.
    ivUserLeft1.setVisibility(View.INVISIBLE);
    ivUserLeft2.setVisibility(View.INVISIBLE);
    ivUserLeft3.setVisibility(View.INVISIBLE);
    ivUserCoverLeft1.setVisibility(View.INVISIBLE);
    ivUserCoverLeft2.setVisibility(View.INVISIBLE);
    ivUserCoverLeft3.setVisibility(View.INVISIBLE);

    ivUserRight1.setVisibility(View.INVISIBLE);
    ivUserRight2.setVisibility(View.INVISIBLE);
    ivUserRight3.setVisibility(View.INVISIBLE);
    ivUserCoverRight1.setVisibility(View.INVISIBLE);
    ivUserCoverRight2.setVisibility(View.INVISIBLE);
    ivUserCoverRight3.setVisibility(View.INVISIBLE);

    if (pkInfo.getSourceContributeUsers() != null) {
      if (pkInfo.getSourceContributeUsers().size() > 0) {
        ivUserLeft1.setVisibility(View.VISIBLE);
        ivUserCoverLeft1.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithDefault(getActivity(), ivUserLeft1, UrlResolver.toImageUrl(pkInfo.getSourceContributeUsers().get(0).getAvatar()));
      }
      if (pkInfo.getSourceContributeUsers().size() > 1) {
        ivUserLeft2.setVisibility(View.VISIBLE);
        ivUserCoverLeft2.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithDefault(getActivity(), ivUserLeft2, UrlResolver.toImageUrl(pkInfo.getSourceContributeUsers().get(1).getAvatar()));
      }
      if (pkInfo.getSourceContributeUsers().size() > 2) {
        ivUserLeft3.setVisibility(View.VISIBLE);
        ivUserCoverLeft3.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithDefault(getActivity(), ivUserLeft3, UrlResolver.toImageUrl(pkInfo.getSourceContributeUsers().get(2).getAvatar()));
      }
    }

    if (pkInfo.getTargetContributeUsers() != null) {
      if (pkInfo.getTargetContributeUsers().size() > 0) {
        ivUserRight1.setVisibility(View.VISIBLE);
        ivUserCoverRight1.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithDefault(getActivity(), ivUserRight1, UrlResolver.toImageUrl(pkInfo.getTargetContributeUsers().get(0).getAvatar()));
      }
      if (pkInfo.getTargetContributeUsers().size() > 1) {
        ivUserRight2.setVisibility(View.VISIBLE);
        ivUserCoverRight2.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithDefault(getActivity(), ivUserRight2, UrlResolver.toImageUrl(pkInfo.getTargetContributeUsers().get(1).getAvatar()));
      }
      if (pkInfo.getTargetContributeUsers().size() > 2) {
        ivUserRight3.setVisibility(View.VISIBLE);
        ivUserCoverRight3.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithDefault(getActivity(), ivUserRight3, UrlResolver.toImageUrl(pkInfo.getTargetContributeUsers().get(2).getAvatar()));
      }
    }


  }

  /**
   * Wired only in status-4 handling, which runs through the view model's observer, so pkViewModel
   * is already set when this is clicked.
   */
  private void onExitPkClick(View view) throws Exception {
    pkViewModel.updatePkStatus();
  }

  /**
   * Calls cancelPk on the view model; the click handler is set in the same status-4 branch as the
   * exit button.
   */
  private void onAnotherOneClick(View view) throws Exception {
    pkViewModel.cancelPk();
  }
}
