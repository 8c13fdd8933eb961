/*
 * A fragment block that shows or hides itself in response to room events on the EventBus. loadData
 * registers the block and makes its whole root view one click target. A click posts StartEvent and
 * hides the block. The block subscribes to seventeen event types: EnterEvent hides it and each of
 * the other sixteen shows it, so it comes back after most room changes. Every handler runs on the
 * main thread, so each can touch views directly.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.event.ClearEvent;
import com.jalvetor.mutter.event.ResumeEvent;
import com.jalvetor.mutter.event.UserSyncEvent;
import com.jalvetor.mutter.event.UserKickEvent;
import com.jalvetor.mutter.event.StartEvent;
import com.jalvetor.mutter.event.MicUpdateEvent;
import com.jalvetor.mutter.event.BackEvent;
import com.jalvetor.mutter.event.PrevEvent;
import com.jalvetor.mutter.event.CloseEvent;
import com.jalvetor.mutter.event.HideEvent;
import com.jalvetor.mutter.event.ExpireEvent;
import com.jalvetor.mutter.event.ErrorEvent;
import com.jalvetor.mutter.event.UserIndexEvent;
import com.jalvetor.mutter.event.UserAuthEvent;
import com.jalvetor.mutter.event.EnterEvent;
import com.jalvetor.mutter.event.SkipEvent;
import com.jalvetor.mutter.event.RetryEvent;
import com.jalvetor.mutter.event.UserSelectEvent;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The block is its own click consumer, so accept receives the clicks wired up in loadData.
 */
public class RoomEventBlock extends BaseFragment2<RoomActivity> implements Consumer<View> {
    @Override
    protected int getLayoutId() {
        return R.layout.block_start_enter_introduction;
    }

    @Override
    protected void loadData() {
        // This runs before the click is wired, so the @Subscribe handlers below can receive
        // events. EventBus delivers nothing to a subscriber that is not registered.
        register();
        // The root view is the click target, so a tap anywhere in the block reaches accept.
        ViewClickUtils.setThrottledClick(rootView,this);
    }

    @Override
    public void accept(View view) throws Exception {
        // Tells other subscribers to start, then hides this block. A later show event from the
        // handlers below brings it back.
        EventBus.getDefault().post(new StartEvent());
        hideAnimated();
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the UI thread even when the event is posted from a
     * background thread, so the show call is made on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserSyncEvent event) {
        showAnimated();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearEvent event) {
        showAnimated();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResumeEvent event) {
        showAnimated();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserIndexEvent event) {
        showAnimated();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackEvent event) {
        showAnimated();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicUpdateEvent event) {
        showAnimated();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserKickEvent event) {
        showAnimated();
    };

    /**
     * EnterEvent is the only subscribed event that hides the block instead of showing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnterEvent event) {
        hideAnimated();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAuthEvent event) {
        showAnimated();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkipEvent event) {
        showAnimated();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrevEvent event) {
        showAnimated();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorEvent event) {
        showAnimated();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExpireEvent event) {
        showAnimated();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RetryEvent event) {
        showAnimated();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent event) {
        showAnimated();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserSelectEvent event) {
        showAnimated();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideEvent event) {
        showAnimated();
    };
}
