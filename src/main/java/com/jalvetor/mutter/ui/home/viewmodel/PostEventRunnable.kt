package com.jalvetor.mutter.ui.home.viewmodel

import com.jalvetor.mutter.home.room.state.UnreadCountChangedEvent
import org.greenrobot.eventbus.EventBus

/**
 * Stateless, so a single shared instance can be posted repeatedly; each run posts a new UnreadCountChangedEvent
 * to the default bus.
 */
internal object PostEventRunnable : Runnable {
    override fun run() {
        EventBus.getDefault().post(UnreadCountChangedEvent())
    }
}
