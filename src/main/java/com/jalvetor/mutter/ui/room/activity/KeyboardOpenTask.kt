/*
 * Runnable that sleeps its thread for one second and then posts a RetryEvent on the default
 * EventBus, so it must run off the main thread.
 */
package com.jalvetor.mutter.ui.room.activity

import android.os.SystemClock
import com.jalvetor.mutter.event.RetryEvent
import org.greenrobot.eventbus.EventBus

internal object KeyboardOpenTask : Runnable {
    override fun run() {
        SystemClock.sleep(1000)
        EventBus.getDefault().post(RetryEvent())
    }

}
