package com.jalvetor.mutter.ui.room.block;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.cache.count.CountHolder;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.event.MicStateEvent;
import com.jalvetor.mutter.event.NextEvent;
import com.jalvetor.mutter.event.PauseEvent;
import com.jalvetor.mutter.event.ResumeEvent;
import com.jalvetor.mutter.event.RetryEvent;
import com.jalvetor.mutter.event.TimeoutEvent;
import com.jalvetor.mutter.event.UserSyncEvent;
import com.jalvetor.mutter.home.room.state.UnreadCountChangedEvent;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.manage.bean.RoomDrawConfigBean;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.cp.activity.ConversationsActivity;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.dialog.RoomToolsMoreFunctionDialog;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import butterknife.BindView;
import io.reactivex.functions.Consumer;
import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom bar of a room. Each button opens its panel through the event that panel's block listens
 * for: the tool menu (PauseEvent; the tools button beside it opens RoomToolsMoreFunctionDialog), the message input (RetryEvent), the emoji panel (ResumeEvent),
 * the gift panel (UserSyncEvent without a user), the room menu (TimeoutEvent) and the noble
 * popularity dialog (NextEvent). It also mutes the own mic, opens the private conversations,
 * shows their unread count and shows the treasure-box entrance from its cached config.
 */
public class RoomToolbarBlock extends BaseFragment2<RoomActivity> implements Consumer<View> {

    @BindView(R.id.iv_func)
    ImageView mIvFunc;
    @BindView(R.id.tv_message)
    ImageView mTvMessage;
    @BindView(R.id.tv_message2)
    TextView mTvMessage2;
    @BindView(R.id.iv_emoj)
    ImageView mIvEmoj;
    @BindView(R.id.iv_mute_btn)
    ImageView mIvMuteBtn;
    @BindView(R.id.iv_pri_message)
    ImageView mIvPriMessage;
    @BindView(R.id.iv_gift)
    ImageView mIvGift;
    @BindView(R.id.iv_room_setting)
    ImageView mIvRoomSetting;
    @BindView(R.id.treasure_box)
    LottieAnimationView mTreasureBox;
    @BindView(R.id.tv_unread_message_num)
    TextView mTvUnReadMessageNum;
    @BindView(R.id.toolbar_root)
    ConstraintLayout toolbarRoot;
    @BindView(R.id.treasureBoxUpdateAnim)
    LottieAnimationView treasureBoxUpdateAnim;
    @BindView(R.id.la_send_hot)
    LottieAnimationView laSendHot;

