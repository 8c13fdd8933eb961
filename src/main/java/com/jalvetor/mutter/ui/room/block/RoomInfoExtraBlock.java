/*
 * Drives an extra info strip in the room screen: a room-announcement popup, a music-playing
 * indicator, and an hourly-rank row that is refreshed on a timer. loadData is the entry point. It
 * wires throttled clicks to accept, sets the music row from MusicManager, shows the announcement
 * briefly, and starts polling. The polling timer and the server-driven interval are shared between
 * startHourPolling and fetchHourRank, and onDestroyView disposes that timer. Bus events for song
 * selection and room users update the strip later, on the main thread.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.event.PrevEvent;
import com.jalvetor.mutter.event.RoomUserEvent;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.room.ConfigCache;
import com.jalvetor.mutter.room.MusicManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.cache.count.SongSelection;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.home.dialog.NoticePopup;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomHourBean;
import com.jalvetor.mutter.ui.room.dialog.MoreRoomDialog;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own click consumer, so every throttled click lands in accept and is dispatched by
 * view id.
 */
public class RoomInfoExtraBlock extends BaseFragment2<RoomActivity> implements Consumer<View> {
    @BindView(R.id.ll_rules)
    LinearLayout mLlRules;
    @BindView(R.id.ll_music_player)
    LinearLayout mLlMusicPlayer;
    @BindView(R.id.music_player)
    SVGAImageView mMusicPlayer;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.tv_more_room)
    TextView moreRoomBtn;
    @BindView(R.id.hour_layout)
    LinearLayout hourLayout;
    @BindView(R.id.tv_hour_rank)
    TextView hourRankTv;

    private NoticePopup noticeDialog;
    private MoreRoomDialog moreRoomDialog;
    /**
     * Subscription of the running poll; it is replaced on each startHourPolling call and disposed
     * before a restart and in onDestroyView.
     */
    private Disposable hourTimer;

    /**
     * Poll period in milliseconds: 5 × 60 × 1000 = 300000, or five minutes. fetchHourRank
     * overwrites it from the server's wait time, and startHourPolling reads it.
     */
    private long hourPollInterval = 5 * 60 * 1000;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_extra_info;
    }

    private void dismissNotice() {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
    }

    /**
     * Posting to mLlRules runs showNotice after the row is laid out, so its height is usable as an
     * anchor offset. A separate 5000 ms delay closes the popup, and both paths check the activity
     * first.
     */
    private void scheduleNotice() {
        mLlRules.post(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isActivityDestroyed(getActivity())) {
                    showNotice();
                }
            }
        });
        new Handler().postDelayed(() -> dismissNoticeIfAlive(), 5000);
    }

    /**
     * Fetches the room's hourly rank and updates the rank row; tick is not read. Failures are
     * ignored, so the row keeps its last state until the next tick.
     */
    private void fetchHourRank(int roomId, Long tick) throws Exception {
        RoomApi.getRoomHourData(roomId, new BaseObserver<RoomHourBean>() {
            @Override
            public void onSuccess(RoomHourBean roomHourBean) {
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                // The server asked for another polling interval: restart the timer with it
                if (roomHourBean.getWaitTime() != 0
                        && roomHourBean.getWaitTime() > 3 * 60
                        && roomHourBean.getWaitTime() * 1000 != hourPollInterval) {
                    hourPollInterval = (roomHourBean.getWaitTime() * 1000);

                    // The restart re-checks the activity and the bound view, since the fragment
                    // may be gone by then. The old subscription is disposed so two timers never
                    // run at once.
                    new Handler().postDelayed(() -> {
                        if (ActivityUtils.isActivityDestroyed(getActivity()) || hourLayout == null) {
                            return;
                        }
                        if (hourTimer != null) {
                            hourTimer.dispose();
                        }

                        startHourPolling();
                    }, roomHourBean.getWaitTime());
                }
                // The row is made visible here only when the cached config has rankOpen == 1. With
                // no config, or rankOpen off, visibility is left as it was, though the text is
                // still set.
                if (roomHourBean.getGteThree() == 1) {
                    ConfigBean configBean = ConfigCache.Companion.getLazyInstance().getConfig();
                    if (configBean != null) {
                        if (configBean.getRankOpen() == 1) {
                            hourLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    String information;
                    // Ranks 1 to 5 map to tiers from third class up to super_x. Any other value,
                    // including 0, shows the unknown label.
                    switch (roomHourBean.getRoomRank()) {
                        case 1:
                            information = CommonUtils.getString(R.string.third_class_hour_rank);
                            break;
                        case 2:
                            information = CommonUtils.getString(R.string.second_class_hour_rank);
                            break;
                        case 3:
                            information = CommonUtils.getString(R.string.first_class_hour_rank);
                            break;
                        case 4:
                            information = CommonUtils.getString(R.string.super_hour_rank);
                            break;
                        case 5:
                            information = CommonUtils.getString(R.string.super_x_hour_rank);
                            break;
                        default:
                            information = CommonUtils.getString(R.string.unknown_hour_rank);
                            break;
                    }
                    hourRankTv.setText(information);
                } else {
                    hourLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(ApiException apiException) {

            }
        });
    }

    private void dismissNoticeIfAlive() {
        if (ActivityUtils.isActivityDestroyed(getActivity())) {
            return;
        } else {
            dismissNotice();
        }
    }

    /**
     * Reads the announcement from the room held by RoomMicController, and shows nothing when there
     * is no room or the text is empty. The popup is built once and reused, so later calls only
     * refresh its text and placement.
     */
    private void showNotice() {
        Room room = RoomMicController.getInstance().getRoom();
        if (room == null) {
            return;
        }

        if (noticeDialog == null) {
            noticeDialog = new NoticePopup(getActivity());
        }

        if (!TextUtils.isEmpty(room.getRoomPlayInfo())) {
            noticeDialog.info.setTextColor(Color.parseColor("#B7B7B7"));
            noticeDialog.setTitle("公告");
            noticeDialog.setInfo(room.getRoomPlayInfo());
            // Passes the rules row's height as the offset so the popup sits relative to that row.
            noticeDialog.showAt(mLlRules, mLlRules.getHeight());
        }
    }

    @Override
    protected void loadData() {
        register();

        ViewClickUtils.setThrottledClick(mLlRules, this);
        ViewClickUtils.setThrottledClick(moreRoomBtn, this);
        ViewClickUtils.setThrottledClick(hourLayout, this);

        refreshHeader();

        // The music row's initial state follows whether a song is current; after that,
        // SongSelection events keep it in sync.
        if (MusicManager.getInstance().getCurrentSong() != null) {
            mLlMusicPlayer.setVisibility(View.VISIBLE);
            SvgaUtils.loadSvga(mMusicPlayer, "houseanim/avga_broadcast.svga");
        } else {
            mLlMusicPlayer.setVisibility(View.GONE);
            mMusicPlayer.stopAnimation();
        }

        scheduleNotice();
        startHourPolling();
    }

    @SuppressLint("SetTextI18n")
    private void refreshHeader() {
    }

    @Override
    public void onDestroyView() {
        // Only the more-rooms dialog is closed here; the announcement popup relies on its own
        // delayed, activity-checked dismissal.
        if (moreRoomDialog != null) {
            moreRoomDialog.dismiss();
        }

        if (hourTimer != null) {
            hourTimer.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.ll_rules:
                // Room owners get a PrevEvent posted instead of the popup; the announcement
                // tracking event is sent either way.
                if (getActivity().isCurrentUserRoomOwner()) {
                    EventBus.getDefault().post(new PrevEvent());
                } else {
                    showNotice();
                }

                EventTracker.trackEvent(getActivity(), "room_announcement", null, null);
                break;
            case R.id.tv_more_room:
                // A null activity skips the dialog entirely, and otherwise one dialog instance is
                // created lazily and reused.
                if (getActivity() != null) {
                    if (moreRoomDialog == null) {
                        moreRoomDialog = new MoreRoomDialog(getActivity());
                    }
                    moreRoomDialog.show();
                }
                break;
            case R.id.hour_layout:
                // Opens the hour-rank page at the host URL resolved for the getRoomHourRank key.
                WebLuckDrawActivity.startWebActivity(getActivity(), UrlResolver.resolveHost("getRoomHourRank"), 0);
                break;
        }
    }

    /**
     * Re-runs refreshHeader on the main thread whenever a RoomUserEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserEvent event) {
        refreshHeader();
    }

    /**
     * Returns without polling when the room id is 0. The first fetch fires after 100 ms and then
     * every hourPollInterval ms, so a changed interval only takes effect when this method runs
     * again.
     */
    public void startHourPolling() {
        int mRoomId = RoomMicController.getInstance().getRoomId();
        if (mRoomId == 0) {
            return;
        }
        hourTimer = Observable.interval(100, hourPollInterval, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    fetchHourRank(mRoomId, aLong);
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SongSelection songSelection) {
        // Positions 0 and 1 hide the player and stop its animation, and 2 shows it and reloads the
        // animation. Other positions leave it untouched.
        switch (songSelection.position) {
            case 0:
            case 1:
                mLlMusicPlayer.setVisibility(View.GONE);
                mMusicPlayer.stopAnimation();
                break;
            case 2:
                mLlMusicPlayer.setVisibility(View.VISIBLE);
                SvgaUtils.loadSvga(mMusicPlayer, "houseanim/avga_broadcast.svga");
                break;
        }
    }
}