    /**
     * Set by hosts that embed the block but show their own bar (the game screen): the bar stays
     * gone while its events are still handled.
     */
    public boolean toolbarHidden;

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_toolbar;
    }

    @Override
    protected void loadData() {
        register();
        toolbarRoot.setVisibility(toolbarHidden ? View.GONE : View.VISIBLE);
        ViewClickUtils.setThrottledClick(mIvFunc, this);
        ViewClickUtils.setThrottledClick(rootView.findViewById(R.id.iv_tools_more), this);
        ViewClickUtils.setThrottledClick(mTvMessage, this);
        ViewClickUtils.setThrottledClick(mTvMessage2, this);
        ViewClickUtils.setThrottledClick(mIvEmoj, this);
        ViewClickUtils.setThrottledClick(mIvMuteBtn, this);
        ViewClickUtils.setThrottledClick(mIvPriMessage, this);
        ViewClickUtils.setThrottledClick(mIvGift, this);
        ViewClickUtils.setThrottledClick(mIvRoomSetting, this);
        ViewClickUtils.setThrottledClick(mTreasureBox, this);
        ViewClickUtils.setThrottledClick(laSendHot, this);
        updateMuteButton();
        updateUnreadCount();
        updateTreasureBoxEntrance();
    }

    @Override
    public void accept(View view) throws Exception {
        int id = view.getId();
        if (id == R.id.iv_func) {
            EventBus.getDefault().post(new PauseEvent());
        } else if (id == R.id.iv_tools_more) {
            RoomToolsMoreFunctionDialog.Factory.create(getActivity()).show();
        } else if (id == R.id.tv_message || id == R.id.tv_message2) {
            EventBus.getDefault().post(new RetryEvent());
        } else if (id == R.id.iv_emoj) {
            EventBus.getDefault().post(new ResumeEvent());
        } else if (id == R.id.iv_gift) {
            EventBus.getDefault().post(new UserSyncEvent(null));
        } else if (id == R.id.iv_room_setting) {
            EventBus.getDefault().post(new TimeoutEvent());
        } else if (id == R.id.la_send_hot) {
            EventBus.getDefault().post(new NextEvent());
        } else if (id == R.id.iv_mute_btn) {
            RoomMicController.getInstance().setMuted(!RoomMicController.getInstance().isMuted());
            updateMuteButton();
        } else if (id == R.id.iv_pri_message) {
            getActivity().startActivity(new Intent(getActivity(), ConversationsActivity.class));
        } else if (id == R.id.treasure_box) {
            WebLuckDrawActivity.startWebActivity(getActivity(), UrlResolver.resolveHost("room_treasure_box_h5_url"), 0);
        }
    }

    /**
     * The mute button is offered only while the user is on a mic; its selected state shows a
     * muted mic.
     */
    private void updateMuteButton() {
        if (mIvMuteBtn == null) return;
        mIvMuteBtn.setVisibility(RoomMicController.getInstance().isSelfOnMic() ? View.VISIBLE : View.GONE);
        mIvMuteBtn.setSelected(RoomMicController.getInstance().isMuted());
    }

    /**
     * Counts above 99 show as "99+"; no unread message hides the badge.
     */
    private void updateUnreadCount() {
        ChatManager.getInstance().getTotalUnreadCount(new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (mTvUnReadMessageNum == null) return;
                if (count != null && count > 0) {
                    mTvUnReadMessageNum.setVisibility(View.VISIBLE);
                    mTvUnReadMessageNum.setText(count > 99 ? "99+" : String.valueOf(count));
                } else {
                    mTvUnReadMessageNum.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (mTvUnReadMessageNum == null) return;
                mTvUnReadMessageNum.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Entrance 1 shows the treasure box and 0 hides it. A config marked new (isNew 0 or 1) plays
     * the update badge once and is stored back as 2, like the luck-draw entrance.
     */
    private void updateTreasureBoxEntrance() {
        if (mTreasureBox == null) return;
        RoomDrawConfigBean bean = SharedPrefsHelper.getInstance().getObject("ROOM_TREASURE_BOX_CONFIG", RoomDrawConfigBean.class);
        treasureBoxUpdateAnim.setVisibility(View.GONE);
        if (bean == null) return;
        if (bean.getEntrance() == 0) {
            mTreasureBox.setVisibility(View.GONE);
        } else if (bean.getEntrance() == 1) {
            mTreasureBox.setVisibility(View.VISIBLE);
            if (bean.isNew() == 0 || bean.isNew() == 1) {
                treasureBoxUpdateAnim.setVisibility(View.VISIBLE);
                treasureBoxUpdateAnim.setAnimation(bean.isNew() == 0 ? "updateDraw/data.json" : "newDraw/data.json");
                treasureBoxUpdateAnim.setImageAssetsFolder(bean.isNew() == 0 ? "updateDraw/images" : "newDraw/images");
                treasureBoxUpdateAnim.setRepeatCount(0);
                treasureBoxUpdateAnim.playAnimation();
                bean.setNew(2);
                SharedPrefsHelper.getInstance().putObject("ROOM_TREASURE_BOX_CONFIG", bean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadCountChangedEvent marker) {
        updateUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicStateEvent event) {
        updateMuteButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountHolder holder) {
        // Type 0 is the treasure-box config (DrawConfigManager).
        if (holder.getValue() == 0) {
            updateTreasureBoxEntrance();
        }
    }
}
